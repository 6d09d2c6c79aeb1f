package com.telronia.ui.activity;

import android.content.Intent;
import android.os.Bundle;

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

        initToolbar(getString(getTitleRes()));
        // Arrays.asList gives a fixed-size view, so the menu cannot grow or shrink at run time.
        menuList = Arrays.asList(getResources().getStringArray(getMenuArrayRes()));
        initList().setAdapter(new HeaderRecyclerAdapter(this, menuList, this));
    }

    @Override
    public void onListItemClicked(Object item) {
        // indexOf finds the first equal string, so two identical menu texts both open the first
        // one's screen. getScreens() needs at least as many entries as the array.
        startActivity(new Intent(this, getScreens()[menuList.indexOf(item)]));
    }

    @Override
    public void onListItemLongClicked(Object item) {

    }
}
