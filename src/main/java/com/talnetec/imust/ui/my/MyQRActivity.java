/*
 * Builds the user's QR code image. On a background task it encodes a profile-browse string with
 * the user's code, renders a square bitmap, saves it as a JPEG in a hidden cache folder, and then
 * loads that file into the view.
 */
package com.talnetec.imust.ui.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zytec.android.utils.DensityUtil;
import cn.zytec.android.utils.StorageUtil;
import cn.zytec.android.utils.image.load.LoadImageUtil;

import com.talnetec.imust.App;
import com.talnetec.imust.R;
import com.talnetec.imust.api.biz.task.EasyLocalTask;
import com.talnetec.imust.ui.BaseHeaderActivity;
import com.talnetec.imust.util.Des3Util;
import com.talnetec.imust.util.PayCodeImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MyQRActivity extends BaseHeaderActivity {

	private ImageView ivMyQR;
	private String imageName;
	private String qrImagePath;
	private File codeImageDir;
	private int qrSizeBig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qr);
		setHeaderCenterTextRes(R.string.my_qr);
		init();
	}

	private void init() {
		// Screen width minus a 30 dp margin on each side, in pixels. With 1080 px width and 3x
		// density, that is 1080 − 90·2 = 900.
		qrSizeBig = App.getScreenWidth() - DensityUtil.dip2px(this, 30) * 2;

		ivMyQR = findViewById(R.id.iv_qr);
		ivMyQR.setLayoutParams(new LinearLayout.LayoutParams(qrSizeBig, qrSizeBig));

		// The file name includes the user's code, so each user has a separate cached image.
		imageName = "my_qr_image_" + App.getCurrentUser().getCode() + ".jpg";
		codeImageDir = StorageUtil.getChildDirOfHiddenCache("user_qr");
		qrImagePath = codeImageDir.getAbsolutePath() + File.separator
				+ imageName;

		createMyQRImage();
	}

	private String genMyQRCode() {
		String rawText = "ZY:TCH:BROWSE_PROFILE:" + App.getCurrentUser().getCode();
		// The code goes through Des3Util.encode, so the QR content is the encoded text, not the
		// plain string.
		return Des3Util.encode(rawText);
	}

	private void createMyQRImage() {
		new EasyLocalTask<Void, Void>() {
			@Override
			protected void onPreExecute() {
				getSimpleLoadingView().show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				// 生成用户信息对应的二维码内容。
				Bitmap bm = PayCodeImageUtil.createQRImage(
						genMyQRCode(), qrSizeBig);
				// The bitmap is recycled only after it has been written out. The view then shows
				// the saved file, not this bitmap.
				saveBitmap(bm, qrImagePath);
				bm.recycle();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				getSimpleLoadingView().hide();
				LoadImageUtil.loadImage(MyQRActivity.this,
						LoadImageUtil.PREFIX_FILE + qrImagePath,
						R.drawable.transparent_image,
						R.drawable.transparent_image, ivMyQR,
						false,
						false);
			}
		}.execute();
	}

	private void saveBitmap(Bitmap bm, String path) {
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(path);
			// JPEG quality 100. Open and compress errors are logged, and no file may be written,
			// so the later load falls back to the transparent image.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} catch (FileNotFoundException e) {
			App.Logger.e("SAVE_IMAGE_TO_LOCAL_CACHE_THROW_EXCEPTION",
					"将图片存放到本地缓存中出现异常", e);
		} catch (IllegalStateException e) {
			App.Logger.e("SAVE_IMAGE_TO_LOCAL_CACHE_THROW_EXCEPTION",
					"将图片存放到本地缓存中出现异常", e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
