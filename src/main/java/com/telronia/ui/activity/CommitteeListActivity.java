package com.telronia.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.telronia.R;
import com.telronia.adapter.ImageDetailsRecyclerAdapter;
import com.telronia.pojo.ImageDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a committee's members from two parallel string arrays, names and roles, each with the
 * placeholder photo.
 */
public abstract class CommitteeListActivity extends BaseActivity {

    protected abstract int getTitleRes();

    protected abstract int getNamesRes();

    protected abstract int getRolesRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national_faculty);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getTitleRes());

        String[] names = getResources().getStringArray(getNamesRes());
        String[] roles = getResources().getStringArray(getRolesRes());
        List<ImageDetails> members = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            ImageDetails member = new ImageDetails();
            member.setImgName(names[i]);
            member.setImgDetails(roles[i]);
            member.setImgResoureId(R.mipmap.committee_member);
            members.add(member);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        recyclerView.setAdapter(new ImageDetailsRecyclerAdapter(this, members, null));
    }
}
