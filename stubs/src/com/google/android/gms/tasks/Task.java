// Stand-in for Google Play services' Task: the result of an operation, handed to success listeners
// on the main thread. The stand-in's tasks are complete when made and always succeed.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    /**
     * Posts listener.onSuccess(result) to the main thread. The call is skipped when the activity has
     * been destroyed by the time it runs.
     */
    public Task<TResult> addOnSuccessListener(final Activity activity,
            final OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The library drops the listener at onStop; this checks only destruction.
                if (!activity.isDestroyed()) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }
}
