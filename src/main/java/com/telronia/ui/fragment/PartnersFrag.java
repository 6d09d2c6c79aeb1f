/*
 * Shows a list of partner categories read from a string array resource and opens a follow-up
 * screen when a row is tapped. onCreate builds the list and its adapter once per fragment
 * instance. onCreateView inflates the layout, and initViews wires the toolbar and the RecyclerView
 * to that adapter. The adapter reports taps through onListItemClicked, which matches the row text
 * and pushes SupportersFrag or SponsorsListFragment into content_frame with a back stack entry.
 */
package com.telronia.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.telronia.adapter.HeaderRecyclerAdapter;
import com.telronia.listener.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PartnersFrag extends BaseFrag implements RecyclerViewClickListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private HeaderRecyclerAdapter headerRecyclerAdapter;
    private List<String> partnersList;
    private String[] partnersArr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row labels and their order come entirely from this array, and the click handler below
        // matches two of them by exact text.
        partnersArr = getResources().getStringArray(R.array.partners_opt);
        // Copying into an ArrayList gives the adapter a resizable list rather than the fixed-size
        // view returned by Arrays.asList.
        partnersList = new ArrayList<>(Arrays.asList(partnersArr));
        // The adapter is built here, before any view exists, so the same instance is set on the
        // RecyclerView again if the view is recreated while the fragment lives.
        headerRecyclerAdapter = new HeaderRecyclerAdapter(getActivity(), partnersList, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_partners, container, false);
        initViews(rootView, savedInstanceState);

        return rootView;
    }


    /**
     * The casts require the host activity to be an AppCompatActivity, and getSupportActionBar
     * returns this toolbar only after setSupportActionBar has run.
     */
    private void initViews(View rootView, Bundle savedInstanceState) {
        toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_partners);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The divider takes the layout manager's orientation, which is vertical by default, so it
        // draws lines between rows.
        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecor);

        recyclerView.setAdapter(headerRecyclerAdapter);
    }

    @Override
    public void onListItemClicked(Object itemobj) {
        // The cast assumes the adapter passes the row's String. Matching is exact and
        // case-sensitive, and any other label does nothing.
        String item = (String) itemobj;
        if (item.equals("Supporters")) {
            gotoSupportersScreen();
        }else if(item.equals("Trade")){
            gotoTradePartersScreen();
        }
    }

    /**
     * Long presses are deliberately ignored.
     */
    @Override
    public void onListItemLongClicked(Object itemobj) {

    }

    /**
     * Using add rather than replace keeps this list in the container underneath, and
     * addToBackStack(null) makes Back pop the new fragment to show it again.
     */
    public void gotoTradePartersScreen() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        SponsorsListFragment sponsorsListFragment = new SponsorsListFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.content_frame, sponsorsListFragment, "SponsorsListFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void gotoSupportersScreen() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        SupportersFrag supportersFrag = new SupportersFrag();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.content_frame, supportersFrag, "SupportersFrag");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Starts a new activity for the given class rather than swapping fragments.
     */
    public void gotoScreen(final Context context, final Class<?> destinationClass) {
        startActivity(new Intent(context, destinationClass));
    }
}
