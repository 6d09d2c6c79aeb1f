package com.telronia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telronia.R;
import com.telronia.ui.fragment.PartnersFrag;

/**
 * Hosts the partners list; its fragments set their own toolbars and stack further screens in
 * content_frame, which Back unwinds one at a time.
 */
public class TradeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is replaced without a back-stack entry, so PartnersFrag stays the root and
        // Back from it finishes the activity.
        transaction.replace(R.id.content_frame, new PartnersFrag(), "PartnersFrag");
        transaction.commit();
    }
}
