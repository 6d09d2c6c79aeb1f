// Stand-in for the Android support library's AppCompatActivity: a FragmentActivity whose "support"
// action bar is the framework action bar, set from a Toolbar with Activity#setActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/**
 * The app's theme has no window action bar, so setSupportActionBar(toolbar) makes the toolbar the
 * activity's framework action bar (Activity#setActionBar), which then shows the title and the
 * options menu. getSupportActionBar() returns that framework ActionBar, or null before a toolbar
 * was set.
 */
public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * A framework ActionBar, not the support library's class.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
