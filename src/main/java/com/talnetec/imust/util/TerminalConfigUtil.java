/*
 * Parses the bundled terminal configuration with Gson on first use and hands every later caller
 * the same object. synchronized keeps two first calls from parsing twice.
 */
package com.talnetec.imust.util;

import com.google.gson.Gson;
import com.talnetec.imust.App;
import com.talnetec.imust.R;
import com.talnetec.imust.model.terminal.TerminalConfig;

import java.io.InputStreamReader;

public class TerminalConfigUtil {
	private static TerminalConfig terminalConfig;

	// res/raw/terminal_config.json, read once.
	public static synchronized TerminalConfig getTerminalConfig() {
		if (terminalConfig == null) {
			terminalConfig = new Gson().fromJson(new InputStreamReader(App.getAppContext()
					.getResources().openRawResource(R.raw.terminal_config)), TerminalConfig.class);
		}
		return terminalConfig;
	}
}
