/*
 * Collects three star ratings and a free text comment for one topic and posts them to the topic
 * feedback service. onCreate binds the rating bars and the submit button, and onClick checks the
 * network, builds a map keyed by the Feedback field names plus "Topic", and starts an asynchronous
 * POST tagged with a request code. The reply arrives in onCallComplete, which closes the progress
 * dialog that onClick opened and either finishes the screen or shows the server's error text.
 */
package com.telronia.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telronia.AppConfig;
import com.telronia.R;
import com.telronia.pojo.Base;
import com.telronia.pojo.Feedback;
import com.telronia.utils.NetworkConnection;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Rates the topic in the "topic" extra and sends the ratings and a comment, with the user's
 * registration number, to the topic feedback service; like My Feedback it closes on success and
 * shows the server's message on an error.
 */
public class TopicFeedbackActivity extends BaseActivity implements View.OnClickListener, WsCallCompleteListener {

    /**
     * Tags the submit call so that onCallComplete handles only the reply to it.
     */
    private static final int ADD_TOPIC_FEEDBACK_RESP = 111;

    private String topic;
    private RatingBar rtQltyOfSciContent;
    private RatingBar rtSpeakerProfile;
    private RatingBar rtrelevanceOfTopic;
    private EditText txtComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_feedback);

        initToolbar(getString(R.string.title_topic_feedback));

        // The same topic text is shown in the label and sent unchanged as the "Topic" value.
        topic = getIntent().getStringExtra("topic");
        ((TextView) findViewById(R.id.lblTopic)).setText(topic);
        rtQltyOfSciContent = findViewById(R.id.rtQltyOfSciContent);
        rtSpeakerProfile = findViewById(R.id.rtSpeakerProfile);
        rtrelevanceOfTopic = findViewById(R.id.rtrelevanceOfTopic);
        txtComment = findViewById(R.id.txtComment);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (!NetworkConnection.isNetworkAvailable(this)) {
            longToast(getString(R.string.network_unavailable_error_msg));
            return;
        }
        // The registration number saved in settings wins, and the app-level value is the fallback
        // when the saved one is null or empty.
        String regNo = getApp().getSettings().getRegNo();
        if (TextUtils.isEmpty(regNo)) {
            regNo = getApp().getRegNo();
        }

        Map<String, Object> feedback = new HashMap<>();
        feedback.put("Topic", topic);
        feedback.put(Feedback.REG_NO, regNo);
        // getRating returns a float, so each rating goes into the map as a Float, for example 3.5
        // for three and a half stars; a bar the user never touched sends the rating the layout
        // gave it.
        feedback.put(Feedback.QLTY_OF_SCI_CONTENT, rtQltyOfSciContent.getRating());
        feedback.put(Feedback.SPEAKERS, rtSpeakerProfile.getRating());
        feedback.put(Feedback.RELEVANCE_OF_TOPICS, rtrelevanceOfTopic.getRating());
        feedback.put(Feedback.COMMENTS, txtComment.getText().toString());

        // Method 1 makes WebService POST the map as a JSON body, and debug turns on its logging of
        // the request and reply.
        WebService<Map<String, Object>, Base> webService = new WebService<>(feedback, AppConfig.Params.ADD_TOPIC_FEEDBACK, Base.class, 1);
        webService.setDebug(true);
        new AsyncWebServiceAdapter<Map<String, Object>, Base>().getResponseObject(webService, this, ADD_TOPIC_FEEDBACK_RESP);
        showProgDialog(this);
    }

    @Override
    public void onCallComplete(Object response, int requestCode) {
        if (requestCode == ADD_TOPIC_FEEDBACK_RESP) {
            closeProgDialog(this);
            Base base = (Base) response;
            // A null reply (failed call or HTTP error) or one without an error code leaves the
            // screen open with no message, with the dialog already closed.
            if (base != null && base.getErrorCode() != null) {
                // An error code of 0 means success, so the toast is shown and the screen closes;
                // any other code shows the server's own message.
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
