// Stand-in for the Android support library's FragmentManager: keeps the fragments of one
// FragmentActivity, runs their transactions and back stack, and drives their lifecycle.
package android.support.v4.app;

import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owned by a FragmentActivity. Transactions run at once when committed (see FragmentTransaction).
 *
 * Each fragment follows its activity: while the activity is created the fragment is attached,
 * created and has its view in its container; it is started and resumed with the activity (resumed
 * after the activity's own onResume), and paused, stopped and torn down with it. A fragment added
 * while the activity is already further along is brought up to the activity's step at once.
 *
 * Removing a fragment takes it all the way down (onPause ... onDetach), except when the removing
 * transaction is on the back stack: then it stops after onDestroyView and gets a new view when the
 * back stack brings it back. When a fragment's view is destroyed, fragments whose views sit inside
 * it (a pager's pages) are removed with it.
 */
public class FragmentManager {

    private final FragmentActivity activity;
    /** Fragments added and not removed, in the order they were added. */
    private final List<Fragment> added = new ArrayList<>();
    /** Every fragment this manager has attached and not yet detached. */
    private final List<Fragment> active = new ArrayList<>();
    private final List<FragmentTransaction> backStack = new ArrayList<>();
    /** The highest step fragments may reach, following the activity (a Fragment step constant). */
    private int hostState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Undoes the last transaction put on the back stack; false when the back stack is empty. */
    public boolean popBackStackImmediate() {
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentTransaction transaction = backStack.remove(backStack.size() - 1);
        for (FragmentTransaction.Op op : transaction.executed) {
            op.fragment.backStackNesting--;
        }
        for (int i = transaction.executed.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = transaction.executed.get(i);
            if (op.cmd == FragmentTransaction.OP_ADD) {
                removeFragment(op.fragment);
            } else if (!op.fragment.added) {
                addFragment(op.fragment);
            }
        }
        return true;
    }

    /** The added fragment with this tag, else a kept (back stack) one, else null. */
    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) {
                return added.get(i);
            }
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            if (tag.equals(active.get(i).tag)) {
                return active.get(i);
            }
        }
        return null;
    }

    /** The added fragments, in the order they were added (pager pages included). */
    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(added));
    }

    int execute(FragmentTransaction transaction) {
        for (FragmentTransaction.Op op : transaction.ops) {
            if (op.cmd == FragmentTransaction.OP_REPLACE) {
                List<Fragment> inContainer = new ArrayList<>();
                for (int i = added.size() - 1; i >= 0; i--) {
                    Fragment old = added.get(i);
                    if (old != op.fragment && old.explicitContainer == null
                            && old.containerId == op.fragment.containerId) {
                        inContainer.add(old);
                    }
                }
                for (Fragment old : inContainer) {
                    if (old.added) {
                        run(transaction, new FragmentTransaction.Op(FragmentTransaction.OP_REMOVE, old));
                    }
                }
                run(transaction, new FragmentTransaction.Op(FragmentTransaction.OP_ADD, op.fragment));
            } else {
                run(transaction, op);
            }
        }
        if (transaction.addToBackStack) {
            backStack.add(transaction);
            return backStack.size() - 1;
        }
        return -1;
    }

    private void run(FragmentTransaction transaction, FragmentTransaction.Op op) {
        transaction.executed.add(op);
        if (transaction.addToBackStack) {
            op.fragment.backStackNesting++;
        }
        if (op.cmd == FragmentTransaction.OP_ADD) {
            addFragment(op.fragment);
        } else {
            removeFragment(op.fragment);
        }
    }

    private void addFragment(Fragment fragment) {
        if (fragment.added) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.added = true;
        added.add(fragment);
        if (!active.contains(fragment)) {
            active.add(fragment);
        }
        moveToState(fragment, targetState(fragment));
    }

    private void removeFragment(Fragment fragment) {
        if (fragment.added) {
            fragment.added = false;
            added.remove(fragment);
        }
        moveToState(fragment, targetState(fragment));
    }

    private int targetState(Fragment fragment) {
        if (fragment.added) {
            return hostState;
        }
        if (fragment.backStackNesting > 0) {
            return Math.min(Fragment.CREATED, Math.min(hostState, fragment.state));
        }
        return Fragment.INITIALIZING;
    }

    /** Called by FragmentActivity as it moves through its own lifecycle. */
    void moveHostTo(int newState) {
        boolean up = newState > hostState;
        hostState = newState;
        List<Fragment> snapshot = new ArrayList<>(active);
        if (!up) {
            Collections.reverse(snapshot);
        }
        for (Fragment fragment : snapshot) {
            moveToState(fragment, targetState(fragment));
        }
    }

    private void moveToState(Fragment f, int target) {
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.activity = activity;
                    if (!active.contains(f)) {
                        active.add(f);
                    }
                    f.onAttach(activity);
                    // Fragments always get null saved state in this stub. The library passes the
                    // state kept across a re-creation.
                    f.onCreate(null);
                    f.state = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    createView(f);
                    break;
                case Fragment.VIEW_CREATED:
                    f.onStart();
                    f.state = Fragment.STARTED;
                    break;
                default:
                    f.onResume();
                    f.state = Fragment.RESUMED;
                    break;
            }
        }
        while (f.state > target) {
            switch (f.state) {
                case Fragment.RESUMED:
                    f.onPause();
                    f.state = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    f.state = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    destroyView(f);
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.activity = null;
                    f.state = Fragment.INITIALIZING;
                    active.remove(f);
                    break;
            }
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = f.explicitContainer;
        if (container == null && f.containerId != 0) {
            View found = activity.findViewById(f.containerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.containerId) + " (" + idName(f.containerId)
                        + ") for fragment " + f);
            }
            container = (ViewGroup) found;
        }
        f.container = container;
        // Only onCreateView runs here. The library then also calls onViewCreated and
        // onActivityCreated, which this stub never calls.
        View view = f.onCreateView(activity.getLayoutInflater(), container, null);
        f.view = view;
        f.state = Fragment.VIEW_CREATED;
        if (view != null && container != null && view.getParent() == null) {
            container.addView(view);
        }
        if (f.deferredUserVisibleHint) {
            f.deferredUserVisibleHint = false;
            f.setUserVisibleHint(true);
        }
    }

    private void destroyView(Fragment f) {
        View view = f.view;
        if (view != null) {
            // The library does not remove other fragments when a view is destroyed. This stub
            // does, so pager pages go along with their pager.
            removeFragmentsInside(view);
        }
        f.onDestroyView();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        f.view = null;
        f.container = null;
        f.state = Fragment.CREATED;
    }

    /** Removes the fragments whose container lies inside root (for example a pager's pages). */
    private void removeFragmentsInside(View root) {
        for (Fragment child : new ArrayList<>(added)) {
            if (child.container != null && isInside(child.container, root)) {
                removeFragment(child);
            }
        }
    }

    private static boolean isInside(View view, View root) {
        View current = view;
        while (current != null) {
            if (current == root) {
                return true;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment f : new ArrayList<>(added)) {
            if (f.state >= Fragment.CREATED && f.contributesToMenu()) {
                show = true;
                f.onCreateOptionsMenu(menu, inflater);
            }
        }
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(added)) {
            if (f.added && f.state >= Fragment.CREATED && f.contributesToMenu()
                    && f.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    private String idName(int id) {
        try {
            return activity.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return "unknown";
        }
    }
}
