/*
 * The parsed terminal configuration; getProfileInfoConfigItems gives null when the JSON has no
 * profileInfoConfigItems key.
 */
package com.talnetec.imust.model.terminal;

import com.talnetec.imust.model.terminal.profile.BaseConfigItem;

import java.util.List;

public class TerminalConfig {
	private List<BaseConfigItem> profileInfoConfigItems;

	public List<BaseConfigItem> getProfileInfoConfigItems() {
		return profileInfoConfigItems;
	}
}
