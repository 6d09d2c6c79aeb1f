/*
 * Displays a list of strings, one per row inflated from recycler_item, and passes the tapped
 * string to a RecyclerViewClickListener. Holders find their text view once and register for
 * clicks; binding and the click handlers both read the list field, which the setter can replace.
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

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private RecyclerViewClickListener listItemClickListener;

    public RecyclerAdapter(Context context, List<String> list, RecyclerViewClickListener listItemClickListener) {
        this.context = context;
        this.list = list;
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * Swaps the reference only; the RecyclerView must be notified before the new strings appear.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Null strings are passed to setText unchanged.
        holder.txtItem.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView txtItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItem = itemView.findViewById(R.id.txtItem);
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
                listItemClickListener.onListItemClicked(list.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemLongClicked(list.get(getLayoutPosition()));
            }
            return true;
        }
    }

    /**
     * True for null or zero-length input, as with TextUtils.isEmpty: null and "" give true, " "
     * gives false.
     */
    public boolean isEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        return false;
    }
}
