// Stand-in for the Android support library's ViewPager: a FrameLayout that holds one view per page
// of its PagerAdapter and shows one page at a time (no swiping; pages change through
// setCurrentItem or a TabLayout).
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * setAdapter builds every page at once (adapter.instantiateItem for each position) and shows the
 * current one: the current page's view is VISIBLE and the other pages' views are GONE. Then it
 * calls adapter.setPrimaryItem with the current page. setCurrentItem switches the shown page the
 * same way. adapter.notifyDataSetChanged() asks getItemPosition for each page, drops those that
 * answer POSITION_NONE (or are past the new count) and builds the missing ones.
 *
 * OnPageChangeListeners (TabLayout, CirclePageIndicator) hear onPageSelected(currentItem) after
 * every change: a new adapter, changed data, or another page shown.
 */
public class ViewPager extends FrameLayout {

    /** Told which page is shown, after every change of the adapter, its data or the page. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private static final class Page {
        int position;
        final Object object;

        Page(int position, Object object) {
            this.position = position;
            this.object = object;
        }
    }

    private PagerAdapter adapter;
    private final List<Page> pages = new ArrayList<>();
    private int currentItem;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (Page page : pages) {
                adapter.destroyItem(this, page.position, page.object);
            }
            adapter.finishUpdate(this);
            pages.clear();
            currentItem = 0;
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
        notifyListeners();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Shows page item (kept within 0 .. count - 1); smoothScroll makes no difference here. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null) {
            currentItem = Math.max(0, item);
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (target == currentItem) {
            return;
        }
        currentItem = target;
        populate();
        notifyListeners();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Page views come in through the adapter (or, for fragment pages, their FragmentManager);
        // only the shown page's view stays visible.
        if (adapter != null) {
            child.setVisibility(isShownPage(child) ? VISIBLE : GONE);
        }
    }

    private void dataSetChanged() {
        int count = adapter.getCount();
        adapter.startUpdate(this);
        for (Page page : new ArrayList<>(pages)) {
            int newPosition = adapter.getItemPosition(page.object);
            if (newPosition != PagerAdapter.POSITION_UNCHANGED
                    && newPosition != PagerAdapter.POSITION_NONE) {
                page.position = newPosition;
            }
            if (newPosition == PagerAdapter.POSITION_NONE || page.position >= count) {
                pages.remove(page);
                adapter.destroyItem(this, page.position, page.object);
            }
        }
        adapter.finishUpdate(this);
        populate();
        notifyListeners();
    }

    private void populate() {
        int count = adapter.getCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        adapter.startUpdate(this);
        for (int position = 0; position < count; position++) {
            if (pageAt(position) == null) {
                // Every page is built and kept here. The library builds only the current page and
                // setOffscreenPageLimit pages on each side, one by default.
                pages.add(new Page(position, adapter.instantiateItem(this, position)));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Other pages are only hidden here. The library lays pages out side by side and
            // scrolls between them.
            child.setVisibility(isShownPage(child) ? VISIBLE : GONE);
        }
        Page shown = pageAt(currentItem);
        if (shown != null) {
            adapter.setPrimaryItem(this, currentItem, shown.object);
        }
        adapter.finishUpdate(this);
    }

    private boolean isShownPage(View child) {
        Page shown = pageAt(currentItem);
        return shown != null && adapter.isViewFromObject(child, shown.object);
    }

    private Page pageAt(int position) {
        for (Page page : pages) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    private void notifyListeners() {
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(currentItem);
        }
    }
}
