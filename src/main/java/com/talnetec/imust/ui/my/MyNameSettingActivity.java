/*
 * Edits the user's name. The starting text comes from the "key_string" extra, and a live counter
 * shows 20 minus the current length. The trimmed text goes back under the same key as an OK result
 * when the screen finishes.
 */
package com.talnetec.imust.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.zytec.java.utils.StringUtil;

import com.talnetec.imust.R;
import com.talnetec.imust.ui.BaseHeaderActivity;

public class MyNameSettingActivity extends BaseHeaderActivity {
	public static final int MAX_NAME_LENGTH = 20;

	private EditText edtName;
	private TextView tvWordsNum;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_name_setting);
		setHeaderCenterTextRes(R.string.msg_user_name_empty);

		// Must be non-null, because its length is read right below.
		name = getIntent().getStringExtra("key_string");

		edtName = findViewById(R.id.edt_my_name);
		tvWordsNum = findViewById(R.id.tv_left_words_num);

		edtName.setText(name);
		// 将光标置于文本的最后面
		edtName.setSelection(name.length());
		// "Alice" gives 15. Nothing here limits the input, so text longer than 20 shows a negative
		// count.
		tvWordsNum.setText(String.valueOf(MAX_NAME_LENGTH - name.length()));
		edtName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int len = s.length();
				tvWordsNum.setText(String
						.valueOf(MAX_NAME_LENGTH - len));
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
	protected void onPreFinish() {
		super.onPreFinish();

		Intent intent = new Intent();
		// Trimmed on the way out, so "  Bob " returns "Bob".
		intent.putExtra("key_string", StringUtil.trim(edtName.getText().toString()));
		setResult(RESULT_OK, intent);
	}

}
