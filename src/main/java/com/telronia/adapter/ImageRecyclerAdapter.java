/*
 * Shows ImageDetails entries as compact rows with a name, a details line and an image from a
 * resource id; unlike the details adapter, it does not show the description. Taps and long presses
 * hand the row's entry to an optional listener. The holder caches its three views and registers
 * itself on the row root. Binding, counting and click lookup share one list that
 * setImageDetailsList can replace.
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

public class ImageRecyclerAdapter extends RecyclerView.Adapter<ImageRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<ImageDetails> imageDetailsList;
    private RecyclerViewClickListener listItemClickListener;

    public ImageRecyclerAdapter(Context context, List<ImageDetails> imageDetailsList, RecyclerViewClickListener listItemClickListener) {
        this.context = context;
        this.imageDetailsList = imageDetailsList;
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * Only the reference changes. The caller must notify the adapter for the rows on screen to
     * refresh.
     */
    public void setImageDetailsList(List<ImageDetails> imageDetailsList) {
        this.imageDetailsList = imageDetailsList;
    }

    @NonNull
    @Override
    public ImageRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_recycler_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageRecyclerAdapter.ViewHolder holder, int position) {

        // The list must be non-null and hold an entry at every position the RecyclerView asks for.
        ImageDetails imageDetails = imageDetailsList.get(position);

        holder.txtName.setText(imageDetails.getImgName());
        holder.txtDetails.setText(imageDetails.getImgDetails());
        // The int from the entry is treated as a drawable resource id from the app's resources.
        holder.imgProfile.setImageResource(imageDetails.getImgResoureId());

    }

    @Override
    public int getItemCount() {
        return imageDetailsList.size();
    }

    /**
     * Wraps TextUtils.isEmpty: null or an empty string gives true, while " " gives false.
     */
    public boolean isEmpty(String str) {
        if(TextUtils.isEmpty(str)) {
            return true;
        }
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView txtName, txtDetails;
        public ImageView imgProfile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are resolved once per holder and reused whenever it is rebound. Every id must
            // exist in the image_recycler_item layout.
            txtName = itemView.findViewById(R.id.txtName);
            txtDetails = itemView.findViewById(R.id.txtDetails);
            imgProfile = itemView.findViewById(R.id.imgProfile);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listItemClickListener != null) {
                // The entry is read from the current list at the row's layout position when the
                // tap arrives.
                listItemClickListener.onListItemClicked(imageDetailsList.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemLongClicked(imageDetailsList.get(getLayoutPosition()));
            }
            // Consuming the long press keeps onClick from also running for that gesture.
            return true;
        }
    }
}
