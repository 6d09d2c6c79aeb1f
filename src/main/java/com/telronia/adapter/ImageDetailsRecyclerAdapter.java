/*
 * Renders ImageDetails entries as rows with a name, a details line, a description and an image
 * taken from a resource id. The tapped or long-pressed entry is passed to an optional listener.
 * onCreateViewHolder inflates the row, and the holder caches its four views and registers for both
 * click kinds on the row's root. onBindViewHolder copies the entry's fields into those cached
 * views. One list reference serves binding, item count and click lookup.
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
import com.telronia.pojo.ImageDetails;

import java.util.List;

public class ImageDetailsRecyclerAdapter extends RecyclerView.Adapter<ImageDetailsRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<ImageDetails> imageDetailsList;
    private RecyclerViewClickListener listItemClickListener;

    public ImageDetailsRecyclerAdapter(Context context, List<ImageDetails> imageDetailsList, RecyclerViewClickListener listItemClickListener) {
        this.context = context;
        this.imageDetailsList = imageDetailsList;
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * Replaces the list reference only. Call notifyDataSetChanged or a similar method afterwards
     * so the rows on screen match what the click handlers now read.
     */
    public void setImageDetailsList(List<ImageDetails> imageDetailsList) {
        this.imageDetailsList = imageDetailsList;
    }

    @NonNull
    @Override
    public ImageDetailsRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_details_recycler_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageDetailsRecyclerAdapter.ViewHolder holder, int position) {

        // The list must not be null. Position comes from the RecyclerView and stays within 0 to
        // getItemCount() minus 1.
        ImageDetails imageDetails = imageDetailsList.get(position);

        holder.txtName.setText(imageDetails.getImgName());
        holder.txtDetails.setText(imageDetails.getImgDetails());
        holder.txtDesc.setText(imageDetails.getImgDesc());
        // The stored int is used as an Android drawable resource id, not as a bitmap or a URI.
        holder.imgProfile.setImageResource(imageDetails.getImgResoureId());

    }

    @Override
    public int getItemCount() {
        // Item count follows the list size directly, so the count changes as soon as the list
        // changes.
        return imageDetailsList.size();
    }

    /**
     * True for null or zero-length input, as TextUtils.isEmpty defines it. Whitespace-only strings
     * return false.
     */
    public boolean isEmpty(String str) {
        if(TextUtils.isEmpty(str)) {
            return true;
        }
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView txtName, txtDetails, txtDesc;
        public ImageView imgProfile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // All four views are found once when the holder is created. The layout must define
            // every id, or the matching field stays null and binding fails.
            txtName = itemView.findViewById(R.id.txtName);
            txtDetails = itemView.findViewById(R.id.txtDetails);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            imgProfile = itemView.findViewById(R.id.imgProfile);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listItemClickListener != null) {
                // The entry is fetched at click time by layout position, so it matches the row as
                // currently laid out.
                listItemClickListener.onListItemClicked(imageDetailsList.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemLongClicked(imageDetailsList.get(getLayoutPosition()));
            }
            // Returning true marks the long press as handled, so no click follows it.
            return true;
        }
    }
}
