/*
 * Stores a few app values (two registration ids, two sent flags, a message count and a
 * user-details string) in the app's default SharedPreferences. Each getter reads one key with a
 * fixed default, and each setter writes it through its own editor. As a result, every value can be
 * read or replaced on its own, and the values outlive the process.
 */
package com.telronia.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {

    /**
     * Key names are package-private, so other classes in this package can reach the same entries
     * directly. Renaming a key leaves any value already saved under the old name unread.
     */
    static final String FIREBASE_REG_ID = "firebase_reg_id";
    static final String REG_NO = "reg_no";
    static final String APP_DATA_SENT = "app_data_sent";
    static final String ADDRESS_SENT = "address_sent";
    static final String FILTER_MSG_COUNT = "filter_msg_count";
    static final String USER_DETAILS = "user_details";

    private SharedPreferences preferences;

    public Settings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getFirebaseRegId() {
        // Returns null until setFirebaseRegId has stored a value, so callers must handle that
        // case.
        return preferences.getString(FIREBASE_REG_ID, null);
    }

    public void setFirebaseRegId(String id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FIREBASE_REG_ID, id);
        // commit() writes to disk before returning, which blocks the calling thread, and its
        // success result is discarded. Every setter below follows the same pattern.
        editor.commit();
    }

    public String getRegNo() {
        return preferences.getString(REG_NO, null);
    }

    public void setRegNo(String id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(REG_NO, id);
        editor.commit();
    }

    public boolean isAppDataSent() {
        return preferences.getBoolean(APP_DATA_SENT, false);
    }

    public void setAppDataSent(boolean appSent) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(APP_DATA_SENT, appSent);
        editor.commit();
    }

    public boolean isAddressSent() {
        return preferences.getBoolean(ADDRESS_SENT, false);
    }

    public void setAddressSent(boolean addressSent) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ADDRESS_SENT, addressSent);
        editor.commit();
    }

    public int getFilterMsgCount() {
        // Returns 0 when no count has been stored yet, so an unset count and a real zero look the
        // same.
        return preferences.getInt(FILTER_MSG_COUNT, 0);
    }

    public void setFilterMsgCount(int msgCount) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(FILTER_MSG_COUNT, msgCount);
        editor.commit();
    }

    public String getUserDetailsJson() {
        return preferences.getString(USER_DETAILS, null);
    }

    public void setUserDetailsJson(String userDetails) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_DETAILS, userDetails);
        editor.commit();
    }


}
