/*
 * Supplies ViewPager pages from a growing list of fragment classes paired with argument bundles.
 * addTab records a pair and notifies the pager. getItem creates a fresh fragment for that position
 * from the class name and bundle. getItemPosition returns POSITION_NONE, so after each change the
 * pager treats every existing page as gone and rebuilds them all.
 */
package com.telronia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MastersTabAdapter extends FragmentStatePagerAdapter {

    private ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private Context context;

    public MastersTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        // Fragment.instantiate builds the fragment through its public no-argument constructor and
        // attaches the bundle as its arguments. Every registered class needs that constructor.
        return Fragment.instantiate(context, info.cls.getName(), info.args);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    public void addTab(Class<?> clss, Bundle args) {
        mTabs.add(new TabInfo(clss, args));
        // Notifying right away means each added tab appears without a separate refresh call. With
        // POSITION_NONE, it also rebuilds the pages already shown.
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    /**
     * Holds one immutable tab entry: the fragment class to create and the bundle handed to each
     * new instance.
     */
    private final static class TabInfo {
        private final Class<?> cls;
        private final Bundle args;

        private TabInfo(Class<?> cls, Bundle args) {
            this.cls = cls;
            this.args = args;
        }
    }
}
