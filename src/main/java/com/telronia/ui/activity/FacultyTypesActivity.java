/*
 * Lists faculty categories read from a string array resource and opens the matching faculty screen
 * when a row is tapped. onCreate loads the labels and builds the HeaderRecyclerAdapter before
 * initViews attaches it to the RecyclerView. The adapter reports taps back to this activity as a
 * RecyclerViewClickListener, and onListItemClicked picks the destination from the label text.
 */
package com.telronia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class FacultyTypesActivity extends AppCompatActivity implements RecyclerViewClickListener {

    private RecyclerView recyclerView;
    private Toolbar toolbar;

    private List<String> facultyTypeList;
    private String[] facultyTypeArr;

    private HeaderRecyclerAdapter headerRecyclerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_types);

        facultyTypeArr = getResources().getStringArray(R.array.faculty_types);
        // The labels are copied into a new ArrayList so the adapter gets a resizable list, not the
        // fixed-size view that Arrays.asList returns.
        facultyTypeList = new ArrayList<>(Arrays.asList(facultyTypeArr));
        headerRecyclerAdapter = new HeaderRecyclerAdapter(this, facultyTypeList, this);

        initViews();
    }


    public void initViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_faculty);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        // That holds here because the list does not change after onCreate.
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

        // Routing compares the exact label text, so the resource entries must read "International"
        // and "National" to open a screen. Any other label, including one that differs only in
        // case, is ignored.
        if (item_str.equals("International")) {
            gotoScreen(this, InternationalFacultyActivity.class);
        } else if (item_str.equals("National")) {
            gotoScreen(this, NationalFacultyActivity.class);
        }
    }


    /**
     * Long presses are received but do nothing.
     */
    @Override
    public void onListItemLongClicked(Object item) {

    }


    public void gotoScreen(Context currentScreen, Class<?> nextScreen) {
        startActivity(new Intent(currentScreen, nextScreen));
    }

}
