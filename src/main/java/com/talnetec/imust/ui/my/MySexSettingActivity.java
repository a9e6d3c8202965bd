/*
 * Lets the user pick a sex: 1 is male and 0 is female. The check mark shows the value passed in,
 * and any other value shows neither. Tapping a choice stores it and finishes, and onPreFinish
 * returns sex as an OK result under KEY_USER_SEX.
 */
package com.talnetec.imust.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetec.imust.R;
import com.talnetec.imust.ui.BaseHeaderActivity;

public class MySexSettingActivity extends BaseHeaderActivity {
	public static final String KEY_USER_SEX="key_user_sex";
	private ImageView ivFemale;
	private ImageView ivMale;
	private LinearLayout llFemale;
	private LinearLayout llMale;
	private int sex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_sex_setting);
		this.setHeaderCenterTextRes(R.string.my_sex);
		// Defaults to −1 when the extra is missing, which hides both checks.
		sex=getIntent().getIntExtra(KEY_USER_SEX, -1);
		llMale=this.findViewById(R.id.ll_male);
		llFemale=this.findViewById(R.id.ll_female);
		ivMale=this.findViewById(R.id.iv_male);
		ivFemale=this.findViewById(R.id.iv_female);
		// The activity itself is the listener through the base class's onClick, which this class
		// overrides.
		llMale.setOnClickListener(this);
		llFemale.setOnClickListener(this);
		if(sex==1){
			ivMale.setVisibility(View.VISIBLE);
			ivFemale.setVisibility(View.GONE);
		}else if(sex==0){
			ivMale.setVisibility(View.GONE);
			ivFemale.setVisibility(View.VISIBLE);
		}else{
			ivMale.setVisibility(View.GONE);
			ivFemale.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.ll_male:
			ivFemale.setVisibility(View.GONE);
			ivMale.setVisibility(View.VISIBLE);
			sex=1;
			finish();
			break;
		case R.id.ll_female:
			ivMale.setVisibility(View.GONE);
			ivFemale.setVisibility(View.VISIBLE);
			sex=0;
			finish();
			break;
		}
	}
	@Override
	protected void onPreFinish() {
		super.onPreFinish();
		Intent intent=new Intent();
		intent.putExtra(KEY_USER_SEX, sex);
		// Sent on every finish, so leaving without tapping a choice returns the starting value,
		// such as −1.
		this.setResult(RESULT_OK, intent);
	}
	
}
