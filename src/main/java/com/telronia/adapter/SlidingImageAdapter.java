/*
 * Gives a pager one ImageView per resource id in the list. The pager asks getCount for the page
 * total, instantiateItem builds and attaches the page for a position, destroyItem detaches it, and
 * isViewFromObject matches the returned key to its view.
 */
package com.telronia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One page per drawable resource id, each showing that image.
 */
public class SlidingImageAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> imageList;

    public SlidingImageAdapter(Context context, List<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The pager only asks for positions below getCount(), so the index stays inside the list.
        imageView.setImageResource(imageList.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }
}
