// Stand-in for the Android support library's LinearLayoutManager: says the RecyclerView's rows form
// a vertical list, which is the only arrangement the stand-in RecyclerView has.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public int getOrientation() {
        return VERTICAL;
    }
}
