/*
 * Hosts a ViewPager with three hall pages and asks its activity to build the matching tab strip.
 * onAttach requires the host to be SciProgActivity and keeps it as a TabLayoutSetupCallback.
 * onCreateView then builds the pager, passes it with three title ids to that callback, and picks
 * the starting page from today's date.
 */
package com.telronia.ui.fragment.programme;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronia.R;
import com.telronia.adapter.MastersTabAdapter;
import com.telronia.ui.activity.SciProgActivity;
import com.telronia.ui.fragment.BaseFrag;

import org.threeten.bp.LocalDate;

public class MasterFrag extends BaseFrag {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabLayoutSetupCallback tabLayoutSetupCallback;
    private Bundle args;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only SciProgActivity is accepted, and the cast then relies on it implementing
        // TabLayoutSetupCallback; any other host makes attach throw.
        if (context instanceof SciProgActivity) {
            this.tabLayoutSetupCallback = (MasterFrag.TabLayoutSetupCallback) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement TabLayoutSetupCallback");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // This same arguments bundle is later handed unchanged to all three hall pages.
        args = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedState) {
        View view = inflater.inflate(R.layout.frag_master_layout, parent, false);
        initViews(view, savedState);
        return view;
    }

    private void initViews(View view, Bundle savedState) {
        // Init Views
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        // Selecting a page needs the adapter already set, which setupViewPager has just done.
        setTabSelection();
    }

    /**
     * Opens the page whose fixed day equals today's date on the device clock and falls back to
     * page 0 on any other day. For example, on the second fixed day page 1 is shown.
     */
    public void setTabSelection() {
        LocalDate currentDate = LocalDate.now();
        LocalDate day1 = LocalDate.of(2019, 5, 31);
        LocalDate day2 = LocalDate.of(2019, 6, 1);
        LocalDate day3 = LocalDate.of(2019, 6, 2);

        if (currentDate.isEqual(day1)) {
            viewPager.setCurrentItem(0, true);
        } else if (currentDate.isEqual(day2)) {
            viewPager.setCurrentItem(1, true);
        } else if (currentDate.isEqual(day3)) {
            viewPager.setCurrentItem(2, true);
        } else {
            viewPager.setCurrentItem(0, true);
        }
    }

    // Setup Main Tabs for Day 1, Day 2 and Day 3
    private void setupViewPager(ViewPager viewPager) {
        // The pager uses this fragment's child fragment manager, so the hall pages go with this
        // fragment's view.
        MastersTabAdapter adapter = new MastersTabAdapter(getChildFragmentManager(), getActivity());
        adapter.addTab(HallAFrag.class, args);
        adapter.addTab(HallBFrag.class, args);
        adapter.addTab(HallCFrag.class, args);
        viewPager.setAdapter(adapter);

        int[] tabTitles = {R.string.lbl_day1, R.string.lbl_day2, R.string.lbl_day3};
        // This runs after setAdapter, so the callback receives a pager that already has its pages.
        // The three title ids line up with pages 0 to 2 by position.
        tabLayoutSetupCallback.setupTabLayout(viewPager, tabTitles);
    }

    /**
     * Implemented by the host activity to attach the pager to its tab layout using the given title
     * string ids.
     */
    public interface TabLayoutSetupCallback {
        void setupTabLayout(ViewPager viewPager, int[] tabTitles);
    }
}
