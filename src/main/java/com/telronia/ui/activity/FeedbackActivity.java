/*
 * Lets a registered user rate a session on five star bars, add a comment and send the result to a
 * web service. onCreate resolves the registration number, and a tap then runs onClick,
 * isValidationSuccess and sendFeedbackToWeb. sendFeedbackToWeb starts an asynchronous call and
 * shows a progress dialog. The reply arrives in onCallComplete under the matching request code;
 * there the dialog is closed and the screen either finishes or shows the server's error message.
 */
package com.telronia.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.telronia.AppConfig;
import com.telronia.R;
import com.telronia.pojo.Base;
import com.telronia.pojo.Feedback;
import com.telronia.utils.NetworkConnection;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, WsCallCompleteListener {

    /**
     * This request code is passed to AsyncWebServiceAdapter and checked in onCallComplete to match
     * the reply to this submission.
     */
    private static final int ADD_SESSION_FEEDBACK_RESP = 111;

    public static final String SESSION_NAME = "session_name";
    public static final String SESSION_TYPE = "session_type";


    private Toolbar toolbar;
    private RatingBar rtrelevanceOfTopic;
    private RatingBar rtQltyOfSciContent;
    private RatingBar rtSpeakerProfile;
    private RatingBar rtVenue;
    private RatingBar rtAudioVisualArrangements;
    private EditText txtComment;
    private Button btnSubmit;

    private String regNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // The number saved in settings is preferred; the one held by the application object is
        // used when the saved value is null or empty.
        regNo = getApp().getSettings().getRegNo();
        if (TextUtils.isEmpty(regNo)) {
            regNo = getApp().getRegNo();
        }
        initViews(savedInstanceState);
    }


    public void initViews(Bundle savedInstanceState) {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_my_aomc);

        rtrelevanceOfTopic = findViewById(R.id.rtrelevanceOfTopic);
        rtQltyOfSciContent = findViewById(R.id.rtQltyOfSciContent);
        rtSpeakerProfile = findViewById(R.id.rtSpeakerProfile);
        rtVenue = findViewById(R.id.rtVenue);
        rtAudioVisualArrangements = findViewById(R.id.rtAudioVisualArrangements);
        txtComment = findViewById(R.id.txtComment);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnSubmit:
                if (isValidationSuccess()) {
                    sendFeedbackToWeb();
                }
                break;
        }
    }


    public boolean isValidationSuccess() {

        // The flag starts true, and only a missing network connection sets it to false. Ratings
        // and the comment are not checked, so each bar is sent with whatever value it currently
        // shows.
        boolean success = true;

        // first, check network connection
        if (!NetworkConnection.isNetworkAvailable(this)) {
            longToast(getString(R.string.network_unavailable_error_msg));
            success = false;
        }
        return success;
    }


    public void sendFeedbackToWeb() {

        Feedback feedback = new Feedback();

        feedback.setRelevanceOfTopic(rtrelevanceOfTopic.getRating());
        feedback.setQualityOfSciContent(rtQltyOfSciContent.getRating());
        feedback.setSpeakers(rtSpeakerProfile.getRating());
        feedback.setVenue(rtVenue.getRating());
        feedback.setAudioVisualArrangement(rtAudioVisualArrangements.getRating());
        feedback.setComments(txtComment.getText().toString());
        feedback.setRegNo(regNo);

        // The reply is requested as Base, which is why onCallComplete casts the response to Base.
        WebService webService = new WebService(feedback, AppConfig.Params.ADD_AOMC_FEEDBACK, Base.class, 1);
        webService.setDebug(true);
        new AsyncWebServiceAdapter().getResponseObject(webService, this, ADD_SESSION_FEEDBACK_RESP);
        // The progress dialog stays up until onCallComplete receives the reply for
        // ADD_SESSION_FEEDBACK_RESP and closes it.
        showProgDialog(this);
    }


    @Override
    public void onCallComplete(Object response, int requestCode) {

        if (requestCode == ADD_SESSION_FEEDBACK_RESP) {
            closeProgDialog(this);
            Base base = (Base) response;
            // A null response or a null error code closes the dialog and shows nothing. An error
            // code of 0 counts as success: the success toast appears and finish() closes the form.
            // Any other code, for example 5, shows the server's message and leaves the form open
            // for another try.
            if (base != null && base.getErrorCode() != null) {
                if (base.getErrorCode() == 0L) {
                    longToast(getString(R.string.feedback_submit_success));
                    finish();
                } else {
                    longToast(base.getErrorMsg());
                }
            }
        }
    }
}
