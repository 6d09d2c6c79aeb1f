// Stand-in for Firebase's FirebaseInstanceId: hands out a messaging token made on this device,
// nothing is sent to or fetched from any server.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * The token is a random UUID made the first time one is asked for and kept in the application's
 * SharedPreferences file "firebase_instance_id_stand_in", so it stays the same for the install.
 */
public class FirebaseInstanceId {

    private static final String PREFS_NAME = "firebase_instance_id_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    /**
     * Unlike the library, no FirebaseApp is needed; the running application supplies the
     * preferences.
     */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** A task, already complete, whose result carries the token. */
    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(new InstanceIdResult(token()));
    }

    private static synchronized String token() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            throw new IllegalStateException("No application is running");
        }
        SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
