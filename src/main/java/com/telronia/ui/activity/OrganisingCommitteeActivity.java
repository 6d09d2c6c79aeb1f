/*
 * Shows the organising committee by pairing each name in organising_committee_names with the role
 * at the same index.
 */
package com.telronia.ui.activity;

import com.telronia.R;

public class OrganisingCommitteeActivity extends CommitteeListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.title_organising_committee;
    }

    @Override
    protected int getNamesRes() {
        return R.array.organising_committee_names;
    }

    @Override
    protected int getRolesRes() {
        return R.array.organising_committee_roles;
    }
}
