package com.talnetec.imust.util.ui.image;

import android.graphics.Bitmap;

public class ImageZoomUtil {

	// The largest square at the centre of the bitmap.
	public static Bitmap clipImage(Bitmap bitmap) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
	}
}
