/*
 * Collects presenting-author details and a list of co-authors for an abstract submission. When the
 * form passes validation, it sends them as Gson JSON in an Intent extra to
 * AbstractSubmissionActivity. The country picker reads from a local SQLite table through
 * CountryDAO. When that table is empty at creation, an asynchronous web-service call fetches the
 * countries, and onCallComplete replaces the table contents with them. Tapping the title, country,
 * registration-status and co-author title fields opens single-choice dialogs that write the chosen
 * text back into the field. Co-authors live in one in-memory list that the RecyclerView adapter is
 * built with, so each add or remove is followed by notifyDataSetChanged.
 */
package com.telronia.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telronia.AppConfig;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.adapter.CoAuthorRecyclerAdapter;
import com.telronia.dao.CountryDAO;
import com.telronia.dao.DAOException;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.AbstractDetails;
import com.telronia.pojo.Base;
import com.telronia.pojo.CoAuthor;
import com.telronia.pojo.Country;
import com.telronia.utils.EmailValidator;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AbstractAuthorDetailsActivity extends BaseActivity implements View.OnClickListener, WsCallCompleteListener, RecyclerViewClickListener {
    /**
     * Each field is read as a plain string. txtTitle, txtCountry, txtAOMCReg and txtCoAuthTitle
     * are filled by picking from dialogs opened in onClick rather than by free typing.
     */
    private EditText txtTitle, txtFName, txtLName, txtQualification, txtInstiAffi, txtCountry, txtCity, txtCurrentPosition, txtAddress,
                     txtMobileNo, txtEmailId, txtAOMCReg, txtRegNo, txtCoAuthTitle, txtCoAuthFName, txtCoAuthLName, txtCoAuthInstiAffi, txtCoAuthCurrentPosition;
    private Button btnAddCoAuthor, btnNext;
    private TextView lblRegNo;
    private Toolbar toolbar;
    /**
     * The same list instance is handed to coAuthorAdapter in onCreate, later placed into
     * AbstractDetails, and changed in onClick and showCoAuthorOpt.
     */
    private List<CoAuthor> coAuthors;
    private RecyclerView recyclerView;
    private CoAuthorRecyclerAdapter coAuthorAdapter;
    /**
     * Writable database opened in onCreate and shared with countryDAO; it is closed in onDestroy,
     * after which countryDAO cannot be used.
     */
    private SQLiteDatabase db;
    private CountryDAO countryDAO;
    /**
     * Request code passed to the async adapter and matched in onCallComplete, so the response can
     * be told apart from other calls.
     */
    private final static int GET_COUNTRY_RESP = 111;
    /**
     * True from onStart until onDestroy. onCallComplete drops results that arrive after the
     * screen is destroyed, so it does not touch dialogs or views then.
     */
    private boolean isAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abstract_author_details);
        // The list must exist before the adapter is constructed, because the adapter takes it as
        // its data source.
        coAuthors = new ArrayList<CoAuthor>();
        coAuthorAdapter = new CoAuthorRecyclerAdapter(this, coAuthors, this);
        DatabaseHelper databaseHelper = new DatabaseHelper(AbstractAuthorDetailsActivity.this);
        db = databaseHelper.getWritableDatabase();
        countryDAO = new CountryDAO(this, db);
        // Fetches only when no countries are stored, so a filled table is reused on later
        // launches. The call is asynchronous, so initViews runs and the form is usable before the
        // countries arrive.
        if(countryDAO.findAll().isEmpty()) callInitWebservices();
        initViews();
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_abstract_submission);
        txtTitle = (EditText) findViewById(R.id.txtTitle);
        // Clicks on these picker fields are routed to onClick, which opens the matching option
        // dialog.
        txtTitle.setOnClickListener(this);
        txtFName = (EditText) findViewById(R.id.txtFName);
        txtLName = (EditText) findViewById(R.id.txtLName);
        txtQualification = (EditText) findViewById(R.id.txtQualification);
        txtInstiAffi = (EditText) findViewById(R.id.txtInstiAffi);
        txtCountry = (EditText) findViewById(R.id.txtCountry);
        txtCountry.setOnClickListener(this);
        txtCity = (EditText) findViewById(R.id.txtCity);
        txtCurrentPosition = (EditText) findViewById(R.id.txtCurrentPosition);
        txtAddress = (EditText) findViewById(R.id.txtAddress);
        txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        txtEmailId = (EditText) findViewById(R.id.txtEmailId);
        txtAOMCReg = (EditText) findViewById(R.id.txtAOMCReg);
        txtAOMCReg.setOnClickListener(this);
        lblRegNo = (TextView) findViewById(R.id.lblRegNo);
        txtRegNo = (EditText) findViewById(R.id.txtRegNo);
        txtCoAuthTitle = (EditText) findViewById(R.id.txtCoAuthTitle);
        txtCoAuthTitle.setOnClickListener(this);
        txtCoAuthFName = (EditText) findViewById(R.id.txtCoAuthFName);
        txtCoAuthLName = (EditText) findViewById(R.id.txtCoAuthLName);
        txtCoAuthInstiAffi = (EditText) findViewById(R.id.txtCoAuthInstiAffi);
        txtCoAuthCurrentPosition = (EditText) findViewById(R.id.txtCoAuthCurrentPosition);
        btnAddCoAuthor = (Button) findViewById(R.id.btnAddCoAuthor);
        btnAddCoAuthor.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A LinearLayoutManager is vertical by default, and the divider takes its orientation from
        // it so lines are drawn between stacked rows.
        LinearLayoutManager coAuthorLayoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(coAuthorLayoutManager);
        // Declares that the RecyclerView's size does not depend on its adapter contents, so adding
        // or removing co-authors does not re-measure the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecor = new DividerItemDecoration(
                recyclerView.getContext(), coAuthorLayoutManager
                .getOrientation());
        recyclerView.addItemDecoration(itemDecor);
        recyclerView.setAdapter(coAuthorAdapter);
    }

    public void showPresentingAuthorTitleOpt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select title");
        // The index passed to onClick is the position in this same array, so the chosen entry is
        // copied into the field unchanged.
        final String[] titleArr = getResources().getStringArray(R.array.title_opt);
        builder.setItems(titleArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                txtTitle.setText(titleArr[item]);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showCountryOpt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select country");
        // Countries are read from the database each time the dialog opens. If the initial fetch
        // has not yet stored anything, the dialog has no items.
        List<Country> countries = countryDAO.findAll();
        final String opts[] = new String[countries.size()];
        for(int i = 0; i < countries.size(); i++) opts[i] = countries.get(i).getCountryName();
        builder.setItems(opts, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                txtCountry.setText(opts[item]);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showAOMCRegistrationOpt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select status");
        final String[] opts = getResources().getStringArray(R.array.yes_no_opt);
        builder.setItems(opts, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                txtAOMCReg.setText(opts[item]);
                // Case-sensitive match on the literal "Yes", so the yes_no_opt resource entry must
                // read exactly that. getAbstractDetails uses the same literal to decide whether to
                // include the registration number.
                if(opts[item].equals("Yes")){
                    lblRegNo.setVisibility(View.VISIBLE);
                    txtRegNo.setVisibility(View.VISIBLE);
                }
                else{
                    // GONE hides the field and frees its layout space. Any typed number stays in
                    // txtRegNo but is only read when the status is "Yes".
                    lblRegNo.setVisibility(View.GONE);
                    txtRegNo.setVisibility(View.GONE);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showCoAuthorTitleOpt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select title");
        final String[] titleArr = getResources().getStringArray(R.array.title_opt);
        builder.setItems(titleArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                txtCoAuthTitle.setText(titleArr[item]);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isAlive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        // Closed after super.onDestroy, so no DAO call can follow on this screen.
        db.close();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids not listed fall to the default case and do
        // nothing.
        switch (v.getId()) {
            case R.id.txtTitle:
                showPresentingAuthorTitleOpt();
            break;

            case R.id.txtCountry:
                showCountryOpt();
            break;

            case R.id.txtAOMCReg:
                showAOMCRegistrationOpt();
            break;

            case R.id.txtCoAuthTitle:
                showCoAuthorTitleOpt();
            break;

            case R.id.btnAddCoAuthor:
                if(isCoAuthorValidationSuccess()){
                    // ArrayList.add always returns true, so after successful validation the
                    // co-author is always appended, the list redrawn, and the inputs cleared for
                    // the next entry.
                    if(coAuthors.add(getCoAuthor())){
                        coAuthorAdapter.notifyDataSetChanged();
                        recyclerView.invalidate();
                        clearCoAuthorValues();
                    }
                }
            break;

            case R.id.btnNext:
                if(isValidationSuccess()){
                    // The whole form, including the co-author list, is serialized to one JSON
                    // string so it can travel as a single String extra.
                    gotoScreen(AbstractAuthorDetailsActivity.this, AbstractSubmissionActivity.class, new Gson().toJson(getAbstractDetails()));
                }
            break;

            default:
            break;
        }
    }

    /**
     * Starts cls with the JSON under AbstractSubmissionActivity.ABSTRACT_JSON; the caller supplies
     * an already-validated payload.
     */
    public void gotoScreen(Context context, Class<?> cls, String abstractDetailsJson) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(AbstractSubmissionActivity.ABSTRACT_JSON, abstractDetailsJson);
        startActivity(intent);
    }

    /**
     * Builds a snapshot of the presenting-author fields as strings. It passes the activity's own
     * coAuthors list rather than building a new one.
     */
    public AbstractDetails getAbstractDetails() {
        AbstractDetails abstractDetails = new AbstractDetails();
        abstractDetails.setTitle(txtTitle.getText().toString());
        abstractDetails.setfName(txtFName.getText().toString());
        abstractDetails.setlName(txtLName.getText().toString());
        abstractDetails.setQualification(txtQualification.getText().toString());
        abstractDetails.setInstitutionalAffiliation(txtInstiAffi.getText().toString());
        abstractDetails.setCountry(txtCountry.getText().toString());
        abstractDetails.setCity(txtCity.getText().toString());
        abstractDetails.setCurrentPosition(txtCurrentPosition.getText().toString());
        abstractDetails.setAddress(txtAddress.getText().toString());
        abstractDetails.setMobileNo(txtMobileNo.getText().toString());
        abstractDetails.setEmailId(txtEmailId.getText().toString());
        abstractDetails.setAomcRegStatus(txtAOMCReg.getText().toString());
        // The registration number is set only when the status is exactly "Yes"; otherwise it keeps
        // whatever AbstractDetails starts with.
        if(txtAOMCReg.getText().toString().equals("Yes")) abstractDetails.setAomcRegNo(txtRegNo.getText().toString());
        abstractDetails.setCoAuthors(coAuthors);
        return abstractDetails;
    }

    /**
     * Reads the five co-author inputs as they stand; isCoAuthorValidationSuccess is called first
     * in onClick, so none are empty when this runs from there.
     */
    public  CoAuthor getCoAuthor() {
        CoAuthor coAuthor = new CoAuthor();
        coAuthor.setCoAuthTitle(txtCoAuthTitle.getText().toString());
        coAuthor.setCoAuthFName(txtCoAuthFName.getText().toString());
        coAuthor.setCoAuthLName(txtCoAuthLName.getText().toString());
        coAuthor.setCoAuthInstiAffi(txtCoAuthInstiAffi.getText().toString());
        coAuthor.setCoAuthCurrentPosition(txtCoAuthCurrentPosition.getText().toString());
        return coAuthor;
    }

    public void clearCoAuthorValues() {
        // Passing null clears each field so the next co-author starts from a blank form.
        txtCoAuthTitle.setText(null);
        txtCoAuthFName.setText(null);
        txtCoAuthLName.setText(null);
        txtCoAuthInstiAffi.setText(null);
        txtCoAuthCurrentPosition.setText(null);
    }

    /**
     * Checks run top to bottom and stop at the first failure, which shows one toast. For example,
     * an empty last name and a malformed email give only the last-name message. Qualification is
     * never checked, so it may be left blank.
     */
    public boolean isValidationSuccess() {
        if(isEmpty(txtTitle.getText().toString())) shortToast("Pls. select presenting author title");
        else if(isEmpty(txtFName.getText().toString())) shortToast("Pls. enter presenting author first name");
        else if(isEmpty(txtLName.getText().toString())) shortToast("Pls. enter presenting author last name");
        else if(isEmpty(txtInstiAffi.getText().toString())) shortToast("Pls. enter Institution name");
        else if(isEmpty(txtCountry.getText().toString())) shortToast("Pls. select your country");
        else if(isEmpty(txtCity.getText().toString())) shortToast("Pls. enter your city");
        else if(isEmpty(txtCurrentPosition.getText().toString())) shortToast("Pls. enter your current position");
        else if(isEmpty(txtAddress.getText().toString())) shortToast("Pls. enter address");
        else if(isEmpty(txtMobileNo.getText().toString())) shortToast("Pls. enter your mobile number");
        else if(isEmpty(txtEmailId.getText().toString())) shortToast("Pls. enter your email id");
        else if(!EmailValidator.validate(txtEmailId.getText().toString())) shortToast("Pls. enter correct email id");
        else if(isEmpty(txtAOMCReg.getText().toString())) shortToast("Pls. select AOMC registration status");
        else if(!isEmpty(txtAOMCReg.getText().toString()) && txtAOMCReg.getText().toString().equalsIgnoreCase("Yes") &&
                isEmpty(txtRegNo.getText().toString())) shortToast("Pls. enter AOMC registration number");
        else return true;
        // Reached only after one of the branches above has shown its toast.
        return false;
    }

    /**
     * Same first-failure-wins pattern as isValidationSuccess, covering every one of the five
     * co-author fields.
     */
    public boolean isCoAuthorValidationSuccess() {
        if(isEmpty(txtCoAuthTitle.getText().toString())) shortToast("Pls. select Co-Author title");
        else if(isEmpty(txtCoAuthFName.getText().toString())) shortToast("Pls enter Co-Author first name");
        else if(isEmpty(txtCoAuthLName.getText().toString())) shortToast("Pls. enter Co-Author last name");
        else if(isEmpty(txtCoAuthInstiAffi.getText().toString())) shortToast("Pls. enter Co-Author institution name");
        else if(isEmpty(txtCoAuthCurrentPosition.getText().toString())) shortToast("Pls. enter Co-Author current position");
        else return true;
        return false;
    }

    public void callInitWebservices() {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        // Sends an empty parameter map to the GET_COUNTRY endpoint and asks for the response
        // parsed as Base.
        WebService webService = new WebService<>(urlParams, AppConfig.Params.GET_COUNTRY, Base.class, 0);
        webService.setDebug(true);
        AsyncWebServiceAdapter<HashMap<String, String>, Base> asyncWebServiceAdapter = new AsyncWebServiceAdapter<>();
        asyncWebServiceAdapter.getResponseObject(webService, AbstractAuthorDetailsActivity.this, GET_COUNTRY_RESP);
        // The progress dialog opened here is closed in onCallComplete when the country response
        // arrives.
        showProgDialog(AbstractAuthorDetailsActivity.this);
    }

    @Override
    public void onCallComplete(Object o, int callResponseCode) {
        // If the activity is destroyed, the result is ignored completely. The countries are not
        // saved, so the table stays empty and the next onCreate fetches again.
        if (!isAlive) return;
        switch (callResponseCode) {
            case GET_COUNTRY_RESP:
                // Closed before any null or error check, so the spinner is dismissed even when the
                // response is unusable.
                closeProgDialog(this);
                if (o == null) return;
                Base base = (Base) o;
                // The null check comes before the comparison so that unboxing a missing error code
                // cannot throw. Only code 0 leads to storing countries.
                if (base.getErrorCode() != null && base.getErrorCode() == 0) {
                    List<Country> countryList = base.getCountryList();
                    if (countryList == null) return;
                    else {
                        try {
                            // Existing rows are deleted before the new list is inserted, so the
                            // table holds just the latest server list. A DAOException is only
                            // printed, and the user sees no message.
                            countryDAO.deleteAll();
                            countryDAO.create(countryList);
                        } catch (DAOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            break;
        }
    }

    /**
     * Taps on a co-author row do nothing; only long presses are handled.
     */
    @Override
    public void onListItemClicked(Object o) {

    }

    @Override
    public void onListItemLongClicked(Object o)  {
        // The adapter passes the row's item object, cast here on the assumption that it is a
        // CoAuthor.
        showCoAuthorOpt((CoAuthor)o);
    }

    public void showCoAuthorOpt(final CoAuthor coAuthor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete Co-Author");
        // The click handler ignores which entry was picked, so choosing any option in
        // co_author_opt removes the co-author. Dismissing the dialog without choosing keeps it.
        final String [] opts = getResources().getStringArray(R.array.co_author_opt);
        builder.setItems(opts, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // List.remove(Object) drops the first element equal to coAuthor, then the adapter
                // is told to redraw.
                coAuthors.remove(coAuthor);
                coAuthorAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
