package com.telronia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telronia.AppConfig;
import com.telronia.R;
import com.telronia.pojo.Base;
import com.telronia.pojo.UserDetails;
import com.telronia.utils.NetworkConnection;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login screen: validates the entered credentials, calls the login web service and, on success,
 * stores the returned user details and opens MyAOMCActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, WsCallCompleteListener {

    /**
     * Request code passed to the async adapter and checked again in onCallComplete so that only
     * this call's response is handled.
     */
    private static final int GET_LOG_IN_DETAILS_RESP = 111;

    private EditText txtUserName;
    private EditText txtPassword;

    private Button btnSignIn;
    private CheckBox chkKeepMeLogIn;

    /**
     * True only between onStart and onStop; a response that arrives while the activity is stopped
     * is kept and handled at the next onStart.
     */
    private boolean isAlive; // Flag containing activity's state
    private boolean hasPendingResult;
    private Object pendingResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate UI from XML file.
        setContentView(R.layout.activity_login);

        // ///////////
        // Hook up controls (views).
        txtUserName = findViewById(R.id.txtUserName);
        txtPassword = findViewById(R.id.txtPassword);
        chkKeepMeLogIn = findViewById(R.id.chkKeepMeLogIn);

        txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL covers the Enter key on hardware keyboards, so both paths submit
                // exactly like the Sign In button.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    hideKeyboard(txtPassword);
                    if (isValidationSuccess()) {
                        getLoginDetails();
                    }
                    // Returning true consumes the action, so the keyboard does not also try to
                    // move focus.
                    return true;
                }
                return false;
            }
        });

        btnSignIn = findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(this);
        // \\\\\\\\\\\\
    }

    @Override
    protected void onStart() {
        super.onStart();
        isAlive = true;
        if (hasPendingResult) {
            hasPendingResult = false;
            onCallComplete(pendingResult, GET_LOG_IN_DETAILS_RESP);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isAlive = false;
    }

    /**
     * Accepts only passwords of five or more characters, e.g. "abcd" fails and "abcde" passes.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSignIn:
                hideKeyboard(btnSignIn);
                if (isValidationSuccess()) {
                    getLoginDetails();
                }
                break;
        }
    }

    /**
     * Sends the entered credentials to the login web service.
     */
    public void getLoginDetails() {
        // Param containing data
        Map<String, String> param = new HashMap<>();

        // Both values are trimmed before sending, while isValidationSuccess checks the untrimmed
        // text, so a field of only spaces passes validation but sends an empty string.
        param.put("Username", txtUserName.getText().toString().trim());
        param.put("Password", txtPassword.getText().toString().trim());

        // Execute web service
        WebService<Map<String, String>, Base> wsClient = new WebService<>(param, AppConfig.Params.GET_LOGIN_DETAILS, Base.class, 0);
        // Enable/disable logging
        wsClient.setDebug(true);
        AsyncWebServiceAdapter<Map<String, String>, Base> wsAsyncExecutor = new AsyncWebServiceAdapter<>();
        // The response comes back asynchronously through onCallComplete with this request code.
        wsAsyncExecutor.getResponseObject(wsClient, this, GET_LOG_IN_DETAILS_RESP);

        // Display a progress dialog
        showProgDialog(this);
    }

    /**
     * @return {@code true} if user name and password are entered and a network is available.
     */
    public boolean isValidationSuccess() {
        // Stays false unless both fields are filled and a network is present; only the first
        // failing check shows its message.
        boolean readyForSubmission = false;

        if (isEmpty(txtUserName.getText().toString())) { // check if user name is entered
            shortToast(getString(R.string.user_name_req_err_msg));
        } else if (isEmpty(txtPassword.getText().toString())) { // check if password is entered
            shortToast(getString(R.string.password_req_err_msg));
        } else if (NetworkConnection.isNetworkAvailable(this)) { // check if there is Internet connection
            readyForSubmission = true;
        } else {
            longToast(getString(R.string.network_unavailable_error_msg));
        }

        return readyForSubmission;
    }

    /**
     * We get here when the <code>WebService</code> call is done.
     */
    @Override
    public void onCallComplete(Object resultObj, int webServiceRespCd) {

        // ////////////////////////////////////////////////////////////////////
        // If web service response code does not match calling activity's code,
        // then return; if activity is not alive, keep the response for onStart
        if (webServiceRespCd != GET_LOG_IN_DETAILS_RESP) return;
        if (!isAlive) {
            pendingResult = resultObj;
            hasPendingResult = true;
            return;
        }

        closeProgDialog(this);
        Base base = (Base) resultObj;

        // Both a null result and a non-zero error code count as failed credentials.
        if (base != null && base.getErrorCode() != null && base.getErrorCode() == 0) {
            List<UserDetails> userDetailsList = base.getUserDetailsList();

            // An empty or null list with error code 0 shows no message and leaves the screen open.
            if (userDetailsList != null && !userDetailsList.isEmpty()) {
                for (UserDetails userDetails : userDetailsList) {
                    // The registration number kept in the app holds for this session only; it is
                    // also written to settings only when "keep me logged in" is checked, which
                    // MainActivity reads to decide the login state after a restart.
                    getApp().setRegNo(userDetails.getRegNo());
                    String userDetailsJson = new Gson().toJson(userDetails);
                    getApp().getSettings().setUserDetailsJson(userDetailsJson);

                    if (chkKeepMeLogIn.isChecked()) {
                        getApp().getSettings().setRegNo(userDetails.getRegNo());
                    }
                    shortToast("Login successful");
                    // finish() runs before the next screen starts, so Back from MyAOMCActivity
                    // does not return to the login form. With several entries, every iteration
                    // repeats this, and the last entry's details win.
                    finish();
                    gotoScreen(this, MyAOMCActivity.class);
                }
            }
        } else {
            showMessageDialog("Login failed, please check your credentials");
        }
    }

    /**
     * @param context
     * @param gotoCls
     */
    public void gotoScreen(Context context, Class<?> gotoCls) {
        Intent intent = new Intent(context, gotoCls);
        startActivity(intent);
    }
}
