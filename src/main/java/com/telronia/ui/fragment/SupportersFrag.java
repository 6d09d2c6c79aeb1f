/*
 * Builds a screen that lists supporter names. It inflates the partners layout, installs that
 * layout's toolbar as the host activity's action bar with the supporters title, and fills a
 * vertical RecyclerView with dividers from the supporters string array. The host must be an
 * AppCompatActivity, or the casts throw.
 */
package com.telronia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronia.R;
import com.telronia.adapter.RecyclerAdapter;

import java.util.Arrays;

/**
 * Lists the conference's supporters from a string array, under its own toolbar like the sponsors
 * list.
 */
public class SupportersFrag extends BaseFrag {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares the partners layout, so that layout must keep the toolbar and recyclerView ids.
        View rootView = inflater.inflate(R.layout.frag_partners, container, false);

        // Each time this view is created, the fragment's own toolbar becomes the activity's action
        // bar, with the supporters title.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_supporters);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that its own size does not depend on the adapter's
        // contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider takes its orientation from the layout manager, which is vertical here.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        // The adapter is given no click listener here.
        recyclerView.setAdapter(new RecyclerAdapter(getActivity(),
                Arrays.asList(getResources().getStringArray(R.array.supporters)), null));
        return rootView;
    }
}
