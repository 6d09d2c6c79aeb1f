/*
 * Shows a list of drawable resource ids as sponsor images, one per row inflated from
 * sponsors_list_item, and forwards taps and long presses to a RecyclerViewClickListener with the
 * id of the tapped row. Each ViewHolder finds its image views once and listens for clicks; binding
 * and the click handlers share the same list.
 */
package com.telronia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telronia.R;
import com.telronia.listener.RecyclerViewClickListener;

import java.util.List;

/**
 * The list holds drawable resource ids, boxed as Integer, and is fixed at construction since there
 * is no setter.
 */
public class SponsorsAdapter extends RecyclerView.Adapter<SponsorsAdapter.ViewHolder> {
    private Context context;
    private List<Integer> sponsorsList;
    private RecyclerViewClickListener listItemClickListener;

    public SponsorsAdapter(Context context, List<Integer> sponsorsList, RecyclerViewClickListener listItemClickListener) {
        this.context = context;
        this.sponsorsList = sponsorsList;
        this.listItemClickListener = listItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sponsors_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder sponsorListItem, int i) {
        // setImageResource takes an int, so the Integer is unboxed here and must be non-null.
        Integer sponsorResId = sponsorsList.get(i);
        sponsorListItem.imgSponsor.setImageResource(sponsorResId);
    }

    @Override
    public int getItemCount() {
        return sponsorsList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * imgArrow is looked up but binding never changes it, so it keeps its look from the
         * layout.
         */
        public ImageView imgSponsor, imgArrow;

        public ViewHolder(View itemView) {
            super(itemView);

            imgSponsor = itemView.findViewById(R.id.imgSponsor);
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
                listItemClickListener.onListItemClicked(sponsorsList.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemLongClicked(sponsorsList.get(getLayoutPosition()));
            }
            return true;
        }
    }
}
