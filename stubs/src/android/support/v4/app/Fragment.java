// Stand-in for the Android support library's Fragment: a piece of an activity's screen with its
// own lifecycle, driven by the FragmentManager of a FragmentActivity (see FragmentManager).
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for the app's fragments. The FragmentManager moves a fragment through these steps:
 * onAttach and onCreate when it is first added, onCreateView (the view is then put into its
 * container), onStart and onResume while the activity is started and resumed, and back down through
 * onPause, onStop, onDestroyView, onDestroy and onDetach. A fragment removed by a transaction that
 * is on the back stack only goes down to onDestroyView and gets a new view when the back stack
 * brings it back.
 *
 * Options menus: a fragment that called setHasOptionsMenu(true), whose menu is visible (pagers hide
 * the menus of pages not shown), gets onCreateOptionsMenu and onOptionsItemSelected from its
 * FragmentActivity.
 */
public class Fragment {

    // Lifecycle steps, in the order a fragment climbs them.
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity activity;
    boolean added;
    int backStackNesting;

    // Where the view goes: a container id looked up in the activity, or a container given directly
    // (pager pages, which are added before the pager is in the activity).
    int containerId;
    ViewGroup explicitContainer;
    ViewGroup container;
    String tag;
    View view;

    // Set by a pager when this page became the shown one before it had a view; the FragmentManager
    // then calls setUserVisibleHint(true) right after the view is created.
    boolean deferredUserVisibleHint;

    private Bundle arguments;
    private boolean hasOptionsMenu;
    private boolean menuVisible = true;

    public Fragment() {
    }

    /**
     * Creates a fragment of the named class through its public no-argument constructor and gives it
     * args (which may be null).
     */
    public static Fragment instantiate(Context context, String className, Bundle args) {
        try {
            Class<?> cls = Class.forName(className, true, context.getClassLoader());
            Fragment fragment = (Fragment) cls.getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(cls.getClassLoader());
                fragment.setArguments(args);
            }
            return fragment;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new RuntimeException("Unable to instantiate fragment " + className
                    + ": make sure the class exists, is a public Fragment and has a public"
                    + " no-argument constructor", e);
        }
    }

    public void setArguments(Bundle args) {
        this.arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /** The activity this fragment is attached to, or null before onAttach and after onDetach. */
    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Manages the fragments placed inside this fragment's view, such as a pager's pages. Here the
     * activity's FragmentManager keeps them, and it removes them when this view is destroyed.
     */
    public final FragmentManager getChildFragmentManager() {
        return requireActivity().getSupportFragmentManager();
    }

    public Context getContext() {
        return activity;
    }

    public Resources getResources() {
        return requireActivity().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return activity != null && added;
    }

    /**
     * True when the fragment is added, its view is attached to a window, and the view and all its
     * ancestors are VISIBLE. A pager page that is not the shown one is therefore not visible.
     */
    public final boolean isVisible() {
        return isAdded() && view != null && view.getWindowToken() != null && view.isShown();
    }

    /** Says whether this fragment adds to the activity's options menu. */
    public void setHasOptionsMenu(boolean hasMenu) {
        if (hasOptionsMenu != hasMenu) {
            hasOptionsMenu = hasMenu;
            if (isAdded() && menuVisible) {
                activity.invalidateOptionsMenu();
            }
        }
    }

    /** A pager calls this with false for pages that are not shown, so their menus stay out. */
    public void setMenuVisibility(boolean visible) {
        if (menuVisible != visible) {
            menuVisible = visible;
            if (isAdded() && hasOptionsMenu) {
                activity.invalidateOptionsMenu();
            }
        }
    }

    boolean contributesToMenu() {
        return hasOptionsMenu && menuVisible;
    }

    /** A pager calls this with true for the shown page (once it has a view) and false for others. */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    private FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append('{').append(Integer.toHexString(System.identityHashCode(this)));
        if (containerId != 0) {
            sb.append(" id=0x").append(Integer.toHexString(containerId));
        }
        if (tag != null) {
            sb.append(" tag=").append(tag);
        }
        return sb.append('}').toString();
    }
}
