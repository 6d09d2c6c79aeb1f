/*
 * Shows one or more sponsor images in a ViewPager with a circle page indicator and advances the
 * pages automatically. onCreate reads the image resource id stored under IMG_ID (set by
 * SponsorsListFragment.gotoNextScreen) and builds the page list. For sun_pharma_a only, it appends
 * a second image. initViews hands the list to SlidingImageAdapter, records the page count and
 * starts a Timer that posts a page-advance Runnable to the main thread every four seconds.
 * onDestroyView cancels that timer.
 */
package com.telronia.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telronia.R;
import com.telronia.adapter.SlidingImageAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SponsorsImgFragment extends BaseFrag {

    public static final String IMG_ID = "image_id";
    public static final String YEAR = "year";
    private Bundle args;
    private ImageView imgInrLogo;
    private int imageId;

    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private List<Integer> imgList;
    private Toolbar toolbar;

    private SlidingImageAdapter imageAdapter;
    private SlidingImageAdapter imgBottomAdapter;
    /**
     * Both counters are static, so their values are shared by all instances and carry over to the
     * next time this fragment is shown.
     */
    private static int currentPage = 0;
    private static int numPages = 0;
    private Timer swipeTimer;
    private Long year;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null. A missing key makes getInt return 0.
        imageId = getArguments().getInt(IMG_ID);
        imgList = new ArrayList<Integer>();
        imgList.add(imageId);

        // Only this image gets a second page; every other sponsor shows a single page.
        if(imageId == R.mipmap.sun_pharma_a){
            imgList.add(R.mipmap.sun_pharma_b);
        }


    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_sponsors_img, container, false);
        initViews(rootView, savedInstanceState);

        return rootView;
    }

    private void initViews(View rootView, Bundle savedInstanceState) {
        toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_partners);


        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

        imageAdapter = new SlidingImageAdapter(getActivity(), imgList);
        viewPager.setAdapter(imageAdapter);
        indicator.setViewPager(viewPager);
        final float density = getResources().getDisplayMetrics().density;
        // The radius is in pixels, so 5 dp is scaled by density; at density 2.0 this is 10 px.
        indicator.setRadius(5 * density);
        numPages = imgList.size();

        // Auto start of ViewPager
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                // currentPage is post-incremented. With two pages, ticks show 0, then 1, and then
                // 2 >= 2 resets it so 0 is shown again. With one page, every tick re-selects page
                // 0.
                if (currentPage >= numPages) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 4000, 4000);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is started with the view, so it is cancelled when the view is destroyed.
        if (swipeTimer != null) {
            // cancel stops future runs and purge drops the cancelled task. Setting the field to
            // null makes a repeated call skip this block.
            swipeTimer.cancel();
            swipeTimer.purge();
            swipeTimer = null;
        }
    }

}
