/*
 * Shows a fixed vertical list of sponsor strip images and opens a full image for the tapped
 * sponsor. onCreate fills the list with nine drawable ids in display order. initViews builds a
 * SponsorsAdapter over that list each time the view is created. The adapter reports a tap through
 * onListItemClicked with the strip's resource id. That handler maps each strip to its brand image,
 * and gotoNextScreen passes the image id to a new SponsorsImgFragment that replaces the content of
 * content_frame.
 */
package com.telronia.ui.fragment;

import android.os.Bundle;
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
import com.telronia.adapter.SponsorsAdapter;
import com.telronia.listener.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class SponsorsListFragment extends BaseFrag implements RecyclerViewClickListener {

    private RecyclerView recyclerView;
    private SponsorsAdapter sponsorsAdapter;
    private List<Integer> sponsorsList;
    private Toolbar toolbar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each id added here needs a matching branch in onListItemClicked, or tapping that strip
        // does nothing.
        sponsorsList = new ArrayList<Integer>();
        sponsorsList.add(R.mipmap.sun_pharma_strip);
        sponsorsList.add(R.mipmap.biogen_strip);
        sponsorsList.add(R.mipmap.intas_strip);
        sponsorsList.add(R.mipmap.eris_strip);
        sponsorsList.add(R.mipmap.torrent_pharma_strip);
        sponsorsList.add(R.mipmap.alkem_strip);
        sponsorsList.add(R.mipmap.linux_strip);
        sponsorsList.add(R.mipmap.micro_labs_strip);
        sponsorsList.add(R.mipmap.arinna_strip);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_sponsors_list, container, false);
        initViews(rootView, savedInstanceState);

        return rootView;
    }

    private void initViews(View rootView, Bundle savedInstanceState) {
        toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_trade);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecor);

        // Unlike PartnersFrag, the adapter is created inside initViews, so each view creation gets
        // a fresh adapter over the same list.
        sponsorsAdapter = new SponsorsAdapter(getActivity(), sponsorsList, this);
        recyclerView.setAdapter(sponsorsAdapter);
    }

    @Override
    public void onListItemClicked(Object obj) {

        // The cast assumes the adapter passes the strip's Integer resource id.
        Integer item = (Integer) obj;

        // Comparing the Integer with an int constant unboxes it, so the values are compared rather
        // than object identity. For example, tapping the biogen strip opens biogen_brands, and
        // sun_pharma_a is the one image that SponsorsImgFragment pairs with a second page.
        if (item == R.mipmap.sun_pharma_strip) {
            gotoNextScreen(R.mipmap.sun_pharma_a);
        }else if (item == R.mipmap.biogen_strip) {
            gotoNextScreen(R.mipmap.biogen_brands);
        }else if (item == R.mipmap.intas_strip) {
            gotoNextScreen(R.mipmap.intas_brands);
        }else if (item == R.mipmap.eris_strip) {
            gotoNextScreen(R.mipmap.eris_brands);
        }else if (item == R.mipmap.torrent_pharma_strip) {
            gotoNextScreen(R.mipmap.torrent_pharma_brands);
        }else if (item == R.mipmap.alkem_strip) {
            gotoNextScreen(R.mipmap.alkem_brands);
        }else if (item == R.mipmap.linux_strip) {
            gotoNextScreen(R.mipmap.linux_brands);
        }else if (item == R.mipmap.micro_labs_strip) {
            gotoNextScreen(R.mipmap.micro_labs_brands);
        }else if (item == R.mipmap.arinna_strip) {
            gotoNextScreen(R.mipmap.arinna_brands);
        }

    }

    /**
     * Long presses have no effect on this list.
     */
    @Override
    public void onListItemLongClicked(Object obj) {

    }

    /**
     * imageId must be a drawable resource id, because SponsorsImgFragment reads it back from
     * IMG_ID and shows it as the first page.
     */
    public void gotoNextScreen(int imageId){
        Bundle args = new Bundle();
        args.putInt(SponsorsImgFragment.IMG_ID, imageId);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        SponsorsImgFragment sponsorsImgFragment = new SponsorsImgFragment();
        sponsorsImgFragment.setArguments(args);
        // replace removes every fragment currently in content_frame, including this list and the
        // PartnersFrag added beneath it. addToBackStack(null) lets Back reverse the transaction
        // and restore them.
        transaction.replace(R.id.content_frame, sponsorsImgFragment, "SponsorsImgFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
