package com.telronia.ui.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Helpers shared by the app's fragments.
 */
public class BaseFrag extends Fragment {

    /**
     * Null and "" both count as empty.
     */
    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    protected void longToast(String message) {
        // getActivity is null once the fragment is detached, so call this only while the fragment
        // is attached.
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
