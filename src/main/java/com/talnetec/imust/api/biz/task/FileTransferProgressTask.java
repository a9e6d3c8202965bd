/*
 * Adds a ProgressDialog, built from the given message and title resources, to BizDataAsyncTask. It
 * is shown before the background work starts and dismissed before the success callback or the
 * failure Toast runs.
 */
package com.talnetec.imust.api.biz.task;

import android.app.ProgressDialog;
import android.content.Context;

public abstract class FileTransferProgressTask<T> extends BizDataAsyncTask<T> {
	private ProgressDialog dialog;

	public FileTransferProgressTask(Context context, int messageRes, int titleRes) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(messageRes));
		dialog.setTitle(titleRes);
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		dialog.dismiss();
		super.onPostExecute(result);
	}
}
