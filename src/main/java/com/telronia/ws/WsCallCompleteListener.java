package com.telronia.ws;

/**
 * Receives a web service's parsed reply, or null when the call failed, with the request code the
 * caller passed, on the main thread.
 */
public interface WsCallCompleteListener {
    /**
     * result has to be cast to the response class the WebService was built with.
     */
    void onCallComplete(Object result, int requestCode);
}
