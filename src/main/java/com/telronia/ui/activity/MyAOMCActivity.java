/*
 * Shows a menu list loaded from the my_aomc_opt string array and opens a matching screen when an
 * entry is tapped. onCreate copies the array into a list, builds the HeaderRecyclerAdapter with
 * this activity as its click listener, and only then calls initViews, which attaches that adapter
 * to the RecyclerView. Taps come back through onListItemClicked, which maps the entry text to an
 * activity class and starts it through gotoScreen.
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

public class MyAOMCActivity extends BaseActivity implements RecyclerViewClickListener {
    private RecyclerView recyclerView;
    private Toolbar toolbar;

    private String[] myAOMCArr;
    private List<String> myAOMCList;

    private HeaderRecyclerAdapter headerRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_aomc);

        myAOMCArr = getResources().getStringArray(R.array.my_aomc_opt);
        // The array is copied into a new ArrayList instead of using the fixed-size list from
        // Arrays.asList directly, so the adapter gets a list that can grow or shrink.
        myAOMCList = new ArrayList<String>(Arrays.asList(myAOMCArr));
        headerRecyclerAdapter = new HeaderRecyclerAdapter(this, myAOMCList, this);

        initViews();
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_my_aomc);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The divider follows the layout manager's orientation, which is vertical by default for a
        // LinearLayoutManager, so a line is drawn between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(headerRecyclerAdapter);

    }

    @Override
    public void onListItemClicked(Object obj) {
        // The clicked object must be the entry text, or the cast throws ClassCastException.
        // Matching is exact and case-sensitive against English literals, so the resource array
        // entries must read exactly like these, and any other text opens nothing.
        String cardTitle = (String) obj;
        if (cardTitle.equals("My Profile")) {
            gotoScreen(this, MyProfileActivity.class);
        } else if (cardTitle.equals("My QR")) {
            gotoScreen(this, MyQRActivity.class);
        } else if (cardTitle.equals("Voting")) {
            gotoScreen(this, VotingActivity.class);
        } else if (cardTitle.equals("My Itinerary")) {
            gotoScreen(this, MyItineraryActivity.class);
        } else if (cardTitle.equals("My Questions")) {
            gotoScreen(this, MyQuestionsActivity.class);
        } else if (cardTitle.equals("My Feedback")) {
            gotoScreen(this, FeedbackActivity.class);
        }
    }

    @Override
    public void onListItemLongClicked(Object obj) {

    }

    /**
     * Starts cls with an explicit intent and leaves this activity on the back stack, so Back
     * returns to the menu.
     */
    public void gotoScreen(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

}
