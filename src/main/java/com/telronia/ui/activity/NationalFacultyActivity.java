/*
 * Builds a fixed list of faculty entries, each with a photo, a name and a city, and shows it in a
 * vertical list with dividers. The entries come from three parallel arrays held in this class.
 * onCreate combines them by index into ImageDetails objects and wraps them in an
 * ImageRecyclerAdapter, and initViews then sets up the toolbar and RecyclerView. The class extends
 * AppCompatActivity directly rather than BaseActivity, so it has no getApp call or settings
 * access.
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

public class NationalFacultyActivity extends AppCompatActivity implements RecyclerViewClickListener {
    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private ImageRecyclerAdapter imgRecyclerAdapter;
    private List<ImageDetails> facultyList;

	/**
	 * Drawable resource ids for the photos. Entry i goes with entry i of the name and city arrays,
	 * so all three arrays must keep the same order and the same length, 18 each at present.
	 */
	private Integer[] facultyArr =
                    {
                                R.mipmap.a_k_meena,
                                R.mipmap.a_nalini,
                                R.mipmap.gayathri_narayanappa,
                                R.mipmap.c_balakrishnan,
                                R.mipmap.khushnuma_mansukhani,
                                R.mipmap.man_mohan_mehndiratta,
                                R.mipmap.megha_dhamne,
                                R.mipmap.muralidharan_nair,
                                R.mipmap.dr_rajesh_benny,
                                R.mipmap.dr_rakesh_singh,
                                R.mipmap.dr_satish_khadilkar_medium,
                                R.mipmap.shefali_gulati,
                                R.mipmap.shekhar_patil,
                                R.mipmap.swati_garekar,
                                R.mipmap.swati_shah,
                                R.mipmap.v_viswanathan,
                                R.mipmap.vinod_puri,
                                R.mipmap.vrajesh_udani
                    };

    /**
     * Display names, in the same order as the resource ids above.
     */
    private String[] facultyNameArr = { "Arjun Rao",
                                        "Deepa Iyer",
                                        "Kavya Menon",
                                        "Suresh Pillai",
                                        "Leela Joshi",
                                        "Vikram Sethi",
                                        "Nisha Kale",
                                        "Gopal Warrier",
                                        "Anil Desai",
                                        "Rohit Verma",
                                        "Sanjay Bhosale",
                                        "Pooja Malhotra",
                                        "Ajay Pawar",
                                        "Meera Kulkarni",
                                        "Ritu Mehta",
                                        "Hari Subramanian",
                                        "Naveen Kapoor",
                                        "Kiran Parekh"
                                    };

    /**
     * Each value becomes an entry's detail text, and every value here is a city.
     */
    private String[] facultyDescArr = { "Hyderabad",
                                        "Bengaluru",
                                        "Bengaluru",
                                        "Mumbai",
                                        "Mumbai",
                                        "New Delhi",
                                        "Mumbai",
                                        "Trivandrum",
                                        "Mumbai",
                                        "Mumbai",
                                        "Mumbai",
                                        "New Delhi",
                                        "Mumbai",
                                        "Mumbai",
                                        "Ahmedabad",
                                        "Chennai",
                                        "New Delhi",
                                        "Mumbai"
                                     };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national_faculty);

        facultyList = new ArrayList<>();
        ImageDetails facultyDetails = null;


        // The loop runs over the photo array's length. A shorter name or city array throws
        // ArrayIndexOutOfBoundsException, and any names or cities past that length are ignored.
        for (int i = 0; i < facultyArr.length; i++) {
            // A new ImageDetails is created on each pass, so the list holds 18 separate objects
            // rather than one shared instance.
            facultyDetails = new ImageDetails();

            facultyDetails.setImgName(facultyNameArr[i]);
            facultyDetails.setImgDetails(facultyDescArr[i]);
            facultyDetails.setImgResoureId(facultyArr[i]);

            facultyList.add(facultyDetails);
        }

        // The adapter is created before initViews attaches it, and this activity is passed as its
        // RecyclerViewClickListener.
        imgRecyclerAdapter = new ImageRecyclerAdapter(this, facultyList, this);

        initViews();
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_national_faculty);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter content changes do not alter its own
        // size, so it can skip a full relayout; the list here does not change after onCreate.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(imgRecyclerAdapter);

    }

    @Override
    public void onListItemClicked(Object obj) {

    }

    @Override
    public void onListItemLongClicked(Object obj) {

    }
}
