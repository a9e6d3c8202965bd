/*
 * Shows MyFragment1 as its whole content. On recreation the fragment manager restores it, so it is
 * added only when there is no saved state.
 */
package com.talnetec.imust.ui.main;

import android.app.Activity;
import android.os.Bundle;

import com.talnetec.imust.ui.my.MyFragment1;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment1()).commit();
		}
	}
}
