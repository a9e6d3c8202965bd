/*
 * Edits the user's signature, at most 30 characters counted. The Save header button appears only
 * when the text differs from the signature the screen opened with. Saving writes the trimmed text
 * onto the cached current user and sends it through CommonOperation.modifyUserInfo, closing the
 * screen on success.
 */
package com.talnetec.imust.ui.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zytec.java.utils.StringUtil;

import com.talnetec.imust.App;
import com.talnetec.imust.R;
import com.talnetec.imust.model.User;
import com.talnetec.imust.ui.BaseHeaderActivity;
import com.talnetec.imust.util.CommonOperation;

public class MySignSettingActivity extends BaseHeaderActivity {

	public static final String KEY_USER_SIGNATURE = "key_user_signature";
	public static final int MAX_SIGNATURE_LENGTH = 30;
	private EditText edtSignature;
	private TextView tvWordsNum;
	private String signature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_signature_setting);
		setHeaderCenterTextRes(R.string.my_signature);
		setHeaderRightTextRes(R.string.save);
		tvHeaderRight.setVisibility(View.GONE);
		edtSignature = findViewById(R.id.edt_my_signature);
		tvWordsNum = findViewById(R.id.tv_left_words_num);

		/* 初始化其它 */
		signature = App.getCurrentUser().getMood();
		// A null mood becomes "", so the length and equals calls below are safe.
		signature = StringUtil.isEmpty(signature) ? "" : signature;

		edtSignature.setText(signature);
		// 将光标置于文本的最后面
		edtSignature.setSelection(signature.length());
		tvWordsNum.setText(String.valueOf(MAX_SIGNATURE_LENGTH
				- signature.length()));
		edtSignature.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int len = s.length();
				tvWordsNum.setText(String.valueOf(MAX_SIGNATURE_LENGTH - len));
				// Compares untrimmed text, so adding only trailing spaces still shows Save.
				// Restoring the original text hides it again.
				if (!signature.equals(s.toString())) {
					tvHeaderRight.setVisibility(View.VISIBLE);
				} else {
					tvHeaderRight.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onClickHeaderRight() {
		User modifiedUser = App.getCurrentUser();
		// Changes the cached user object in place before the request is sent, so the cache holds
		// the new mood even if saving fails.
		modifiedUser.setMood(edtSignature.getText().toString().trim());

		CommonOperation.modifyUserInfo(this,
				modifiedUser,
				getSimpleLoadingView(),
				new CommonOperation.OnModifyUserInfoSucceededListener() {

					@Override
					public void onModifySucceeded() {
						MySignSettingActivity.this.finish();
					}
				});
	}
}
