// Stand-in for the Android design library's TabLayout: a horizontal row of tab labels kept in step
// with a ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout whose children are the tabs: child i is the TextView of tab i (one tab per pager
 * page, labelled with the adapter's getPageTitle or later with Tab.setText). Tapping a tab shows
 * its page; the shown page's tab is selected (View.isSelected(), bold text and a bar under it).
 */
public class TabLayout extends LinearLayout {

    /** One tab; its label is a TextView child of the TabLayout. */
    public static final class Tab {

        private final TextView view;

        private Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(int resId) {
            view.setText(resId);
            return this;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null || adapter.getCount() != tabs.size()) {
                buildTabs();
            }
            selectTab(position);
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
    }

    /** Makes one tab per page of the pager's adapter and keeps tabs and pages in step. */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager == null) {
            tabs.clear();
            removeAllViews();
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        buildTabs();
        selectTab(pager.getCurrentItem());
    }

    /** The tab at index, or null when there is no such tab. */
    public Tab getTabAt(int index) {
        if (index < 0 || index >= tabs.size()) {
            return null;
        }
        return tabs.get(index);
    }

    private void buildTabs() {
        tabs.clear();
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()));
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, padding, padding, padding);
            label.setAllCaps(true);
            label.setClickable(true);
            CharSequence title = adapter.getPageTitle(i);
            label.setText(title == null ? "" : title);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(new Tab(label));
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView label = tabs.get(i).view;
            boolean selected = i == position;
            label.setSelected(selected);
            label.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Tab tab : tabs) {
            if (tab.view.isSelected()) {
                indicatorPaint.setColor(tab.view.getCurrentTextColor());
                canvas.drawRect(tab.view.getLeft(), getHeight() - indicatorHeight,
                        tab.view.getRight(), getHeight(), indicatorPaint);
            }
        }
    }
}
