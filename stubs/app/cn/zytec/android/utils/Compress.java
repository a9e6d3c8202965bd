// Stand-in for the maker's library: decodes a picture, scaled down where a side exceeds 1024.
package cn.zytec.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class Compress {
	public static Bitmap compressPictureToBitmap(Context context, File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inSampleSize = (Math.max(options.outWidth, options.outHeight) - 1) / 1024 + 1;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
