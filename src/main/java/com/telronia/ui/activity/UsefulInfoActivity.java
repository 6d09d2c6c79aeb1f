/*
 * Fills in MenuActivity's three hooks for the useful information menu: a title string, a label
 * array and two screen classes, for abstract details and accommodation.
 */
package com.telronia.ui.activity;

import com.telronia.R;

/**
 * Useful information menu: abstract submission and accommodation.
 */
public class UsefulInfoActivity extends MenuActivity {

    @Override
    protected int getTitleRes() {
        return R.string.title_useful_info;
    }

    @Override
    protected int getMenuArrayRes() {
        return R.array.useful_info_opt;
    }

    @Override
    protected Class<?>[] getScreens() {
        return new Class<?>[]{AbstractDetailsActivity.class, AccomodationActivity.class};
    }
}
