package com.telronia.ws;

import android.os.AsyncTask;

/**
 * Runs a WebService off the main thread and hands its reply (null on failure) to the listener on
 * the main thread, with the caller's request code.
 */
public class AsyncWebServiceAdapter<Req, Resp> {

    public void getResponseObject(final WebService<Req, Resp> webService, final WsCallCompleteListener listener,
                                  final int requestCode) {
        new AsyncTask<Void, Void, Resp>() {
            @Override
            protected Resp doInBackground(Void... voids) {
                return webService.getResponse();
            }

            @Override
            protected void onPostExecute(Resp response) {
                // This runs even after the caller has finished, so listeners must check their own
                // state before touching views.
                listener.onCallComplete(response, requestCode);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
