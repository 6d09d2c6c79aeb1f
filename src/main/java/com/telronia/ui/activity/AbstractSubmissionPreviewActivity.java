/*
 * Shows a read-only summary of the abstract and, on submit, both posts it to a web service and
 * opens an email chooser with a formatted copy. onCreate decodes AbstractDetails from the extra
 * key the entry screen uses, then initViews binds the labels before populateData fills them, an
 * order needed because populateData writes to those views. The submit button starts the
 * asynchronous call, shows a progress dialog that onCallComplete closes, and builds the mail
 * intent straight away without waiting for the server. Cancelling the chooser returns the user to
 * MainActivity.
 */
package com.telronia.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telronia.AppConfig;
import com.telronia.R;
import com.telronia.pojo.AbstractDetails;
import com.telronia.pojo.Base;
import com.telronia.pojo.CoAuthor;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;
import com.google.gson.Gson;

public class AbstractSubmissionPreviewActivity extends BaseActivity implements View.OnClickListener,WsCallCompleteListener {

    /**
     * Request code matched in onActivityResult to recognise the return from the mail chooser.
     */
    private static final int SEND_MAIL_REQ_CODE = 100;
    /**
     * Passed as the what value to the async adapter so onCallComplete can tell this call's
     * response apart.
     */
    private static final int ADD_ABSTRACT_USER = 111;

    private AbstractDetails abstractDetails;
    private String abstractJson;

    private Bundle args;
    private Toolbar toolbar;
    private TextView lblName,lblQualification,lblInstiAffi,lblCountry,lblCity,lblCurrentPosition,lblAddress,lblMobileNo,lblEmailId,lblAOMCReg,lblRegNo,lblCoAuth,
            lblAbsTitle,lblAbsObjectives,lblAbsMethods,lblAbsResults,lblAbsConclusions;
    private Button btnSubmitAbstract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abstract_submission_preview);
        args = getIntent().getExtras();
        // Unlike the entry screen, missing extras are tolerated here; abstractDetails then stays
        // null and every label keeps its layout text.
        if(args != null){
            abstractJson = args.getString(AbstractSubmissionActivity.ABSTRACT_JSON,null);
        }
        if(abstractJson != null){
            abstractDetails = new Gson().fromJson(abstractJson,AbstractDetails.class);
        }
        initViews();
        populateData();
    }

    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_abstract_submission_preview);

        lblName = findViewById(R.id.lblName);
        lblQualification = findViewById(R.id.lblQualification);
        lblInstiAffi = findViewById(R.id.lblInstiAffi);
        lblCountry = findViewById(R.id.lblCountry);
        lblCity = findViewById(R.id.lblCity);
        lblCurrentPosition = findViewById(R.id.lblCurrentPosition);
        lblAddress = findViewById(R.id.lblAddress);
        lblMobileNo = findViewById(R.id.lblMobileNo);
        lblEmailId = findViewById(R.id.lblEmailId);
        lblAOMCReg = findViewById(R.id.lblAOMCReg);
        lblRegNo = findViewById(R.id.lblRegNo);
        lblCoAuth = findViewById(R.id.lblCoAuth);
        lblAbsTitle = findViewById(R.id.lblAbsTitle);
        lblAbsObjectives = findViewById(R.id.lblAbsObjectives);
        lblAbsMethods = findViewById(R.id.lblAbsMethods);
        lblAbsResults = findViewById(R.id.lblAbsResults);
        lblAbsConclusions = findViewById(R.id.lblAbsConclusions);

        btnSubmitAbstract = findViewById(R.id.btnSubmitAbstract);
        btnSubmitAbstract.setOnClickListener(this);
    }

    public void populateData() {
        if(abstractDetails != null){
            lblName.setText("Name: "+abstractDetails.getTitle() +" "+abstractDetails.getfName() +" "+ abstractDetails.getlName());
            lblQualification.setText("Qualification: "+abstractDetails.getQualification());
            lblInstiAffi.setText("Institutional Affiliation: "+abstractDetails.getInstitutionalAffiliation());
            lblCountry.setText("Country: "+abstractDetails.getCountry());
            lblCity.setText("City: "+abstractDetails.getCity());
            lblCurrentPosition.setText("Current Position: "+abstractDetails.getCurrentPosition());
            lblAddress.setText("Address: "+abstractDetails.getAddress());
            lblMobileNo.setText("Mobile No: "+abstractDetails.getMobileNo());
            lblEmailId.setText("Email Id:"+abstractDetails.getEmailId());
            lblAOMCReg.setText("Registered for AOMC 2019: "+abstractDetails.getAomcRegStatus());
            // The registration number line is hidden entirely when empty rather than showing a
            // bare label.
            if(isEmpty(abstractDetails.getAomcRegNo())){
                lblRegNo.setVisibility(View.GONE);
            }
            else {
                lblRegNo.setVisibility(View.VISIBLE);
                lblRegNo.setText("Registration No.: "+abstractDetails.getAomcRegNo());
            }

            // Builds one line per co-author, with a newline before every entry except the first.
            // Example: title Dr, names A and B, affiliation Inst, position Pos gives "Dr A B   -
            // Inst   - Pos", the three spaces coming from two single-space appends plus the
            // leading space of " - ".
            StringBuilder sb = new StringBuilder();
            for(CoAuthor coAuth:abstractDetails.getCoAuthors()){
                if(!sb.toString().isEmpty()){
                    sb.append("\n");
                }
                sb.append(coAuth.getCoAuthTitle());
                sb.append(" ");
                sb.append(coAuth.getCoAuthFName());
                sb.append(" ");
                sb.append(coAuth.getCoAuthLName());
                sb.append(" ");
                sb.append(" ");
                sb.append(" - ");
                sb.append(coAuth.getCoAuthInstiAffi());
                sb.append(" ");
                sb.append(" ");
                sb.append(" - ");
                sb.append(coAuth.getCoAuthCurrentPosition());
            }

            lblCoAuth.setText(sb.toString());
            lblAbsTitle.setText("Abstract Title: "+abstractDetails.getAbstractTitle());
            lblAbsObjectives.setText("Objectives: "+abstractDetails.getAbstractObjectives());
            lblAbsMethods.setText("Methods: "+abstractDetails.getAbstractMethods());
            lblAbsResults.setText("Results: "+abstractDetails.getAbstractResults());
            lblAbsConclusions.setText("Conclusions: "+abstractDetails.getAbstractConclusion());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmitAbstract:
                // Both actions start from one tap; the mail chooser opens while the server call
                // may still be running.
                addAbstractUser();
                sendMail();
                break;
        }
    }

    public void addAbstractUser(){
        if(abstractDetails != null){
            // The request body is the whole details object, and the response is parsed as Base.
            WebService<AbstractDetails,Base> ws = new WebService<>(abstractDetails,
                    AppConfig.Params.ADD_ABSTRACT_USER,Base.class, 1);
            ws.setDebug(true);
            AsyncWebServiceAdapter<AbstractDetails, Base> wsAdapter = new AsyncWebServiceAdapter<>();
            wsAdapter.getResponseObject(ws,AbstractSubmissionPreviewActivity.this,ADD_ABSTRACT_USER);
            // The dialog is shown after the call is handed to the adapter and is closed in
            // onCallComplete under ADD_ABSTRACT_USER.
            showProgDialog(AbstractSubmissionPreviewActivity.this);
        }
    }

    public void sendMail(){
        // Co-authors here are comma-separated and carry only their names, with the last name
        // upper-cased, unlike the multi-line preview text.
        StringBuilder sbCoAuth = new StringBuilder();
        for(CoAuthor coAuth:abstractDetails.getCoAuthors()){
            if(!sbCoAuth.toString().isEmpty()){
                sbCoAuth.append(", ");
            }
            sbCoAuth.append(coAuth.getCoAuthTitle());
            sbCoAuth.append(" ");
            sbCoAuth.append(coAuth.getCoAuthFName());
            sbCoAuth.append(" ");
            sbCoAuth.append(coAuth.getCoAuthLName().toUpperCase());
        }

        String coAuthors = sbCoAuth.toString();

        // The body is HTML: the abstract title and the main author's last name are upper-cased,
        // the main author is underlined, and each section gets a bold heading; field values are
        // inserted as they are, without escaping.
        String htmlMsg ="<html><body><h3>"+ abstractDetails.getAbstractTitle().toUpperCase()+"</h3>\n"
                    +"<u>"+ abstractDetails.getTitle() + " "+ abstractDetails.getfName() + " "+ abstractDetails.getlName().toUpperCase()+"</u>, "
                    + coAuthors+"<br><br>\n\n"
                    +abstractDetails.getInstitutionalAffiliation()+", "+ abstractDetails.getCity() +", "+ abstractDetails.getCountry() + " <br><br>\n\n"
                    +"<b>Objectives: </b>"+ abstractDetails.getAbstractObjectives() +"<br><br>\n\n"
                    +"<b>Methods: </b>"+ abstractDetails.getAbstractMethods() +"<br><br>\n\n"
                    +"<b>Results: </b>"+ abstractDetails.getAbstractResults() +"<br><br>\n\n"
                    +"<b>Conclusions: </b>"+ abstractDetails.getAbstractConclusion()
                    + "<br>\n"
                    +"</body></html>";

        String[] emailTo = {"abstracts@events.example"};
        // The submitter's own address is copied so they receive the same message.
        String[] emailCc = {"coordinator@mail.example", abstractDetails.getEmailId()};
        String[] emailBcc = {"admin@support.example"};

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        // setType clears the mailto data set on the line above, so the intent is matched by the
        // rfc822 MIME type alone.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailTo);
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, emailCc);
        emailIntent.putExtra(android.content.Intent.EXTRA_BCC, emailBcc);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Poster");
        // Html.fromHtml(String) is deprecated from API 24, so newer devices pass
        // FROM_HTML_MODE_LEGACY; either way the extra carries styled text rather than the raw
        // markup.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlMsg,Html.FROM_HTML_MODE_LEGACY));
        } else {
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlMsg));
        }
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // Started for a result so that cancelling the chooser can be handled in
            // onActivityResult.
            startActivityForResult(Intent.createChooser(emailIntent,"Send mail..."),SEND_MAIL_REQ_CODE);
        }
        catch (ActivityNotFoundException ex) {
            // Only a missing mail handler is caught; in that case this toast is the only feedback.
            shortToast("There is no email client installed.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SEND_MAIL_REQ_CODE){
            // Only RESULT_CANCELED leads to navigation; any other result leaves the user on this
            // screen.
            if(resultCode == RESULT_CANCELED){
                gotoScreen(this, MainActivity.class);
            }
        }
    }

    @Override
    public void onCallComplete(Object response, int what) {
        switch (what){
            case ADD_ABSTRACT_USER:
                closeProgDialog(AbstractSubmissionPreviewActivity.this);
                // The response is never inspected, so the outcome of the server call has no
                // visible effect besides closing the dialog.
                break;
        }
    }

    public void gotoScreen(Context context, Class<?> classname){
        Intent i = new Intent(context,classname);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and finishes every
        // activity above it, instead of stacking a new copy.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
