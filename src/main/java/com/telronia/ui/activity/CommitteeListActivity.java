/*
 * Subclasses supply only three resource ids. onCreate reads the title and both arrays, builds one
 * ImageDetails per name, and hands the list to the RecyclerView adapter with null as its third
 * argument.
 */
package com.telronia.ui.activity;

import android.os.Bundle;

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

        initToolbar(getString(getTitleRes()));
        String[] names = getResources().getStringArray(getNamesRes());
        String[] roles = getResources().getStringArray(getRolesRes());
        List<ImageDetails> members = new ArrayList<>();
        // The loop runs over names, so roles needs at least as many entries. With 5 names and 4
        // roles, i = 4 throws ArrayIndexOutOfBoundsException, and any extra roles are ignored.
        for (int i = 0; i < names.length; i++) {
            ImageDetails member = new ImageDetails();
            member.setImgName(names[i]);
            member.setImgDetails(roles[i]);
            member.setImgResoureId(R.mipmap.committee_member);
            members.add(member);
        }

        initList().setAdapter(new ImageDetailsRecyclerAdapter(this, members, null));
    }
}
