/*
 * Serves as the app's home screen: each tile tap opens another screen, and startup runs several
 * one-time jobs through the server. On creation it downloads the scientific programme into a local
 * SQLite table when the network is up and the app has not stored it yet. It asks for storage and
 * phone-state permissions, then fetches the Firebase token and uploads it with device and app
 * details. It also asks for location permission so a geocoded address can be uploaded once. All
 * server replies come back to onCallComplete, keyed by request code, and settings flags record
 * each success so that job is not repeated on later launches.
 */
package com.telronia.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.telronia.AppConfig;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.dao.DAOException;
import com.telronia.dao.SciProgrammeDAO;
import com.telronia.pojo.AppData;
import com.telronia.pojo.Base;
import com.telronia.pojo.FCMData;
import com.telronia.pojo.SciProgramme;
import com.telronia.utils.NetworkConnection;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own click, web-service and location listener, so every callback arrives on
 * this instance and can use its fields directly.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, WsCallCompleteListener, LocationListener {

    /**
     * The three web-service request codes (111, 222, 333) must stay distinct, because
     * onCallComplete chooses its branch only by this number.
     */
    private static final int SEND_GCM_REG_ID = 111;
    private static final int SEND_APP_DATA = 222;
    private static final String TAG = "MainActivity" ;
    /**
     * The permission request codes 1, 2 and 3 are separate from the web-service codes and are
     * matched in onRequestPermissionsResult.
     */
    private static final int PERM_LOCATION_ACCESS = 3;
    private static final int GET_SCI_PROGRAM_RESP = 333;

    private ImageView btnGenInfo;
    private ImageView btnCommittees;
    private ImageView btnFaculty;
    private ImageView btnSciProg;
    private ImageView btnVenue;
    private ImageView btnReg;
    private ImageView btnMyAOMC;
    private ImageView btnPatientProg;
    private ImageView btnTrade;
    /**
     * Stays null until location permission is found granted, so onDestroy and onCallComplete test
     * it before removing updates.
     */
    private LocationManager locationManager;

    /**
     * Permission diag command ID.
     */
    private static final int PERMS_REQ_READ_PHONE_STATE = 2;

    /**
     * The request asks for storage first and phone state second, so in grantResults index 0 is
     * storage and index 1 is phone state.
     */
    private static final int PERM_WRITE_EXT_STORAGE_AND_READ_PHONE_STATE = 1;

    /**
     * Set true in onStart and cleared only in onDestroy, so replies are still handled while the
     * activity is stopped and ignored once it is destroyed.
     */
    private boolean isAlive; // Flag containing activity's state

    private ImageView imgLogInOut;

    private Snackbar snackbar;

    /**
     * The latest token from Firebase, kept here so the SEND_GCM_REG_ID reply can persist the exact
     * value the server accepted.
     */
    private String regToken;

    /**
     * Set only in sendAppData and never reset in this class; it tells the SEND_APP_DATA reply that
     * the request carried an address.
     */
    private boolean addressSent;

    private SciProgrammeDAO sciProgrammeDAO;

    /**
     * Opened writable in onCreate and shared with sciProgrammeDAO; it is closed in onDestroy, so
     * the DAO must not be used after that.
     */
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate UI from XML file.
        setContentView(R.layout.activity_main);

        // ////////////
        // Instantiate DB helper a create an instance of SQLiteDatabase
        // object.
        db = new DatabaseHelper(this).getWritableDatabase();
        // Create SciProgramme Data access objects
        sciProgrammeDAO = new SciProgrammeDAO(this, db);
        // \\\\\\\\\\\\\\

        // ////////////
        // Hook up controls (views).
        imgLogInOut = findViewById(R.id.imgLogInOut);
        // Every tile and the login/logout icon share one listener, and onClick tells them apart by
        // view id.
        imgLogInOut.setOnClickListener(this);
        btnGenInfo = findViewById(R.id.btnGenInfo);
        btnGenInfo.setOnClickListener(this);
        btnCommittees = findViewById(R.id.btnCommittees);
        btnCommittees.setOnClickListener(this);
        btnFaculty = findViewById(R.id.btnFaculty);
        btnFaculty.setOnClickListener(this);
        btnSciProg = findViewById(R.id.btnSciProg);
        btnSciProg.setOnClickListener(this);
        btnVenue = findViewById(R.id.btnVenue);
        btnVenue.setOnClickListener(this);
        btnReg = findViewById(R.id.btnReg);
        btnReg.setOnClickListener(this);
        btnMyAOMC = findViewById(R.id.btnMyAOMC);
        btnMyAOMC.setOnClickListener(this);
        btnPatientProg = findViewById(R.id.btnPatientProg);
        btnPatientProg.setOnClickListener(this);
        btnTrade = findViewById(R.id.btnTrade);
        btnTrade.setOnClickListener(this);

        // \\\\\\\\\\\\\

        if (NetworkConnection.isNetworkAvailable(this) && !getApp().isInitSciProg()) {
            // The init flag is set only after the list is stored, so a failed download or save is
            // tried again on the next onCreate that has a network.
            callInitWebService();
        }

        // Runs on every creation; when the permissions are missing, the token and app-data uploads
        // start later from onRequestPermissionsResult.
        checkPermissions();

        // Make sure we have permission to get location
        if (!getApp().getSettings().isAddressSent())
            checkLocationPermission();
    }

    /**
     * The icon is refreshed on every resume because the login screen or the logout dialog may have
     * changed the registration number in the meantime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Logged out only when both numbers are empty; LoginActivity always sets the in-memory
        // number but saves it to settings only when its keep-logged-in box is checked.
        if (isEmpty(getApp().getSettings().getRegNo()) && isEmpty(getApp().getRegNo())) {
            imgLogInOut.setImageResource(R.mipmap.login);
        } else {
            imgLogInOut.setImageResource(R.mipmap.logout);
        }
    }

    /**
     * Three outcomes: with both permissions granted it starts the uploads, if a rationale is due
     * it explains first, and otherwise it requests both at once under code 1.
     */
    public void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission
                        .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Get token
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener
                    (MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                        // The listener is registered with the activity as scope, so Play Services
                        // removes it when the activity stops and an early stop drops this token.
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            // The token is sent when none is stored or it differs from the stored
                            // one, and it is stored only after the server confirms in
                            // onCallComplete.
                            regToken = instanceIdResult.getToken();

                            // Send token if we do not have one or it has changed.
                            if (isEmpty(getApp().getSettings().getFirebaseRegId()) ||
                                    !getApp().getSettings().getFirebaseRegId().equals(regToken)) {
                                Log.e("RegToken", regToken);
                                sendRegistrationIdToServer(regToken);
                            }
                        }
                    });

            // Send app data
            if (!getApp().getSettings().isAppDataSent()) {
                // Null address arguments leave addressSent unchanged, so this upload never marks
                // the address as sent.
                sendAppData(null, null);
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale
                (this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale
                (this, Manifest.permission
                        .READ_PHONE_STATE)) {
            // The dialog's OK button repeats the same two-permission request, which lands in
            // onRequestPermissionsResult under the same code.
            showDialog();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE, Manifest.permission
                    .READ_PHONE_STATE}, PERM_WRITE_EXT_STORAGE_AND_READ_PHONE_STATE);
        }
    }

    /**
     * Check for location permission
     */
    public void checkLocationPermission()
    {
        // The request path runs only when neither fine nor coarse location is granted; with only
        // one granted, the else branch gets the manager but the check below registers nothing.
        if (ContextCompat.checkSelfPermission(getApplicationContext()
                    , Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // When the user has already refused once, an explanation dialog is shown first, and
            // its OK button makes the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale
                                                                             (this, Manifest.permission
                                                                                      .ACCESS_COARSE_LOCATION)) {
                showNeedForLocationPermissionDialog();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                                                             .ACCESS_FINE_LOCATION, Manifest.permission
                                                                             .ACCESS_COARSE_LOCATION},
                        PERM_LOCATION_ACCESS);
            }
        } else {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Updates are registered only when both fine and coarse are granted; for example,
            // coarse alone leaves locationManager set but with no listener.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission
                                                                           .ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
                // Network-based fixes arrive at most every 5000 ms and after at least 5 metres of
                // movement, and each one calls onLocationChanged.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
            } 
        }
    }

    /**
     * Explains why storage and phone state are needed, then asks again with code 1; the dialog has
     * no negative button.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_diag_title));
        builder.setMessage(getString(R.string.req_and_explain_need_ext_storage_access_and_read_phone_state_perms_msg));
        builder.setPositiveButton(R.string.lbl_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, Manifest.permission
                        .READ_PHONE_STATE}, PERM_WRITE_EXT_STORAGE_AND_READ_PHONE_STATE);
            }
        });
        builder.show();
    }

    /**
     * Same pattern as showDialog, but for both location permissions under PERM_LOCATION_ACCESS.
     */
    private void showNeedForLocationPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_diag_title));
        builder.setMessage(getString(R.string.req_and_explanin_need_location_perms_msg));
        builder.setPositiveButton(R.string.lbl_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission
                        .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        PERM_LOCATION_ACCESS);
            }
        });
        builder.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isAlive = true;
    }

    /**
     * Removing updates stops the location service from calling this destroyed instance, and
     * closing db ends the connection the DAO was using.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        db.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each branch guards on grantResults.length > 0, because an interrupted request delivers
        // an empty array.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERM_WRITE_EXT_STORAGE_AND_READ_PHONE_STATE:
                // Check if the permission has been granted
                //
                if (grantResults.length > 0) {
                    // The indexes follow the request order built in checkPermissions and
                    // showDialog.
                    boolean isExtStorageAccessPermGranted = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean isReadPhoneStatePermGranted = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;

                    if (isExtStorageAccessPermGranted && isReadPhoneStatePermGranted) {
                        // Unlike checkPermissions, this path fetches a token only when none is
                        // stored at all.
                        if (isEmpty(getApp().getSettings().getFirebaseRegId())) {
                            // Get token
                            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener
                                    (MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                                        @Override
                                        public void onSuccess(InstanceIdResult instanceIdResult) {
                                            regToken = instanceIdResult.getToken();

                                            // Send token if we do not have one or it has changed.
                                            if (isEmpty(getApp().getSettings().getFirebaseRegId()) ||
                                                    !getApp().getSettings().getFirebaseRegId().equals(regToken)) {
                                                Log.e("RegToken", regToken);
                                                sendRegistrationIdToServer(regToken);
                                            }
                                        }
                                    });
                        }

                        // Send app data
                        if (!getApp().getSettings().isAppDataSent()) {
                            sendAppData(null, null);
                        }
                    } else {
                        // A refusal of either permission closes the home screen; the toast below
                        // still shows because a toast does not depend on this activity's window.
                        finish();


                        // Check if there is a need for explanation for the permissions that are needed
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_PHONE_STATE)) {
                            // A false rationale for phone state, as after a permanent refusal,
                            // shows the phone-state message; the storage message is shown only
                            // when phone state still allows a rationale.
                            longToast(getString(R.string.get_app_id_perms_msg));
                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            longToast(getString(R.string.req_and_explain_need_ext_storage_access_perms_msg));
                        }

                    }
                }
                break;
            // Code 2 comes from isPermsGranted and its snackbar; nothing is done here, and the
            // next getMyImeiNO call checks the permission again.
            case PERMS_REQ_READ_PHONE_STATE:
                break;
            case PERM_LOCATION_ACCESS:{
                if (grantResults.length > 0){
                    // Only index 0, fine location, is tested here, and then both permissions are
                    // checked again before updates are registered.
                    boolean isLocationPermGranted = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;

                    if (isLocationPermGranted) {
                        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission
                                .ACCESS_COARSE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED) {
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
                        } 
                    }

                }

                break;
            }
        }
    }

    /**
     * SessionFlag=Android is the only parameter; the reply comes back under GET_SCI_PROGRAM_RESP,
     * which also closes the progress dialog shown below.
     */
    public void callInitWebService() {
        // Param containing data
        Map<String, String> param = new HashMap<>();

        param.put("SessionFlag", "Android");

        // Execute web service
        WebService<Map<String, String>, Base> wsClient = new WebService<>(param, AppConfig.Params.GET_SCI_PROGRAMME, Base.class, 0);
        // Enable/disable logging
        wsClient.setDebug(true);
        AsyncWebServiceAdapter<Map<String, String>, Base> wsAsyncExecutor = new AsyncWebServiceAdapter<>();
        wsAsyncExecutor.getResponseObject(wsClient, this, GET_SCI_PROGRAM_RESP);

        // Display a progress dialog
        showProgDialog(this);
    }

    /**
     * Sends the FCM registration token of this device to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationIdToServer(String token) {
        // The token is sent only when a device ID can be read, the network is up and the token is
        // non-null; a missing device ID skips the upload without any message.
        if (!isEmpty(getMyImeiNO(this, btnCommittees))) {
            // Check to make sure there is Internet connection
            if (NetworkConnection.isNetworkAvailable(this)) {
                if (token != null) {
                    FCMData fcmData = new FCMData();
                    fcmData.setImeiNo(getMyImeiNO(this, btnCommittees));
                    fcmData.setAppName(getString(R.string.short_app_name));
                    fcmData.setFirebaseInstanceId(token);
                    fcmData.setPlatform("Android");

                    // Execute web service
                    WebService<FCMData, Base> wsClient = new WebService<>(fcmData,
                            AppConfig.Params.ADD_DEVICE_TOKEN, Base.class, 1);
                    // Enable/disable logging
                    wsClient.setDebug(true);
                    AsyncWebServiceAdapter<FCMData, Base> wsAsyncExecutor = new
                            AsyncWebServiceAdapter<>();
                    // The reply under SEND_GCM_REG_ID persists regToken; until then the stored ID
                    // differs from the token, so the next checkPermissions sends it again.
                    wsAsyncExecutor.getResponseObject(wsClient, this, SEND_GCM_REG_ID);
                }
            } else {
                shortToast(getString(R.string.network_unavailable_error_msg));
            }
        }
    }

    /**
     * Sends device and app details, optionally with the device's address, to the server.
     */
    public void sendAppData(String cityCountry, String downloadLocation) {
        // Check to make sure there is Internet connection
        if (NetworkConnection.isNetworkAvailable(this) && getMyImeiNO(this, btnCommittees) != null) {
            // Remember whether an address is part of this request
            if (!isEmpty(cityCountry) && !isEmpty(downloadLocation)) {
                // Both parts must be non-empty; onLocationChanged passes, for example, "Lyon,
                // France" and an address line, which sets the flag, while checkPermissions passes
                // nulls.
                addressSent = true;
            }

            // A device ID is read again for the payload; within this branch it was already
            // non-null, since the permission checks pass the same way.
            AppData appData = new AppData();
            appData.setImeiNo(getMyImeiNO(this, btnCommittees));
            appData.setModelName(getDeviceName());
            appData.setOsVersion(getAndroidVersion());
            appData.setPlatformDetails("Android");
            appData.setAppVersion(getAppVersion());
            // When called without an address these two fields stay null in the request.
            appData.setCityCountry(cityCountry);
            appData.setDownloadLocation(downloadLocation);
            // Execute web service
            WebService<AppData, Base> wsClient = new WebService<>(appData, AppConfig.Params.ADD_APP_VERSION_INFO, Base.class, 1);
            // Enable/disable logging
            wsClient.setDebug(true);
            AsyncWebServiceAdapter<AppData, Base> wsAsyncExecutor = new AsyncWebServiceAdapter<>();
            // Success is handled under SEND_APP_DATA, which sets the app-data flag and, if
            // addressSent is true, the address flag.
            wsAsyncExecutor.getResponseObject(
                    wsClient, this, SEND_APP_DATA);
        } else {
            // Shown whenever either check fails, including when no device ID is available.
            shortToast(getString(R.string.network_unavailable_error_msg));  // Display a warning
            // message
        }
    }

    /**
     * Method for reading the phone ID of the handset.
     *
     * @param context Host {@link Context} for getting the phone ID of the device.
     * @param anchor  View used to display permission messages.
     * @return IMEI number, or {@code null} if the permission is not granted.
     */
    protected String getMyImeiNO(Context context, View anchor) {
        // There is a need to check to make sure there is the permission to
        // access this info
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Check if we have the READ_PHONE_STATE permission
            if (isPermsGranted(anchor)) {
                // The outer check has already confirmed the permission, so isPermsGranted returns
                // true here without showing any snackbar.
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                return telephonyManager.getDeviceId();
            }
        }

        // Null tells callers that no ID was read; sendAppData tests for null before building its
        // payload.
        return null;
    }

    /**
     * Checks to make sure {@code android.Manifest.permission#READ_PHONE_STATE} permission
     * is granted on the device.
     *
     * @return Returns {@code true} if {@code  android.Manifest.permission#READ_PHONE_STATE}
     * permission
     * is granted.
     */
    public boolean isPermsGranted(View anchor) {
        // When the permission is missing it either shows an indefinite snackbar whose OK button
        // requests it, or shows a short note and requests it straight away; both cases return
        // false, so the caller has to try again after the grant.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {

            // Check if there is a need for explanation to why we need this permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {
                showSnackbar(anchor, R.string.get_app_id_perms_msg);
            } else {
                snackbar = Snackbar.make(anchor, R.string.req_phone_state_perms_msg,
                        Snackbar.LENGTH_SHORT);
                snackbar.show();
                // Request permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMS_REQ_READ_PHONE_STATE);
            }

            return false;
        }

        return true;
    }

    /**
     * Method responsible for displaying a snack bar.
     *
     * @param anchor   The view used to display the snack bar.
     * @param resTxtId An Android string resource ID.
     */
    private void showSnackbar(View anchor, int resTxtId) {
        // Kept in the field so dismissSnackbar can close it; an indefinite snackbar stays until
        // dismissed or its action is tapped.
        snackbar = Snackbar.make(anchor, resTxtId, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.lbl_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMS_REQ_READ_PHONE_STATE);
            }
        });
        snackbar.show();
    }

    /**
     * Dismiss the snack bar.
     */
    public void dismissSnackbar() {
        // Only the most recently created snackbar is held, so only that one can be dismissed here.
        if (snackbar != null) { // if snack bar is not null, then dismiss it.
            snackbar.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGenInfo:
                gotoScreen(this, GenInfoActivity.class);
                break;
            case R.id.btnCommittees:
                gotoScreen(this, CommitteeActivity.class);
                break;
            case R.id.btnFaculty:
                gotoScreen(this, FacultyTypesActivity.class);
                break;
            case R.id.btnSciProg:
                gotoScreen(this, SciProgActivity.class);
                break;
            case R.id.btnPatientProg:
                // The PDF name is passed as an extra under AppConfig.Constants.PATH, and the
                // viewer reads it from there.
                gotoPdfViewerScreen(this, "PatientSession.pdf");
                break;
            case R.id.btnVenue:
                gotoScreen(this, VenueActivity.class);
                break;
            case R.id.btnReg:
                gotoScreen(this, RegistrationActivity.class);
                break;
            case R.id.btnTrade:
                gotoScreen(this, TradeActivity.class);
                break;
            case R.id.btnMyAOMC:
                // This uses the same logged-in test as onResume, so the tile and the icon always
                // agree.
                if (isEmpty(getApp().getSettings().getRegNo()) && isEmpty(getApp().getRegNo())) {
                    gotoScreen(this, LoginActivity.class);
                } else {
                    gotoScreen(this, MyAOMCActivity.class);
                }
                break;
            // When logged out the icon opens the login screen; when logged in it asks for
            // confirmation before logging out.
            case R.id.imgLogInOut:
                if (isEmpty(getApp().getSettings().getRegNo()) && isEmpty(getApp().getRegNo())) {
                    gotoScreen(this, LoginActivity.class);
                } else {
                    showConfirmLogOutDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The intent has no flags, so this screen stays on the back stack under the new one.
     */
    public void gotoScreen(Context context, Class<?> gotoCls) {
        Intent intent = new Intent(context, gotoCls);
        startActivity(intent);
    }

    public void gotoPdfViewerScreen(Context context, String pdfPath) {
        Intent intent = new Intent();
        intent.setClass(context, PdfViewerActivity.class);
        intent.putExtra(AppConfig.Constants.PATH, pdfPath);
        startActivity(intent);
    }


    /**
     * Only a positive button is set, so dismissing the dialog leaves the login state unchanged.
     */
    public void showConfirmLogOutDialog()  {
        // Create a dialog asking the user to confirm logging out
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.prog_diag_style);
        builder.setTitle(R.string.log_out_diag_title);
        builder.setMessage(R.string.log_out_confirmation_msg);
        builder.setPositiveButton(R.string.btn_lbl_log_out,
                new DialogInterface.OnClickListener() {

                    @Override
                    @TargetApi(android.os.Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Clears the in-memory number, the saved number and the saved user-details
                        // JSON, then updates the icon directly because onResume will not run while
                        // the dialog is on screen.
                        getApp().setRegNo(null);
                        getApp().getSettings().setRegNo(null);
                        getApp().getSettings().setUserDetailsJson(null);
                        imgLogInOut.setImageResource(R.mipmap.login);

                    }
                });

        // Create the dialog and display it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Replies are routed by request code; failed token or app-data uploads are dropped silently,
     * and their settings flags stay unset, so they are retried on a later launch.
     */
    @Override
    public void onCallComplete(Object resultObj, int webServiceRespCd) {
        // ////////////////////////////////////////////////////////////////////
        // If activity is destroyed then return
        if (!isAlive) return;

        Base base = null;

        if (webServiceRespCd == SEND_GCM_REG_ID){ // Send FCM device registration ID
            if (resultObj != null) {
                base = (Base) resultObj;
                // The token is saved only after the server returns error code 0, and
                // checkPermissions compares new tokens against this saved value.
                if (base != null && base.getErrorCode() != null && base.getErrorCode() == 0 && !isEmpty(regToken)) {
                    getApp().getSettings().setFirebaseRegId(regToken);
                }
            }
        } else if (webServiceRespCd == SEND_APP_DATA) {
            if (resultObj != null) {
                base = (Base) resultObj;
                if (base != null && base.getErrorCode() != null && base.getErrorCode() == 0) {
                    // Once this is set, checkPermissions and onRequestPermissionsResult no longer
                    // send app data without an address.
                    getApp().getSettings().setAppDataSent(true);

                    // After the address flag is saved, onCreate skips checkLocationPermission on
                    // later launches, and the current updates are removed.
                    if (addressSent) {
                        getApp().getSettings().setAddressSent(true);
                        // No more address to send, so location updates are no longer needed.
                        if (locationManager != null) {
                            locationManager.removeUpdates(this);
                        }
                    }
                }
            }
        } else if (webServiceRespCd == GET_SCI_PROGRAM_RESP){
            // Close progress dialog
            closeProgDialog(this);

            // A null result casts to null here, and the test below handles that.
            base = (Base) resultObj;

            if (base != null && base.getErrorCode() != null && base.getErrorCode() == 0) {
                List<SciProgramme> sciProgrammeList = base.getSciProgrammeList();

                if (sciProgrammeList != null) {
                    try {
                        // Delete all the records in the existing table
                        sciProgrammeDAO.deleteAll();
                        sciProgrammeDAO.create(sciProgrammeList);
                        getApp().setInitSciProg(true);
                    } catch (DAOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /*
    Get the user's address from the provided coordinates.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Asks the geocoder for one address; a failure or an empty result throws into the catch,
        // and nothing is sent for that fix.
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // The settings flag is set only after the server confirms, so fixes that arrive before
            // the reply each send their own request.
            if (!getApp().getSettings().isAddressSent()) {
                // The first argument joins locality and country, for example "Lyon, France", and
                // the second is the first address line.
                sendAppData(addresses.get(0).getLocality() + ", " + addresses.get(0).getCountryName(), addresses.get(0).getAddressLine(0));
            }
            Log.d(TAG, addresses.get(0).getAddressLine(0) + "~ " + addresses.get(0).getAddressLine(1) + "~ " + addresses.get(0).getAddressLine(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty bodies, required by LocationListener; provider and status changes have no effect here.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
