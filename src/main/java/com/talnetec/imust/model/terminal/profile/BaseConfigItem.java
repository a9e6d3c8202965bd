/*
 * One configured profile row as Gson reads it: a tag, a title, a value, and an address that
 * gotoBind opens with ACTION_VIEW, leaving the system to choose the app.
 */
package com.talnetec.imust.model.terminal.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaseConfigItem {
	private String tag;
	private String title;
	private String value;
	private String bindAddress;

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public void gotoBind(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bindAddress)));
	}
}
