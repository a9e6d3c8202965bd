/*
 * Lists name, sex and portrait; the portrait opens a plain screen. Name and sex open editors for a
 * result, and each result is written into the cached profile and saved to the server through
 * CommonOperation.
 */
package com.talnetec.imust.ui.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnetec.imust.App;
import com.talnetec.imust.R;
import com.talnetec.imust.model.User;
import com.talnetec.imust.ui.BaseHeaderActivity;
import com.talnetec.imust.ui.my.MyNameSettingActivity;
import com.talnetec.imust.ui.my.MyPortraitActivity;
import com.talnetec.imust.ui.my.MySexSettingActivity;
import com.talnetec.imust.util.CommonOperation;

public class MySettingActivity extends BaseHeaderActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		setHeaderCenterTextRes(R.string.settings);
		findViewById(R.id.tv_my_name).setOnClickListener(this);
		findViewById(R.id.tv_my_sex).setOnClickListener(this);
		findViewById(R.id.tv_my_portrait).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		User user = App.getCurrentUser();
		switch (v.getId()) {
		case R.id.tv_my_name: {
			Intent intent = new Intent(this, MyNameSettingActivity.class);
			// A null name is sent as an empty string, so the extra is never null.
			intent.putExtra("key_string", user.getUserName() == null ? "" : user.getUserName());
			// Each request code is the tapped view's id, which onActivityResult uses to tell the
			// name result from the sex result.
			startActivityForResult(intent, R.id.tv_my_name);
		}
			break;
		case R.id.tv_my_sex: {
			Intent intent = new Intent(this, MySexSettingActivity.class);
			intent.putExtra(MySexSettingActivity.KEY_USER_SEX, user.getSex());
			startActivityForResult(intent, R.id.tv_my_sex);
		}
			break;
		case R.id.tv_my_portrait:
			startActivity(new Intent(this, MyPortraitActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The cache is read again here, so changes saved while the editor was open are kept.
			User user = App.getCurrentUser();
			if (requestCode == R.id.tv_my_name) {
				user.setUserName(data.getStringExtra("key_string"));
			} else {
				user.setSex(data.getIntExtra(MySexSettingActivity.KEY_USER_SEX, -1));
			}
			CommonOperation.modifyUserInfo(this, user, getSimpleLoadingView(), null);
		}
	}
}
