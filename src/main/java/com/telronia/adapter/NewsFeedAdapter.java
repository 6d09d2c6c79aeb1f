/*
 * Shows NewsfeedData items as rows inflated from news_feed_recycler_item, each with title, message
 * and send date, and forwards taps and long presses on a row to a RecyclerViewClickListener.
 * ViewHolders look up their views once and listen for clicks; onBindViewHolder writes the item at
 * a position into a holder, and the click handlers read the same list by the row's layout
 * position.
 */
package com.telronia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronia.R;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.NewsfeedData;

import java.util.List;

/**
 * The list reference is stored as given, by the constructor and by the setter.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.ViewHolder> {
    private Context context;
    private List<NewsfeedData> newsfeedDataList;
    private RecyclerViewClickListener listItemClickListener;

    public NewsFeedAdapter(Context context, List<NewsfeedData> newsfeedDataList, RecyclerViewClickListener listItemClickListener) {
        this.context = context;
        this.newsfeedDataList = newsfeedDataList;
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * Replaces the backing list without notifying the RecyclerView, so visible rows change only
     * after a notify call triggers rebinding.
     */
    public void setNewsfeedDataList(List<NewsfeedData> newsfeedDataList) {
        this.newsfeedDataList = newsfeedDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_feed_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewsfeedData newsfeedData = newsfeedDataList.get(position);
        // A null item skips binding and the recycled holder keeps its earlier content.
        if (newsfeedData != null) {
            holder.lblTitle.setText(newsfeedData.getTitle());
            holder.lblDescription.setText(newsfeedData.getNotificationmsg());
            holder.lblSendDate.setText(newsfeedData.getSendDate());
            // The arrow is shown only when the item has a non-empty image value; INVISIBLE, unlike
            // GONE, keeps its space so row layouts line up either way.
            if (TextUtils.isEmpty(newsfeedData.getNewsimage())) {
                holder.imgArrow.setVisibility(View.INVISIBLE);
            } else {
                holder.imgArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the list directly, so it must be non-null.
     */
    @Override
    public int getItemCount() {
        return newsfeedDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView lblTitle, lblDescription, lblSendDate, lblDot;
        public ImageView imgArrow;

        /**
         * Finds each view once so binding does not search the hierarchy again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            lblDot = itemView.findViewById(R.id.lblDot);
            lblTitle = itemView.findViewById(R.id.lblTitle);
            lblDescription = itemView.findViewById(R.id.lblDescription);
            lblSendDate = itemView.findViewById(R.id.lblSendDate);
            imgArrow = itemView.findViewById(R.id.imgArrow);
            /*
             * Attach Listeners to Element
             * */
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        /*
         * Handle Clicks
         * */
        @Override
        public void onClick(View view) {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemClicked(newsfeedDataList.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemLongClicked(newsfeedDataList.get(getLayoutPosition()));
            }
            return true;
        }
    }
}
