/*
 * Keeps the running Application in a static field so any code can reach a Context, the screen
 * width and the cached current user. The user is stored as Gson JSON under the key "user" in the
 * private "cache" preferences.
 */
package com.talnetec.imust;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.talnetec.imust.model.User;

public class App extends Application {
	private static App instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// All the static getters read this field, so they work only after onCreate has run.
		instance = this;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static int getScreenWidth() {
		return instance.getResources().getDisplayMetrics().widthPixels;
	}

	private static SharedPreferences cache() {
		return instance.getSharedPreferences("cache", MODE_PRIVATE);
	}

	// A new copy on each call; a blank User until one is cached.
	public static User getCurrentUser() {
		return new Gson().fromJson(cache().getString("user", "{}"), User.class);
	}

	public static void updateCacheUser(User user) {
		cache().edit().putString("user", new Gson().toJson(user)).commit();
	}

	public static class Logger {
		public static void e(String tag, String msg, Throwable t) {
			Log.e(tag, msg, t);
		}
	}
}
