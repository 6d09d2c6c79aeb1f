/*
 * Displays the user details stored in settings on a read-only profile screen. onCreate parses the
 * saved UserDetails JSON, and initViews binds the toolbar and labels, filling the labels only when
 * parsing produced an object.
 */
package com.telronia.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.telronia.R;
import com.telronia.pojo.UserDetails;
import com.google.gson.Gson;

public class MyProfileActivity extends BaseActivity {
    private Toolbar toolbar;

    private UserDetails userDetails;
    private TextView lblRegNo;
    private TextView lblName;
    private TextView lblMobileNo;
    private TextView lblEmailId;
    private TextView lblAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        String userDetailsJson = getApp().getSettings().getUserDetailsJson();
        // An empty or missing JSON string leaves userDetails null, so the labels keep their layout
        // defaults.
        if (!isEmpty(userDetailsJson)) {
            userDetails = new Gson().fromJson(userDetailsJson, UserDetails.class);
        }

        initViews();
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_my_profile);

        lblRegNo = (TextView) findViewById(R.id.lblRegNo);
        lblName = (TextView) findViewById(R.id.lblName);
        lblMobileNo = (TextView) findViewById(R.id.lblMobileNo);
        lblEmailId = (TextView) findViewById(R.id.lblEmailId);
        lblAddress = (TextView) findViewById(R.id.lblAddress);

        if (userDetails != null) {
            lblRegNo.setText(userDetails.getRegNo());
            String title = userDetails.getTitle();
            String fName = userDetails.getfName();
            String lName = userDetails.getlName();
            // The parts are joined with single spaces; for example, title Dr, first name A and
            // last name B give Dr A B. String concatenation writes a null part as the text null.
            lblName.setText(title + " " + fName + " " + lName);
            lblMobileNo.setText(userDetails.getMobile());
            lblEmailId.setText(userDetails.getEmail());
            String city = userDetails.getCity();
            String country = userDetails.getCountry();
            // City and country are joined with one space and no comma, while the QR screen joins
            // them with a comma and a space.
            lblAddress.setText(city + " " + country);
        }
    }

}
