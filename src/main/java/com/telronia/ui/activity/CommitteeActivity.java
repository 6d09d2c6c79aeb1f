/*
 * Lists committee names from a string-array resource and opens a detail screen when one of two of
 * them is tapped. onCreate copies the array into a list and builds the adapter with this activity
 * as the click listener, then initViews wires the toolbar and RecyclerView to that adapter. Taps
 * come back through onListItemClicked, which matches the label text and starts the matching
 * activity.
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

public class CommitteeActivity extends BaseActivity implements RecyclerViewClickListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private HeaderRecyclerAdapter headerRecyclerAdapter;
    private String[] committeeArr;
    private List<String> committeeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee);
        committeeArr = getResources().getStringArray(R.array.committee_opt);
        // The ArrayList copy can grow and shrink, unlike the fixed-size list that Arrays.asList
        // returns over the array.
        committeeList = new ArrayList<String>(Arrays.asList(committeeArr));
        // The adapter must exist before initViews runs, because initViews attaches it to the
        // RecyclerView.
        headerRecyclerAdapter = new HeaderRecyclerAdapter(this, committeeList, this);
        initViews();
    }

    public void initViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_committee);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext());

        recyclerView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that its own size does not change with the adapter's contents, so
        // item changes do not force a fresh layout of the whole view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
        recyclerView.addItemDecoration(divider);

        recyclerView.setAdapter(headerRecyclerAdapter);
    }


    @Override
    public void onListItemClicked(Object object) {
        // The cast assumes the adapter hands back the String label itself; any other object type
        // would throw ClassCastException here.
        String committee = (String) object;
        // Matching is by exact, case-sensitive text, so these literals must stay identical to the
        // entries in the string array. Any other label, or a reworded one, makes the tap do
        // nothing.
        if(committee.equals("AOMC Office Bearers")){
            gotoScreen(this, OfficeBearersActivity.class);
        } else if (committee.equals("AOMC 2019 Organising Committee")){
            gotoScreen(this, OrganisingCommitteeActivity.class);
        }
    }

    public void gotoScreen(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**
     * Long presses are accepted and ignored.
     */
    @Override
    public void onListItemLongClicked(Object object) {

    }
}
