// Stand-in for the Android support library's FragmentTransaction: a list of fragment adds and
// replaces that its FragmentManager carries out at once on commit().
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects add and replace operations; commit() hands them to the FragmentManager, which runs them
 * at once, before commit() returns (nothing is posted). With addToBackStack the transaction is
 * kept, and Back (FragmentActivity.onBackPressed) undoes it.
 */
public class FragmentTransaction {

    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;

    /** One operation; replace is expanded into removes and an add when it runs. */
    static final class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    /** The adds and removes actually done, in order; popping the back stack undoes them backwards. */
    final List<Op> executed = new ArrayList<>();
    boolean addToBackStack;
    String name;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Adds the fragment; its view goes into the view with id containerViewId in the activity. */
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        prepare(fragment, containerViewId, null, tag);
        ops.add(new Op(OP_ADD, fragment));
        return this;
    }

    /** Removes every fragment added to containerViewId, then adds this one there. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        prepare(fragment, containerViewId, null, tag);
        ops.add(new Op(OP_REPLACE, fragment));
        return this;
    }

    /** Used by FragmentStatePagerAdapter: the page's view goes straight into the given pager. */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        prepare(fragment, container.getId(), container, tag);
        ops.add(new Op(OP_ADD, fragment));
        return this;
    }

    /** Used by FragmentStatePagerAdapter to drop a page. */
    FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        this.addToBackStack = true;
        this.name = name;
        return this;
    }

    /**
     * Runs the transaction at once. Returns its index on the back stack, or -1 when it was not
     * added to the back stack.
     */
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        // The transaction runs before this returns. The library's commit only schedules it for the
        // main thread (commitNow runs it at once), and it throws once the activity has saved its
        // state.
        return manager.execute(this);
    }

    private void prepare(Fragment fragment, int containerId, ViewGroup container, String tag) {
        if (fragment == null) {
            throw new NullPointerException("fragment is null");
        }
        if (tag != null) {
            if (fragment.tag != null && !tag.equals(fragment.tag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment
                        + ": was " + fragment.tag + " now " + tag);
            }
            fragment.tag = tag;
        }
        if (fragment.containerId != 0 && fragment.containerId != containerId) {
            throw new IllegalStateException("Can't change container ID of fragment " + fragment
                    + ": was " + fragment.containerId + " now " + containerId);
        }
        fragment.containerId = containerId;
        fragment.explicitContainer = container;
    }
}
