/*
 * Lists the SciProgramme rows that MyQuestionsDAO returns for the current registration number.
 * initViews, called from onCreate, sets up the toolbar, resolves the registration number, opens a
 * writable database, loads the rows ordered by Programdatetime and attaches them to the
 * RecyclerView through MyQuestionsRecyclerAdapter. The database handle stays in a field until
 * onDestroy closes it.
 */
package com.telronia.ui.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.adapter.MyQuestionsRecyclerAdapter;
import com.telronia.dao.MyQuestionsDAO;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.SciProgramme;

import java.util.List;

public class MyQuestionsActivity extends BaseActivity implements RecyclerViewClickListener {
    private TextView toolbarTitle;
    private Toolbar toolbar;

    private ImageButton calendar;

    private List<SciProgramme> sciProgList;
    private RecyclerView sciPrgRecyclerview;
    private MyQuestionsDAO myQuestionsDAO;
    private SQLiteDatabase db;
    private MyQuestionsRecyclerAdapter adapter;

    private String regNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_questions);
        initViews();

    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_my_questions);

        // The saved settings value wins; the application value is the fallback when the saved
        // number is null or empty, and the query below filters on whichever is chosen.
        regNo = getApp().getSettings().getRegNo();
        if (TextUtils.isEmpty(regNo)) {
            regNo = getApp().getRegNo();
        }

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        // The handle is stored in a field so that onDestroy can close the same connection the DAO
        // reads from.
        db = databaseHelper.getWritableDatabase();
        myQuestionsDAO = new MyQuestionsDAO(this, db);

        // The third argument is an ordering clause, so rows arrive sorted by Programdatetime.
        sciProgList = myQuestionsDAO.findAllByField( "regno", regNo," order by Programdatetime");
        // Unlike the itinerary adapter, this adapter receives the activity as its click listener
        // instead of the DAO.
        adapter = new MyQuestionsRecyclerAdapter(this, sciProgList, this);

        sciPrgRecyclerview = (RecyclerView) findViewById(R.id.sciPrgRecyclerview);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        sciPrgRecyclerview.setLayoutManager(layoutManager);
        sciPrgRecyclerview.setHasFixedSize(true);
        sciPrgRecyclerview.setItemAnimator(new DefaultItemAnimator());
        sciPrgRecyclerview.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing here limits the database opened in initViews to the activity's lifetime.
        db.close();
    }

    @Override
    public void onListItemClicked(Object obj) {

    }

    @Override
    public void onListItemLongClicked(Object obj) {

    }
}
