/*
 * Collects a name, contact number, email and query, and checks the fields in a fixed order. If
 * every check passes, it hands the details to an external email app through a chooser addressed to
 * one fixed enquiry address. A tap runs onClick, then isValidationSuccess, then sendMail. The
 * chooser's result comes back through onActivityResult, where a cancelled result returns the user
 * to MainActivity. Toasts and the emptiness check come from BaseActivity.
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
import android.widget.EditText;

import com.telronia.R;
import com.telronia.utils.EmailValidator;
import com.telronia.utils.GMailSender;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    /**
     * This code ties the chooser started in sendMail to the check in onActivityResult. Results
     * that arrive with any other request code are ignored.
     */
    private static final int SEND_MAIL_REQ_CODE = 100;

    private EditText txtName;
    private EditText txtContactNo;
    private EditText txtEmailId;
    private EditText txtQuery;

    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initViews();
    }


    public void initViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_contact_us);

        txtName = findViewById(R.id.txtName);
        txtContactNo = findViewById(R.id.txtContactNo);
        txtEmailId = findViewById(R.id.txtEmailId);
        txtQuery = findViewById(R.id.txtQuery);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the submit button is handled; clicks from any other view fall through the switch
        // and do nothing.
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (isValidationSuccess()) {
                    sendMail();
                }
                break;
        }
    }

    public void sendMailInBackground() {
        GMailSender sender = new GMailSender("sender@mail.example", "YOUR_PASSWORD");
        try {
            sender.sendMail("This is Subject",
                    "This is body",
                    "sender@mail.example",
                    "recipient@mail.example");
        } catch (Exception e) {
            e.printStackTrace();
            shortToast("error in sending email");
        }
    }


    public void sendMail() {
        // Builds the body as HTML with one bold label per field and inserts each value exactly as
        // typed. Validation runs first so that no label goes out with an empty value.
        String htmlMsg = "<html><body>" +
                "<b>Name: </b>" + txtName.getText().toString() + "<br><br>\n\n" +
                "<b>Contact No.: </b>" + txtContactNo.getText().toString() + "<br><br>\n\n" +
                "<b>Email-Id: </b>" + txtEmailId.getText().toString() + "<br><br>\n\n" +
                "<b>Query/Comment: </b>" + txtQuery.getText().toString() + "<br>\n" +
                "</body></html>";


        final String to = "enquiry@events.example";
        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        mailIntent.setData(Uri.parse("mailto:"));
        // The message/rfc822 type narrows the chooser to apps that accept email messages.
        mailIntent.setType("message/rfc822");
        // EXTRA_EMAIL expects a String array, even when there is only a single recipient.
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "AOMC 2019 Enquiry Form");

        // Converting the HTML to a Spanned means the mail app receives bold labels and line breaks
        // rather than literal tags. The version split follows the same API 24 rule used elsewhere
        // for fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlMsg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlMsg));
        }


        mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // the user can choose the email client
            startActivityForResult(Intent.createChooser(mailIntent, "Send mail..."), SEND_MAIL_REQ_CODE);
        } catch (ActivityNotFoundException ex) {
            // This exception is thrown when no activity can take the chooser intent. The user sees
            // only this toast and stays on the filled-in form.
            shortToast("There is no email client installed.");
        }
    }


    public boolean isValidationSuccess() {

        // The flag starts false, so true is returned only from the final else, which is reached
        // after every check has passed.
        boolean success = false;

        // Checks run top to bottom and stop at the first failure, so each tap shows a single
        // toast. For example, an empty name together with a malformed email shows only the name
        // message.
        if (isEmpty(txtName.getText().toString())) {
            shortToast("Pls. enter your name.");
        } else if (isEmpty(txtContactNo.getText().toString())) {
            shortToast("Pls. enter your contact number.");
        } else if (isEmpty(txtEmailId.getText().toString())) {
            shortToast("Pls. enter your email id.");
        } else if (!EmailValidator.validate(txtEmailId.getText().toString())) {
            shortToast("Pls. enter correct email id.");
        } else if (isEmpty(txtQuery.getText().toString())) {
            shortToast("Pls. enter your query/comment.");
        } else {
            success = true;
        }

        return success;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEND_MAIL_REQ_CODE) {
            //after sending the email. if the user returns from the e-mail client.
            if (resultCode == RESULT_CANCELED) {
                // Only RESULT_CANCELED triggers navigation; any other result code leaves the user
                // on this form.
                gotoScreen(this, MainActivity.class);
            }
        }
    }


    public void gotoScreen(Context currentScreen, Class<?> nextScreen) {

        Intent intent = new Intent(currentScreen, nextScreen);
        // If a MainActivity already exists in the task, CLEAR_TOP finishes the activities above
        // it. SINGLE_TOP then reuses that instance through onNewIntent instead of recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
