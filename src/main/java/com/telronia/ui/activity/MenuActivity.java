package com.telronia.ui.activity;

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

import java.util.Arrays;
import java.util.List;

/**
 * A menu screen listing a string array; the row at index i opens getScreens()[i], so the array and
 * the screens must stay in the same order.
 */
public abstract class MenuActivity extends BaseActivity implements RecyclerViewClickListener {

    private List<String> menuList;

    protected abstract int getTitleRes();

    protected abstract int getMenuArrayRes();

    protected abstract Class<?>[] getScreens();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gen_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getTitleRes());

        menuList = Arrays.asList(getResources().getStringArray(getMenuArrayRes()));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        recyclerView.setAdapter(new HeaderRecyclerAdapter(this, menuList, this));
    }

    @Override
    public void onListItemClicked(Object item) {
        startActivity(new Intent(this, getScreens()[menuList.indexOf(item)]));
    }

    @Override
    public void onListItemLongClicked(Object item) {

    }
}
