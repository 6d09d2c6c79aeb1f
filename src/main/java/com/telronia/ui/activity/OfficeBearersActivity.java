/*
 * Shows the office bearers by pairing each name in office_bearers_names with the role at the same
 * index.
 */
package com.telronia.ui.activity;

import com.telronia.R;

public class OfficeBearersActivity extends CommitteeListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.title_office_bearers;
    }

    @Override
    protected int getNamesRes() {
        return R.array.office_bearers_names;
    }

    @Override
    protected int getRolesRes() {
        return R.array.office_bearers_roles;
    }
}
