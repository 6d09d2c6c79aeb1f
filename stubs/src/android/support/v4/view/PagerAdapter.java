// Stand-in for the Android support library's PagerAdapter: supplies the pages of a ViewPager and
// tells the pager when they changed.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager asks for getCount() pages. For each it calls instantiateItem(container, position),
 * which puts the page's view into the container and returns an object standing for the page;
 * isViewFromObject tells which child view belongs to that object. destroyItem takes a page away.
 * Around each round of changes the pager calls startUpdate and finishUpdate, and it calls
 * setPrimaryItem with the page being shown. notifyDataSetChanged makes the pager ask again:
 * getItemPosition(object) returning POSITION_NONE drops that page and builds it anew.
 */
public abstract class PagerAdapter {

    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Abstract here, as is destroyItem. In the library, leaving either one unoverridden throws
     * UnsupportedOperationException when it is called.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    /** The new position of a page after a data change, POSITION_UNCHANGED or POSITION_NONE. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /** The label a TabLayout shows for the page; null gives an empty label. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
