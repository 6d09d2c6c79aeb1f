/*
 * Displays a list of plain strings as single-text rows and reports a tap or long press to an
 * optional listener together with that row's string. Rows are inflated from the header item layout
 * and bound by setting the text to the string at the position. The holder looks the string up
 * again by layout position when a row is clicked. setList replaces the shared list that binding,
 * counting and clicks read, without notifying the RecyclerView.
 */
package com.telronia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronia.R;
import com.telronia.listener.RecyclerViewClickListener;

import java.util.List;

public class HeaderRecyclerAdapter extends RecyclerView.Adapter<HeaderRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    private RecyclerViewClickListener listItemClickListener;

    public HeaderRecyclerAdapter(Context context, List<String> list, RecyclerViewClickListener listItemClickListener) {
        this.context = context;
        this.list = list;
        this.listItemClickListener = listItemClickListener;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public HeaderRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_recycler_item, parent, false);
        return new HeaderRecyclerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderRecyclerAdapter.ViewHolder holder, int position) {
        // The string is shown exactly as stored, with no trimming or formatting.
        holder.txtItem.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Delegates to TextUtils.isEmpty: true for null or zero length. A string of spaces counts as
     * non-empty.
     */
    public boolean isEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView txtItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused each time the holder is rebound to
            // a new position.
            txtItem = itemView.findViewById(R.id.txtItem);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listItemClickListener != null) {
                // The string is taken from the current list at the row's layout position when the
                // click arrives.
                listItemClickListener.onListItemClicked(list.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemLongClicked(list.get(getLayoutPosition()));
            }
            // Consuming the long press stops a plain click from also firing for the same gesture.
            return true;
        }
    }
}
