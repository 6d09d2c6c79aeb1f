/*
 * Shows a list of CoAuthor records in a RecyclerView as one text row each, and passes the CoAuthor
 * under a tap or long press to an optional listener. onCreateViewHolder inflates the row and its
 * ViewHolder registers itself for both click kinds on the row's root view; onBindViewHolder fills
 * the row's single text view from the entry at that position. Binding, counting and click lookup
 * all read the same list reference.
 */
package com.telronia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronia.R;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.CoAuthor;

import java.util.List;

public class CoAuthorRecyclerAdapter extends RecyclerView.Adapter<CoAuthorRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<CoAuthor> list;
    private RecyclerViewClickListener listItemClickListener;

    public CoAuthorRecyclerAdapter(Context context, List<CoAuthor> list, RecyclerViewClickListener listItemClickListener) {
        this.context = context;
        this.list = list;
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * Swaps only the list reference. Click handlers see the new list at once, but the RecyclerView
     * redraws only after the caller notifies the adapter.
     */
    public void setList(List<CoAuthor> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public CoAuthorRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false);
        return new CoAuthorRecyclerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CoAuthorRecyclerAdapter.ViewHolder holder, int position) {

        CoAuthor coAuthor = list.get(position);
        String coAuthorTitle = coAuthor.getCoAuthTitle();
        String coAuthorFName = coAuthor.getCoAuthFName();
        String coAuthorLName = coAuthor.getCoAuthLName();
        String coAuthInstiAffi = coAuthor.getCoAuthInstiAffi();
        String coAuthCurrentPosition = coAuthor.getCoAuthCurrentPosition();

        // Joins title, first name and last name with single spaces, then puts three spaces before
        // the affiliation and again before the position. For example, "Dr", "Ann", "Lee", "Univ",
        // "Prof" gives "Dr Ann Lee   Univ   Prof". A null field shows as the text "null".
        holder.txtItem.setText(coAuthorTitle+" "+coAuthorFName+" "+coAuthorLName+"   "+coAuthInstiAffi+"   "+coAuthCurrentPosition);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here. A null list given to the constructor or to setList
        // throws when the RecyclerView asks for the count.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView txtItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItem = itemView.findViewById(R.id.txtItem);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listItemClickListener != null) {
                // The item is looked up by layout position when the tap happens rather than
                // captured at bind time, so the listener gets the entry from whatever list is
                // current.
                listItemClickListener.onListItemClicked(list.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemLongClicked(list.get(getLayoutPosition()));
            }
            // Returning true consumes the long press, so a normal click is not also delivered for
            // the same touch.
            return true;
        }
    }
}
