// Stand-in for the Android support library's FragmentStatePagerAdapter: a PagerAdapter whose pages
// are fragments, added through the given FragmentManager straight into the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * getItem(position) makes each page's fragment. The fragment is added at once through the
 * FragmentManager with the pager itself as its container, so it is attached, created and has its
 * view in the pager even while the pager is not yet in the activity (it follows the activity's
 * lifecycle from then on). Pages are not on the back stack. A page whose fragment is dropped
 * (destroyItem) is removed from the FragmentManager.
 *
 * The shown page's fragment gets setMenuVisibility(true) and setUserVisibleHint(true), the latter
 * only once its view exists; the other pages get false for both. A fragment whose menu visibility
 * changes makes the activity rebuild its options menu, so the shown page's menu items apply.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private Fragment primary;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /** The fragment for the page at position; called each time that page is built. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragmentManager.beginTransaction().add(container, fragment, null).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == primary) {
            primary = null;
        }
        fragment.deferredUserVisibleHint = false;
        // No state is saved here. The library keeps the removed page's saved state and gives it
        // back when that page is built again.
        fragmentManager.beginTransaction().remove(fragment).commit();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == primary) {
            return;
        }
        if (primary != null) {
            primary.deferredUserVisibleHint = false;
            primary.setMenuVisibility(false);
            primary.setUserVisibleHint(false);
        }
        primary = fragment;
        fragment.setMenuVisibility(true);
        if (fragment.getView() != null) {
            fragment.setUserVisibleHint(true);
        } else {
            fragment.deferredUserVisibleHint = true;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
