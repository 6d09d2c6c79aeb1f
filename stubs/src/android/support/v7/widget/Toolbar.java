// Stand-in for the Android support library's Toolbar: the framework android.widget.Toolbar under
// the support class name, so layouts can inflate it and AppCompatActivity can take it as action bar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the library's Toolbar, this is a framework Toolbar.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
