/*
 * Shows a fixed list of international faculty, each row with a photo, a name and a country.
 * onCreate fills three parallel arrays and joins them index by index into ImageDetails objects. It
 * then passes the list to ImageRecyclerAdapter before initViews attaches the adapter to a vertical
 * RecyclerView. Taps and long presses reach this activity but do nothing.
 */
package com.telronia.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.telronia.R;
import com.telronia.adapter.ImageRecyclerAdapter;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.ImageDetails;

import java.util.ArrayList;
import java.util.List;

public class InternationalFacultyActivity extends AppCompatActivity implements RecyclerViewClickListener {

    private RecyclerView recyclerView;
    private Toolbar toolbar;

    private List<ImageDetails> facultyList;

    private ImageRecyclerAdapter imgRecyclerAdapter;

    /**
     * These three arrays are parallel: entry i of each describes the same person, so they must
     * stay in the same order. Each currently holds 19 entries.
     */
    private Integer[] facultyArr;
    private String[] facultyNameArr;
    private String[] facultyDescArr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_faculty);
        facultyList = new ArrayList<>();

        facultyArr = new Integer[]{R.mipmap.ami_mankodi, R.mipmap.andoni_urtizberea, R.mipmap.andrew_kornberg,
                R.mipmap.dae_seong_kim, R.mipmap.david_hutchinson, R.mipmap.hans_damian,
                R.mipmap.ichizo_nishino, R.mipmap.kenneth_fischbeck, R.mipmap.khean_jin_goh,
                R.mipmap.k_t_wong, R.mipmap.madhuri_hegde, R.mipmap.priya_kishnani,
                R.mipmap.raymond_rosales, R.mipmap.sanjeev_nandedkar, R.mipmap.sophelia_chan,
                R.mipmap.steve_wilton, R.mipmap.t_umapathi, R.mipmap.william_david,
                R.mipmap.young_chul_choi};

        facultyNameArr = new String[]{"Ami Mankodi", "Andoni Urtizberea", "Andrew Kornberg",
                "Dae Seong Kim", "David Hutchinson", "Hans Damian", "Ichizo Nishino",
                "Kenneth Fischbeck", "K J Goh", "K T Wong", "Madhuri Hegde", "Priya Kishnani",
                "Raymond Rosales", "Sanjeev Nandedkar", "Sophelia Chan", "Steve Wilton",
                "T Umapathi", "William David", "Young-Chul Choi"};

        facultyDescArr = new String[]{"USA", "France", "Australia", "South Korea",
                "New Zealand", "Philippines", "Japan", "USA", "Malaysia", "Malaysia", "USA",
                "USA", "Phillipines", "USA", "Hong Kong", "Australia", "Singapore", "USA",
                "South Korea"};

        // The loop is bounded by facultyArr alone. A shorter name or country array would make
        // indexing throw ArrayIndexOutOfBoundsException, and extra entries in either would be
        // silently dropped. For example, i = 3 pairs the fourth image and fourth name with "South
        // Korea".
        for (int i = 0; i < facultyArr.length; i++) {
            ImageDetails details = new ImageDetails();
            details.setImgName(facultyNameArr[i]);
            details.setImgDetails(facultyDescArr[i]);
            // The mipmap resource ID is stored for the adapter to load the photo from.
            details.setImgResoureId(facultyArr[i]);
            facultyList.add(details);
        }

        // The activity is passed both as the context and as the click listener, so row taps come
        // back to the two handlers below.
        imgRecyclerAdapter = new ImageRecyclerAdapter(InternationalFacultyActivity.this,
                facultyList, this);

        initViews();
    }

    public void initViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_international_faculty);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        // The list is built once in onCreate and never changes, so the fixed-size hint holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(imgRecyclerAdapter);

    }


    /**
     * Tapping a faculty row currently does nothing.
     */
    @Override
    public void onListItemClicked(Object item) {

    }


    @Override
    public void onListItemLongClicked(Object item) {

    }
}
