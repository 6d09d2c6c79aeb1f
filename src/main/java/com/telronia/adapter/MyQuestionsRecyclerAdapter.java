/*
 * Shows a list of SciProgramme entries as rows inflated from list_item_my_question, filling each
 * row's labels from one entry and forwarding taps on a row to a RecyclerViewClickListener.
 * RecyclerView asks onCreateViewHolder for a ViewHolder, which looks up its views once and
 * registers itself for clicks; onBindViewHolder then writes the entry at a given position into
 * that holder, possibly many times as holders are recycled. The list field is shared by binding,
 * getItemCount and the click handlers, so all three always read the list most recently set.
 */
package com.telronia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronia.R;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.SciProgramme;

import java.util.List;

/**
 * Both the constructor and the setter take the list as given and store the reference.
 */
public class MyQuestionsRecyclerAdapter extends RecyclerView.Adapter<MyQuestionsRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<SciProgramme> sciProgrammeList;
    private RecyclerViewClickListener listener;

    public MyQuestionsRecyclerAdapter(Context context, List<SciProgramme> sciProgrammeList, RecyclerViewClickListener listener) {
        this.context = context;
        this.sciProgrammeList = sciProgrammeList;
        this.listener = listener;
    }

    /**
     * Only swaps the reference; rows already on screen keep their old text until the adapter is
     * notified of a change and rebinds them.
     */
    public void setSciProgrammeList(List<SciProgramme> sciProgrammeList) {
        this.sciProgrammeList = sciProgrammeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_question, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binds the entry at the position. Every optional label is set in both branches because
     * holders are recycled and would otherwise keep a previous entry's text or visibility.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SciProgramme sciProgramme = sciProgrammeList.get(position);
        // A null entry binds nothing, so the holder keeps whatever it last showed.
        if (sciProgramme != null) {
            holder.lblProgDay.setText(sciProgramme.getProgramDay());
            holder.lblTime.setText(sciProgramme.getTimeSlot());
            holder.lblSessionNo.setText(sciProgramme.getSessionName());
            holder.lblHall.setText(sciProgramme.getHall());

            // Joins type and name with " - " only when a type is present: type "Plenary" and name
            // "Opening" give "Plenary - Opening", an empty type gives "Opening", and an empty name
            // gives "Plenary - ".
            StringBuilder sessionNameBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(sciProgramme.getSessionType())) {
                sessionNameBuilder.append(sciProgramme.getSessionType());
                sessionNameBuilder.append(" - ");
            }
            if (!TextUtils.isEmpty(sciProgramme.getSessionName())) {
                sessionNameBuilder.append(sciProgramme.getSessionName());
            }
            holder.lblSessionName.setText(sessionNameBuilder.toString());
            holder.lblTopic.setText(sciProgramme.getTopic());
            // TextUtils.isEmpty treats null and "" alike, so either hides the speaker label; GONE
            // also frees its space in the row.
            if (TextUtils.isEmpty(sciProgramme.getSpeakers())) {
                holder.lblSpeaker.setText(null);
                holder.lblSpeaker.setVisibility(View.GONE);
            } else {
                holder.lblSpeaker.setVisibility(View.VISIBLE);
                holder.lblSpeaker.setText(sciProgramme.getSpeakers());
            }

            if (TextUtils.isEmpty(sciProgramme.getChairPerson())) {
                holder.lblChairPerson.setVisibility(View.GONE);
                holder.lblChairPerson.setText(null);
            } else {
                holder.lblChairPerson.setVisibility(View.VISIBLE);
                holder.lblChairPerson.setText(sciProgramme.getChairPerson());
            }

            // The question text comes from getQuery and is shown only when non-empty, the same
            // rule as speaker and chair person.
            if (TextUtils.isEmpty(sciProgramme.getQuery())) {
                holder.lblQuestion.setVisibility(View.GONE);
                holder.lblQuestion.setText(null);
            } else {
                holder.lblQuestion.setVisibility(View.VISIBLE);
                holder.lblQuestion.setText(sciProgramme.getQuery());
            }

        }
    }

    /**
     * The list must be non-null, since its size is read directly.
     */
    @Override
    public int getItemCount() {
        return sciProgrammeList.size();
    }

    /**
     * Inner class, so it reads the adapter's listener and list fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView imgAskQuestion;
        public CheckBox chkItinerary;
        public TextView lblProgDay, lblTime, lblSessionNo, lblHall, lblSessionName, lblTopic, lblSessionType, lblSpeaker, lblChairPerson, lblQuestion;

        public ViewHolder(View itemView) {
            super(itemView);

            // These two views are hidden once when the holder is built and this adapter never
            // makes them visible again, so no row shows them.
            imgAskQuestion = itemView.findViewById(R.id.imgAskQuestion);
            imgAskQuestion.setVisibility(View.GONE);
            chkItinerary = itemView.findViewById(R.id.chkItinerary);
            chkItinerary.setVisibility(View.GONE);
            lblProgDay = itemView.findViewById(R.id.lblProgDay);
            lblTime = itemView.findViewById(R.id.lblTime);
            lblSessionNo = itemView.findViewById(R.id.lblSessionNo);
            lblHall = itemView.findViewById(R.id.lblHall);
            lblSessionName = itemView.findViewById(R.id.lblSessionName);
            lblTopic = itemView.findViewById(R.id.lblTopic);
            lblSpeaker = itemView.findViewById(R.id.lblSpeaker);
            lblChairPerson = itemView.findViewById(R.id.lblChairPerson);
            lblQuestion = itemView.findViewById(R.id.lblQuestion);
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
            if (listener != null) {
                listener.onListItemClicked(sciProgrammeList.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                listener.onListItemLongClicked(sciProgrammeList.get(getLayoutPosition()));
            }
            return true;
        }
    }
}
