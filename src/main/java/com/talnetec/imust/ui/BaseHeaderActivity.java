/*
 * Wires a shared header when the layout is set. The back view finishes the screen, and the right
 * view calls onClickHeaderRight, which subclasses override.
 */
package com.talnetec.imust.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.talnetec.imust.R;

// A screen whose layout includes layout_header: back, a title and a right text action.
public class BaseHeaderActivity extends Activity implements View.OnClickListener {
	protected TextView tvHeaderRight;
	private ProgressDialog loadingView;

	@Override
	public void setContentView(int layoutResID) {
		// Every layout passed here must contain tv_header_right and tv_header_back, else the lines
		// below throw. The header text setters also need this call to have run first.
		super.setContentView(layoutResID);
		loadingView = new ProgressDialog(this);
		tvHeaderRight = findViewById(R.id.tv_header_right);
		tvHeaderRight.setOnClickListener(this);
		findViewById(R.id.tv_header_back).setOnClickListener(this);
	}

	protected void setHeaderCenterTextRes(int resId) {
		((TextView) findViewById(R.id.tv_header_center)).setText(resId);
	}

	protected void setHeaderRightTextRes(int resId) {
		tvHeaderRight.setText(resId);
	}

	/**
	 * Subclasses that override onClick, as MySettingActivity does, must call super to keep back
	 * and the right action working.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_header_back) {
			finish();
		} else if (v == tvHeaderRight) {
			onClickHeaderRight();
		}
	}

	protected void onClickHeaderRight() {
	}

	// Runs first in finish(), while a result can still be set.
	protected void onPreFinish() {
	}

	@Override
	public void finish() {
		onPreFinish();
		super.finish();
	}

	protected ProgressDialog getSimpleLoadingView() {
		return loadingView;
	}
}
