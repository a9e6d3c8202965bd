/*
 * An AsyncTask base that fixes the progress type to Void and adds nothing else.
 */
package com.talnetec.imust.api.biz.task;

import android.os.AsyncTask;

public abstract class EasyLocalTask<Params, Result> extends AsyncTask<Params, Void, Result> {
}
