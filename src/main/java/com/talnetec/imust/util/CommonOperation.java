/*
 * Saves a changed profile in the background through UserBiz.modify while the given dialog shows.
 * The cache is written only after the server accepts, so a failed save, shown as a Toast, leaves
 * the cached profile unchanged.
 */
package com.talnetec.imust.util;

import android.app.Activity;
import android.app.Dialog;

import cn.zytec.exceptions.ZYException;

import com.talnetec.imust.App;
import com.talnetec.imust.api.biz.UserBiz;
import com.talnetec.imust.api.biz.task.BizDataAsyncTask;
import com.talnetec.imust.model.User;
import com.talnetec.imust.ui.message.event.OnCurrentUserModifiedEvent;

import de.greenrobot.event.EventBus;

public class CommonOperation {

	public interface OnModifyUserInfoSucceededListener {
		void onModifySucceeded();
	}

	// On success caches the user, posts OnCurrentUserModifiedEvent and calls the listener, if any.
	public static void modifyUserInfo(Activity activity, final User user, final Dialog loadingView,
			final OnModifyUserInfoSucceededListener listener) {
		loadingView.show();
		new BizDataAsyncTask<Void>() {
			@Override
			protected Void doExecute() throws ZYException {
				UserBiz.modify(user);
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Hidden, not dismissed, so the same dialog can be shown again. It is hidden
				// before super, so it is gone before the Toast or the success steps.
				loadingView.hide();
				super.onPostExecute(result);
			}

			@Override
			protected void onExecuteSucceeded(Void result) {
				App.updateCacheUser(user);
				EventBus.getDefault().post(new OnCurrentUserModifiedEvent());
				if (listener != null) {
					listener.onModifySucceeded();
				}
			}
		}.execute();
	}
}
