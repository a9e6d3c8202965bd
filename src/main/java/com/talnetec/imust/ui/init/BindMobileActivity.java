/*
 * Lets the user enter a mobile number, and saves it to the server as part of the whole cached
 * profile when the header's right action is tapped.
 */
package com.talnetec.imust.ui.init;

import android.os.Bundle;
import android.widget.EditText;

import com.talnetec.imust.App;
import com.talnetec.imust.R;
import com.talnetec.imust.model.User;
import com.talnetec.imust.ui.BaseHeaderActivity;
import com.talnetec.imust.util.CommonOperation;

public class BindMobileActivity extends BaseHeaderActivity {
	private EditText edtMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_mobile);
		setHeaderCenterTextRes(R.string.my_mobile);
		setHeaderRightTextRes(R.string.save);
		edtMobile = findViewById(R.id.edt_mobile);
	}

	@Override
	protected void onClickHeaderRight() {
		// Starts from a fresh copy of the cached profile, so only the phone number changes. The
		// text is trimmed but not checked, so an empty number is sent too.
		User modifiedUser = App.getCurrentUser();
		modifiedUser.setPhoneNumber(edtMobile.getText().toString().trim());

		CommonOperation.modifyUserInfo(this,
				modifiedUser,
				getSimpleLoadingView(),
				new CommonOperation.OnModifyUserInfoSucceededListener() {

					@Override
					public void onModifySucceeded() {
						// Finishing only on success keeps the screen open, with the failure Toast,
						// when the save fails.
						BindMobileActivity.this.finish();
					}
				});
	}
}
