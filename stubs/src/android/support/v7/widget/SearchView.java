// Stand-in for the Android support library's SearchView: the framework android.widget.SearchView
// under the support class name, used as a menu item's action view (android:actionViewClass).
// SearchView.OnQueryTextListener is the inherited framework interface.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the library's class, this is a framework SearchView.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
