/*
 * Lists the SciProgramme rows stored in the local SQLite database for the current registration
 * number. onCreate resolves the registration number, opens a writable database, loads the matching
 * rows through MyItineraryDAO ordered by Programdatetime, and gives both the rows and the DAO to
 * the adapter. The database stays open for the activity's lifetime and is closed in onDestroy.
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
import com.telronia.adapter.MyItineraryRecyclerAdapter;
import com.telronia.dao.MyItineraryDAO;
import com.telronia.pojo.SciProgramme;

import java.util.List;

public class MyItineraryActivity extends BaseActivity {
    private TextView toolbarTitle;
    private Toolbar toolbar;

    private ImageButton calendar;

    private List<SciProgramme> sciProgList;
    private RecyclerView sciPrgRecyclerview;
    private MyItineraryDAO myItineraryDAO;
    private SQLiteDatabase db;
    private MyItineraryRecyclerAdapter adapter;

    private String regNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_itinerary);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_my_itinerary);

        // The registration number saved in settings takes priority; the value held by the
        // application is used only when the saved one is null or empty.
        regNo = getApp().getSettings().getRegNo();
        if (TextUtils.isEmpty(regNo)) {
            regNo = getApp().getRegNo();
        }

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        // The handle is kept in a field rather than a local because the DAO given to the adapter
        // keeps using it until onDestroy closes it.
        db = databaseHelper.getWritableDatabase();
        myItineraryDAO = new MyItineraryDAO(this, db);

        // Only rows whose regno equals the resolved number are returned, and the third argument is
        // an ordering clause that sorts them by Programdatetime.
        sciProgList = myItineraryDAO.findAllByField( "regno", regNo," order by Programdatetime");
        adapter = new MyItineraryRecyclerAdapter(this, sciProgList, myItineraryDAO);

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
        // Closing here ties the database's lifetime to the activity; any DAO call made after this
        // point would hit a closed database.
        db.close();
    }

}
