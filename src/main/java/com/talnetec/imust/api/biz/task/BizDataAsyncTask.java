/*
 * Runs doExecute off the main thread and hands its result or its ZYException to the main thread in
 * onPostExecute. Only ZYException is caught, so any other exception from doExecute does not reach
 * the Toast.
 */
package com.talnetec.imust.api.biz.task;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.zytec.exceptions.ZYException;

import com.talnetec.imust.App;

// Runs doExecute() in the background, then onExecuteSucceeded, or a Toast of the failure.
public abstract class BizDataAsyncTask<T> extends AsyncTask<Void, Void, Boolean> {
	private T data;
	private ZYException failure;

	protected abstract T doExecute() throws ZYException;

	protected abstract void onExecuteSucceeded(T result);

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			data = doExecute();
			return true;
		} catch (ZYException e) {
			failure = e;
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			onExecuteSucceeded(data);
		} else {
			Toast.makeText(App.getAppContext(), failure.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
