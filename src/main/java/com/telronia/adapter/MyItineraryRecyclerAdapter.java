/*
 * Lists SciProgramme sessions with a checkbox that adds a session to the MyItineraryDAO store or
 * removes it, scheduling or cancelling its reminder through ConfEventAlarmReceiver.
 * onBindViewHolder fills day, time and hall, builds a "type - name" session label, sets the topic,
 * and hides the speaker and chair rows when they are empty. Every bound checkbox is set checked.
 * The ViewHolder forwards row taps and long presses to a listener given through setListener, and
 * onCheckedChanged does the store and alarm work. The list, DAO, receiver and context are shared
 * by all holders.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telronia.R;
import com.telronia.dao.DAOException;
import com.telronia.dao.MyItineraryDAO;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.SciProgramme;
import com.telronia.receiver.ConfEventAlarmReceiver;

import java.util.List;

public class MyItineraryRecyclerAdapter extends RecyclerView.Adapter<MyItineraryRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<SciProgramme> sciProgrammeList;
    private RecyclerViewClickListener listener;
    private MyItineraryDAO myItineraryDAO;
    /**
     * One receiver per adapter, created in the constructor and used only to call setAlarm and
     * cancelAlarm.
     */
    private ConfEventAlarmReceiver receiver;

    public MyItineraryRecyclerAdapter(Context context, List<SciProgramme> sciProgrammeList, MyItineraryDAO myItineraryDAO) {
        this.context = context;
        this.sciProgrammeList = sciProgrammeList;
        this.myItineraryDAO = myItineraryDAO;
        receiver = new ConfEventAlarmReceiver();
    }

    public void setSciProgrammeList(List<SciProgramme> sciProgrammeList) {
        this.sciProgrammeList = sciProgrammeList;
    }

    /**
     * The listener is not a constructor argument, so taps and long presses do nothing until this
     * is called.
     */
    public void setListener(RecyclerViewClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_itinerary, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SciProgramme sciProgramme = sciProgrammeList.get(position);
        // A null entry is skipped, and none of the holder's views are written for it.
        if (sciProgramme != null) {
            holder.lblProgDay.setText(sciProgramme.getProgramDay());
            holder.lblTime.setText(sciProgramme.getTimeSlot());
            holder.lblHall.setText(sciProgramme.getHall());
            // The label is built as type, then " - ", then name, skipping empty parts. "Workshop"
            // and "Imaging" give "Workshop - Imaging". An empty type gives "Imaging". An empty
            // name gives "Workshop - ".
            StringBuilder sessionLabelBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(sciProgramme.getSessionType())) {
                sessionLabelBuilder.append(sciProgramme.getSessionType())
                        .append(" - ");
            }
            if (!TextUtils.isEmpty(sciProgramme.getSessionName())) {
                sessionLabelBuilder.append(sciProgramme.getSessionName());
            }
            holder.lblSessionName.setText(sessionLabelBuilder.toString());
            holder.lblTopic.setText(sciProgramme.getTopic());

            // Each branch sets both text and visibility, because a recycled holder may have shown
            // speakers for an earlier row. The same applies to the chair-person row below.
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

            // The listener is detached before setChecked so the programmatic check does not fire
            // onCheckedChanged and rerun the store write and alarm. It is reattached afterwards so
            // later user changes are handled.
            holder.chkItinerary.setOnCheckedChangeListener(null);
            holder.chkItinerary.setChecked(true);
            holder.chkItinerary.setOnCheckedChangeListener(holder);


        }
    }

    @Override
    public int getItemCount() {
        return sciProgrammeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
        public TextView lblProgDay, lblTime, lblHall, lblSessionName, lblTopic, lblSpeaker,
                lblChairPerson, lblSessionType;
        public ImageView imgAskQuestion;
        public CheckBox chkItinerary;

        public ViewHolder(View itemView) {
            super(itemView);
            imgAskQuestion = itemView.findViewById(R.id.imgAskQuestion);
            // The ask-question icon and the checkbox are hidden when the holder is created.
            // Nothing in this adapter makes them visible again.
            imgAskQuestion.setVisibility(View.GONE);
            chkItinerary = itemView.findViewById(R.id.chkItinerary);
            chkItinerary.setVisibility(View.GONE);
            // The holder is its own checkbox listener. onBindViewHolder clears and resets this
            // registration around each setChecked call.
            chkItinerary.setOnCheckedChangeListener(this);
            lblProgDay = itemView.findViewById(R.id.lblProgDay);
            lblTime = itemView.findViewById(R.id.lblTime);
            lblHall = itemView.findViewById(R.id.lblHall);
            lblSessionName = itemView.findViewById(R.id.lblSessionName);
            lblTopic = itemView.findViewById(R.id.lblTopic);
            lblSpeaker = itemView.findViewById(R.id.lblSpeaker);
            lblChairPerson = itemView.findViewById(R.id.lblChairPerson);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onListItemClicked(sciProgrammeList.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onListItemLongClicked(sciProgrammeList.get(getLayoutPosition()));
            }
            return true;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The session is read at the moment of change by layout position, so it is whichever
            // entry the row currently shows.
            SciProgramme selected = sciProgrammeList.get(getLayoutPosition());
            if (isChecked) {
                try {
                    // Looks up a stored row with the same ProgramDetailID. If one is found, its id
                    // is copied into the selected session so update overwrites that row. Otherwise
                    // a new row is created, so each ProgramDetailID has at most one stored copy.
                    SciProgramme search = myItineraryDAO.findFirstByField("ProgramDetailID",
                            selected.getProgramDetailId());
                    if (search != null) {
                        selected.setId(search.getId());
                        myItineraryDAO.update(selected);
                    } else {
                        myItineraryDAO.create(selected);
                    }
                    // The alarm and the toast come only after the store write succeeds. A
                    // DAOException skips both and just prints the stack trace.
                    receiver.setAlarm(context, selected);
                    Toast.makeText(context, context.getString(R.string.session_added_to_itinerary),
                            Toast.LENGTH_SHORT).show();
                } catch (DAOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    SciProgramme search = myItineraryDAO.findFirstByField("ProgramDetailID",
                            selected.getProgramDetailId());
                    if (search != null) {
                        // The reminder is cancelled using the stored row's program detail id as an
                        // int key. This happens before deletion, while the stored row is still at
                        // hand.
                        receiver.cancelAlarm(context, search.getProgramDetailId().intValue());
                        // The delete uses the stored row's own id. If nothing was stored,
                        // unchecking changes nothing and shows no toast.
                        myItineraryDAO.delete(search.getId());
                        Toast.makeText(context, context.getString(R.string.session_removed_from_itinerary),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (DAOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
