/*
 * Shows a fixed portrait image from resources under a titled header.
 */
package com.talnetec.imust.ui.my;

import android.os.Bundle;
import android.widget.ImageView;

import com.talnetec.imust.R;
import com.talnetec.imust.ui.BaseHeaderActivity;

public class MyPortraitActivity extends BaseHeaderActivity {

	private ImageView ivMyPortrait;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myportrait);
		setHeaderCenterTextRes(R.string.my_portrait);
		ivMyPortrait = findViewById(R.id.iv_myportrait);
		ivMyPortrait.setImageResource(R.drawable.my_portrait);
	}

}
