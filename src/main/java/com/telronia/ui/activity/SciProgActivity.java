/*
 * Hosts the scientific programme screen. onCreate opens a writable database, wraps it in
 * SciProgrammeDAO and places a MasterFrag in content_frame with SCI_PROG_ID "1" added to the
 * intent extras. When a network is available, the floating button requests the programme from the
 * web service. onCallComplete then replaces all stored rows with the returned list and swaps in a
 * fresh MasterFrag. isAlive, set in onStart and onStop, decides whether a result is handled at
 * once or kept in pendingResult until the next onStart; MasterFrag calls setupTabLayout to bind
 * its pager to the tab strip.
 */
package com.telronia.ui.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.telronia.AppConfig;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.dao.DAOException;
import com.telronia.dao.SciProgrammeDAO;
import com.telronia.pojo.Base;
import com.telronia.pojo.SciProgramme;
import com.telronia.ui.fragment.programme.MasterFrag;
import com.telronia.utils.NetworkConnection;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SciProgActivity extends BaseActivity implements MasterFrag.TabLayoutSetupCallback, View.OnClickListener, WsCallCompleteListener{
    private Toolbar toolbar;
    /**
     * Opened in onCreate, shared with sciProgrammeDAO and closed in onDestroy, so the DAO must not
     * be used after onDestroy.
     */
    private SQLiteDatabase db;
    private SciProgrammeDAO sciProgrammeDAO;
    private FloatingActionButton fab;
    private String sciProgId;
    /**
     * True only between onStart and onStop. This keeps onCallComplete from closing dialogs or
     * committing fragment transactions while the activity is stopped; a result that comes then
     * is kept and handled at the next onStart.
     */
    private boolean isAlive;
    /**
     * A separate flag is needed because the stored result itself may be null and must still be
     * delivered.
     */
    private boolean hasPendingResult;
    private Object pendingResult;
    /**
     * Request code handed to the adapter and matched in onCallComplete to recognise this call's
     * result.
     */
    private static final int GET_SCI_PROGRAM_RESP = 1111;
    public static String SCI_PROG_ID = "sci_prog_id", FILTER_TYPE = "filter_type", FILTER_STRING = "filter_string";
   /**
    * Intent extras, or a new empty Bundle when none were given; the same object gets SCI_PROG_ID
    * and is set on every MasterFrag created here.
    */
   private Bundle args;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sci_prog);
        args = getIntent().getExtras();
        if(args == null){
            args = new Bundle();
        }

        db = new DatabaseHelper(this).getWritableDatabase();
        sciProgrammeDAO = new SciProgrammeDAO(this, db);

        initViews();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_sci_prog);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);

        /**
         * Show the filter hint dialog while its shown count is at most 1
         */
        if(getApp().getSettings().getFilterMsgCount() <= 1){
            showMessageDialog(getString(R.string.filter_dialog_msg));
            // Example: a count of 0 shows the dialog and stores 1, the next visit shows it again
            // and stores 2, and after that it no longer appears.
            getApp().getSettings().setFilterMsgCount(getApp().getSettings().getFilterMsgCount()+1);
        }

            // Same steps as loadTabs, run once at startup so stored data is shown before any
            // refresh.
            Fragment frag = new MasterFrag();
            sciProgId = "1";
            args.putString(SCI_PROG_ID, sciProgId);
            frag.setArguments(args);
            switchFrag(frag, "MasterFrag");
    }

    @Override
    protected void onStart() {
        super.onStart();
        isAlive = true;
        // The flag is cleared before redelivery. Because isAlive is already true, onCallComplete
        // handles the result instead of storing it again.
        if (hasPendingResult) {
            hasPendingResult = false;
            onCallComplete(pendingResult, GET_SCI_PROGRAM_RESP);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isAlive = false;
    }

    @Override
    public void showMessageDialog(String message) {
        // The single-space title keeps the dialog's title row, which holds the filter icon,
        // visible.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.prog_diag_style);
        builder.setMessage(message);
        builder.setIcon(R.mipmap.filter);
        builder.setTitle(" ");
        builder.create().show();
    }

    private void switchFrag(Fragment frag, String tag){
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();
        // replace removes whatever fragment is in content_frame, so repeated loads do not stack
        // MasterFrag instances.
        transaction.replace(R.id.content_frame, frag, tag);
        // Committing after the activity's state is saved throws, which is why results received
        // while stopped wait for onStart.
        transaction.commit();
    }

    @Override
    public void setupTabLayout(ViewPager pager, int[] titleRes) {
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);

        //Adjust tab titles
        for(int i = 0; i < titleRes.length; i++){
            // titleRes must not have more entries than the pager has pages, because getTabAt
            // returns null past the last tab.
            tabLayout.getTabAt(i).setText(titleRes[i]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from being added twice when the menu is created again.
        menu.clear();
        getMenuInflater().inflate(R.menu.sci_prog_opt_menu, menu);

        MenuItem item1 = menu.findItem(R.id.menuOptSession);
        SpannableString s1 = new SpannableString(getString(R.string.menu_opt_session));
        // Each title is wrapped in a span over its full length so every item gets its own text
        // colour.
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 0, s1.length(), 0);
        item1.setTitle(s1);

        MenuItem item2 = menu.findItem(R.id.menuOptTopic);
        SpannableString s2 = new SpannableString(getString(R.string.menu_opt_topic));
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimaryDark)), 0, s2.length(), 0);
        item2.setTitle(s2);

        MenuItem item3 = menu.findItem(R.id.menuOptFaculty);
        SpannableString s3 = new SpannableString(getString(R.string.menu_opt_faculty));
        s3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 0, s3.length(), 0);
        item3.setTitle(s3);

        MenuItem item4 = menu.findItem(R.id.menuOptSpeaker);
        SpannableString s4 = new SpannableString(getString(R.string.menu_opt_speaker));
        s4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue)), 0, s4.length(), 0);
        item4.setTitle(s4);

        MenuItem item5 = menu.findItem(R.id.menuOptChairPerson);
        SpannableString s5 = new SpannableString(getString(R.string.menu_opt_chairperson));
        s5.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 0, s5.length(), 0);
        item5.setTitle(s5);

    return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(db != null && db.isOpen()){
            db.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.fab:
                // Without a network the user only gets a toast and no request is made.
                if(NetworkConnection.isNetworkAvailable(this)){
                    getSciProgWebService();
                } else {
                    longToast(getString(R.string.network_unavailable_error_msg));
                }
                break;
        }
    }

    public void getSciProgWebService() {
        Map<String,String> map = new HashMap<String,String>();
        map.put("SessionFlag", "Android");

        // The response is parsed into Base, the type onCallComplete casts the result back to.
        WebService<Map<String,String>, Base> ws = new WebService<>(map, AppConfig.Params.GET_SCI_PROGRAMME, Base.class, 0);
        ws.setDebug(true);

        AsyncWebServiceAdapter<Map<String,String>, Base> wsAdapter = new AsyncWebServiceAdapter<>();
        wsAdapter.getResponseObject(ws, this, GET_SCI_PROGRAM_RESP);
        // The progress dialog is shown after the request is handed to the adapter, and
        // onCallComplete closes it.
        showProgDialog(this, "Loading please wait...");
    }

    @Override
    public void onCallComplete(Object result, int reqCode) {
        // A result that arrives while the activity is stopped waits for onStart.
        if(!isAlive && reqCode == GET_SCI_PROGRAM_RESP){
            pendingResult = result;
            hasPendingResult = true;
        } else if(reqCode == GET_SCI_PROGRAM_RESP){
            closeProgDialog(this);
            Base base = (Base) result;

            // getErrorCode is checked for null first because comparing a null boxed value to 0
            // would throw on unboxing.
            if(base!=null && base.getErrorCode()!=null && base.getErrorCode()==0){
                List<SciProgramme> listSciProgramme = base.getSciProgrammeList();

                // A null list leaves the stored rows and the screen unchanged; an empty list
                // clears the table and reloads empty tabs.
                if(listSciProgramme!= null){
                    try {
                        // Rows are deleted before the new list is inserted, so the table holds
                        // only the latest list. If create throws, the old rows are already gone
                        // and the tabs are not reloaded.
                        sciProgrammeDAO.deleteAll();
                        sciProgrammeDAO.create(listSciProgramme);
                        loadTabs();
                    } catch (DAOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Called after the database has been refilled; a new MasterFrag replaces the current one in
     * content_frame.
     */
    public void loadTabs() {
            Fragment frag = new MasterFrag();
            sciProgId = "1";
            args.putString(SCI_PROG_ID, sciProgId);
            frag.setArguments(args);
            switchFrag(frag, "MasterFrag");
    }
}
