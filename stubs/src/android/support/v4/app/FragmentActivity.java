// Stand-in for the Android support library's FragmentActivity: a framework Activity that hosts
// support Fragments, drives their lifecycle, merges their options menus and pops their back stack.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

/**
 * Activity base for screens with fragments. Its lifecycle is handed down to the fragments of
 * getSupportFragmentManager(): created in onCreate, started in onStart, resumed in onPostResume
 * (after the activity's own onResume), paused in onPause, stopped in onStop and destroyed in
 * onDestroy.
 *
 * Options menu: after the activity's own onCreateOptionsMenu, each added fragment with
 * setHasOptionsMenu(true) and a visible menu gets onCreateOptionsMenu(menu, inflater); the menu is
 * shown when the activity or any such fragment wants it. A selected item that the activity's
 * onOptionsItemSelected does not handle goes to those fragments' onOptionsItemSelected until one
 * returns true (see onMenuItemSelected).
 *
 * Back: pops the last back stack transaction; with an empty back stack the activity's usual Back
 * runs and finishes it.
 */
public class FragmentActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState never reaches the fragments here. The library re-creates the
        // fragments it saved, and this stub saves none.
        fragmentManager.moveHostTo(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.moveHostTo(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.moveHostTo(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragmentManager.moveHostTo(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragmentManager.moveHostTo(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.moveHostTo(Fragment.INITIALIZING);
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        if (fragmentManager.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            show |= fragmentManager.dispatchCreateOptionsMenu(menu, getMenuInflater());
        }
        return show;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        return featureId == Window.FEATURE_OPTIONS_PANEL
                && fragmentManager.dispatchOptionsItemSelected(item);
    }
}
