// Stand-in for the Android support library's ContextCompat: the permission check and colour lookup
// the app calls, handed to the framework Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    protected ContextCompat() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        return context.checkSelfPermission(permission);
    }

    /** The colour of a colour resource, in the context's theme. */
    public static int getColor(Context context, int id) {
        // Needs API 23 here, unlike the library.
        return context.getColor(id);
    }
}
