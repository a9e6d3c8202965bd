/*
 * Draws text as a QR code in a square ARGB bitmap of size by size pixels, black for set modules
 * and white for the rest. A WriterException comes out as an IllegalArgumentException.
 */
package com.talnetec.imust.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class PayCodeImageUtil {

	public static Bitmap createQRImage(String text, int size) {
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		} catch (WriterException e) {
			throw new IllegalArgumentException(e);
		}
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Pixels are stored row by row: pixel (x, y) sits at y * size + x, so for size 200
				// the point (3, 2) is index 403.
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
	}
}
