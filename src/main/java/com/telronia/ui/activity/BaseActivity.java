package com.telronia.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.telronia.AOMCApplication;
import com.telronia.R;

/**
 * Helpers shared by the app's screens: the application object, toasts, the progress dialog, a
 * message dialog, hiding the keyboard, the device details sent to the server, and the toolbar and
 * list set-up of the screens added beside the first ones.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * One dialog per activity, created on first use and reused after that.
     */
    private ProgressDialog progDialog;

    public AOMCApplication getApp() {
        // getApplication returns the instance of the manifest's application class; the cast throws
        // unless that class is AOMCApplication.
        return (AOMCApplication) getApplication();
    }

    /**
     * Null and "" both count as empty.
     */
    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    protected void shortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void longToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showProgDialog(Context context) {
        showProgDialog(context, getString(R.string.prog_diag_msg));
    }

    /**
     * One dialog at a time: a second call only changes the message of the one showing.
     */
    public void showProgDialog(Context context, String message) {
        if (progDialog == null) {
            // The dialog is tied to the context of the first call; later calls reuse it whatever
            // context they pass.
            progDialog = new ProgressDialog(context, R.style.prog_diag_style);
            // Back does not dismiss it; only closeProgDialog does.
            progDialog.setCancelable(false);
        }
        progDialog.setMessage(message);
        progDialog.show();
    }

    public void closeProgDialog(Context context) {
        // Does nothing when no dialog has been created or none is showing.
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
    }

    public void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.btn_lbl_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With a detached view the window token is null and the keyboard is not hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Makes the layout's toolbar the action bar, with this title.
     */
    protected void initToolbar(CharSequence title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The layout must contain R.id.toolbar; without it getSupportActionBar() returns null
        // here.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Sets the layout's RecyclerView up as a vertical list with a divider between rows.
     */
    protected RecyclerView initList() {
        // The layout must contain R.id.recyclerView.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider follows the layout manager's orientation, which is vertical by default.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        return recyclerView;
    }

    public String getDeviceName() {
        // Manufacturer and model, joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getAndroidVersion() {
        // The release string shown to users, e.g. "9", not the API level.
        return Build.VERSION.RELEASE;
    }

    /**
     * The versionName from the manifest, or null if the package cannot be read.
     */
    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
