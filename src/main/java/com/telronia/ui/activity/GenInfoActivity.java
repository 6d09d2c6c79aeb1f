/*
 * Shows the general-information menu, whose labels come from a string array resource, and opens a
 * matching screen for each known label. onCreate loads the labels into a HeaderRecyclerAdapter
 * before initViews attaches it to a vertical RecyclerView with dividers. The adapter calls back
 * into onListItemClicked, which chooses the destination activity from the label text and starts it
 * through gotoScreen.
 */
package com.telronia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.telronia.R;
import com.telronia.adapter.HeaderRecyclerAdapter;
import com.telronia.listener.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GenInfoActivity extends BaseActivity implements RecyclerViewClickListener {

    private RecyclerView recyclerView;
    private Toolbar toolbar;

    private List<String> genInfoList;
    private String[] genInfoArr;

    private HeaderRecyclerAdapter headerRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gen_info);

        genInfoArr = getResources().getStringArray(R.array.gen_info_opt);
        // The labels are copied into a new ArrayList so the adapter holds a resizable list rather
        // than the fixed-size view that Arrays.asList returns.
        genInfoList = new ArrayList<>(Arrays.asList(genInfoArr));
        headerRecyclerAdapter = new HeaderRecyclerAdapter(this, genInfoList, this);

        initViews();
    }

    public void initViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_gen_info);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize is valid because the item set does not change after onCreate.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(headerRecyclerAdapter);

    }


    @Override
    public void onListItemClicked(Object item) {

        String item_str = (String) item;

        // Each label is compared with equals in turn. For example, tapping "Useful Info" fails the
        // first four tests and opens UsefulInfoActivity. A label not listed here, or one that
        // differs in case or spacing, does nothing.
        if (item_str.equals("Messages")) {
            gotoScreen(this, NewsFeedActivity.class);
        } else if (item_str.equals("Welcome Message")) {
            gotoScreen(this, WelcomeActivity.class);
        } else if (item_str.equals("About AOMC")) {
            gotoScreen(this, AboutUsActivity.class);
        } else if (item_str.equals("Useful Info")) {
            gotoScreen(this, UsefulInfoActivity.class);
        } else if (item_str.equals("Contact Us")) {
            gotoScreen(this, ContactUsActivity.class);
        }
    }


    /**
     * Long presses are received but do nothing.
     */
    @Override
    public void onListItemLongClicked(Object item) {

    }


    /**
     * The start uses no flags, so each tap pushes a new instance of the target on top of this
     * menu.
     */
    public void gotoScreen(Context currentScreen, Class<?> nextScreen) {
        startActivity(new Intent(currentScreen, nextScreen));
    }
}
