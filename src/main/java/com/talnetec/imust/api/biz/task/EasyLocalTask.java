package com.talnetec.imust.api.biz.task;

import android.os.AsyncTask;

/**
 * An AsyncTask for work on the device, without progress.
 */
public abstract class EasyLocalTask<Params, Result> extends AsyncTask<Params, Void, Result> {
}
