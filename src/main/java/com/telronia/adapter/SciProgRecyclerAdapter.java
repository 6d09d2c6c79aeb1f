/*
 * Binds scientific programme rows to a RecyclerView and lets the user act on each topic row: add
 * or remove it from the itinerary, ask the speaker a question, open feedback, or view a
 * presentation. The adapter holds a full list and a filtered list. The Filter builds a
 * case-insensitive subset of the full list and swaps it in, and every bind, click and checkbox
 * change reads the filtered list by position. Binding queries the itinerary and programme DAOs to
 * set the checkbox and the detail arrow. Row actions write through the itinerary and question
 * DAOs, call web services asynchronously, and set or cancel alarms through one shared receiver.
 */
package com.telronia.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telronia.AOMCApplication;
import com.telronia.AppConfig;
import com.telronia.R;
import com.telronia.dao.DAOException;
import com.telronia.dao.MyItineraryDAO;
import com.telronia.dao.MyQuestionsDAO;
import com.telronia.dao.SciProgrammeDAO;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.Base;
import com.telronia.pojo.Presentation;
import com.telronia.pojo.Query;
import com.telronia.pojo.SciProgramme;
import com.telronia.receiver.ConfEventAlarmReceiver;
import com.telronia.ui.activity.NewsWebViewActivity;
import com.telronia.ui.activity.TopicFeedbackActivity;
import com.telronia.utils.NetworkConnection;
import com.telronia.utils.StringUtils;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Filterable so a search box can narrow the rows; getItemCount and every position
 * lookup use the filtered list, never the full one.
 */
public class SciProgRecyclerAdapter extends RecyclerView.Adapter<SciProgRecyclerAdapter.ViewHolder> implements Filterable {
    /**
     * Source list for filtering; an empty query restores this exact list reference.
     */
    private List<SciProgramme> sciProgrammeList;
    /**
     * List currently shown; positions from the RecyclerView and getLayoutPosition index into it,
     * so it must stay in step with the last notify call.
     */
    private List<SciProgramme> sciProgrammeListFiltered;
    private Context context;
    private String sciProgId;
    /**
     * Used only as the Hall value when looking up a row's detail topics, which decides whether the
     * right arrow is shown.
     */
    private String hall;
    private SciProgrammeDAO sciProgrammeDAO;
    private MyItineraryDAO myItineraryDAO;
    private MyQuestionsDAO myQuestionsDAO;
    /**
     * One receiver instance shared by all view holders, used to set an alarm when a row is added
     * to the itinerary and cancel it when removed.
     */
    private ConfEventAlarmReceiver receiver;

    public SciProgRecyclerAdapter(Context context, List<SciProgramme> sciProgrammeList, String sciProgId, String hall, SciProgrammeDAO sciProgrammeDAO,
                                  MyItineraryDAO myItineraryDAO, MyQuestionsDAO myQuestionsDAO) {
        this.context = context;
        this.sciProgrammeList = sciProgrammeList;
        // Both fields start as the same reference, so no filter is applied until getFilter runs.
        this.sciProgrammeListFiltered = sciProgrammeList;
        this.sciProgId = sciProgId;
        this.hall = hall;
        this.sciProgrammeDAO = sciProgrammeDAO;
        this.myItineraryDAO = myItineraryDAO;
        this.myQuestionsDAO = myQuestionsDAO;
        this.receiver = new ConfEventAlarmReceiver();
    }

    /**
     * Replaces both lists and drops any active filter; the method itself does not notify the
     * RecyclerView, so rows are redrawn only after a separate notify call.
     */
    public void setSciProgrammeList(List<SciProgramme> sciProgrammeList) {
        this.sciProgrammeList = sciProgrammeList;
        this.sciProgrammeListFiltered = sciProgrammeList;
    }

    /**
     * Optional; when null, row clicks and long clicks are ignored.
     */
    private RecyclerViewClickListener listener;

    public void setListener(RecyclerViewClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself, while
        // the parent still supplies layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_sci_prog, viewGroup, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Holders are recycled, so every branch below sets both visibility and text for each view
        // it touches; otherwise a reused row could keep the previous row's values.
        SciProgramme sciProgramme = sciProgrammeListFiltered.get(position);

        if (sciProgramme != null) {

            // Session rows show the full session name, the first topic row shows the session label
            if (sciProgramme.getTopicId() != null && sciProgramme.getTopicId().longValue() == 0) {
                // A topic id of 0 marks the session header row, which shows the combined name and
                // type label. A row with a null topic id falls through to the getRoNo check.
                viewHolder.lblSession.setVisibility(View.GONE);
                viewHolder.lblSessionName.setVisibility(View.VISIBLE);
            } else if (sciProgramme.getRoNo().intValue() == 1) {
                viewHolder.lblSessionName.setVisibility(View.GONE);
                viewHolder.lblSession.setVisibility(View.VISIBLE);
                viewHolder.lblSession.setText(sciProgramme.getSessionName());
            } else {
                viewHolder.lblSessionName.setVisibility(View.GONE);
                viewHolder.lblSession.setVisibility(View.GONE);
            }

            // Itinerary, question, feedback and presentation actions apply only to real topics, so
            // header rows (topic id 0) and rows with a null topic id hide them all.
            if (sciProgramme.getTopicId() != null && sciProgramme.getTopicId().longValue() != 0) {
                viewHolder.chkItinerary.setVisibility(View.VISIBLE);
                viewHolder.imgAskQuestion.setVisibility(View.VISIBLE);
                viewHolder.imgFeedback.setVisibility(View.VISIBLE);
                viewHolder.lblViewPresentation.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chkItinerary.setVisibility(View.GONE);
                viewHolder.imgAskQuestion.setVisibility(View.GONE);
                viewHolder.imgFeedback.setVisibility(View.GONE);
                viewHolder.lblViewPresentation.setVisibility(View.GONE);
            }

            // Show the program day
            viewHolder.lblProgDay.setText(sciProgramme.getProgramDay());

            //Show the programme time
            String time = null;

            // Falls back to the session time when the topic has no slot of its own, so a header
            // row still shows a time.
            if (TextUtils.isEmpty(sciProgramme.getTimeSlot())) {
                time = sciProgramme.getSessionTimeSlot();
            } else {
                time = sciProgramme.getTimeSlot();
            }

            viewHolder.lblTime.setText(time);

            //Show the hall info
            viewHolder.lblHall.setText(sciProgramme.getHall());

            // Builds "name - type" only when both parts are present; for example name "Plenary"
            // and type "Lecture" give "Plenary - Lecture", while only a type gives "Lecture". An
            // empty result leaves the label blank.
            StringBuilder stringBuilder = new StringBuilder();
            if (TextUtils.isEmpty(sciProgramme.getSessionName()) == false) {
                stringBuilder.append(sciProgramme.getSessionName());
            }

            if (TextUtils.isEmpty(sciProgramme.getSessionType()) == false) {
                if (stringBuilder.toString().isEmpty() == false) {
                    stringBuilder.append(" - ");
                }
                stringBuilder.append(sciProgramme.getSessionType());
            }
            viewHolder.lblSessionName.setText(stringBuilder.toString());


            //Show the topic
            if (sciProgramme.getSessionFlag() != null && sciProgramme.getSessionFlag().equals("True")) {
                viewHolder.lblTopic.setVisibility(View.GONE);
            } else {
                viewHolder.lblTopic.setVisibility(View.VISIBLE);
                viewHolder.lblTopic.setText(sciProgramme.getTopic());
            }

            // All-hall rows and session rows (flag "True") show every speaker of the session from
            // the database rather than the row's own speaker field. This query runs on each bind
            // of such a row.
            if (sciProgramme.isAllHall() || (sciProgramme.getSessionFlag() != null && sciProgramme.getSessionFlag().equals("True"))) {
                List<String> sciSpeakerList = null;

                try {
                    sciSpeakerList = sciProgrammeDAO.getSciProgSpeakersBySession(sciProgramme.getSessionName(), sciProgramme.getSessionType());
                } catch (DAOException e) {
                    // A DAO failure leaves the list null, so the speaker label is hidden below
                    // instead of failing the bind.
                    e.printStackTrace();
                }


                if (sciSpeakerList != null && sciSpeakerList.isEmpty() == false) {
                    String scientificSpeakers = StringUtils.join(sciSpeakerList, ",");

                    viewHolder.lblSpeaker.setVisibility(View.VISIBLE);
                    viewHolder.lblSpeaker.setText(scientificSpeakers);
                } else {
                    // Text is cleared as well as hidden so a recycled holder holds no stale
                    // speakers.
                    viewHolder.lblSpeaker.setText(null);
                    viewHolder.lblSpeaker.setVisibility(View.GONE);
                }
            } else {
                //Show the speakers
                if (TextUtils.isEmpty(sciProgramme.getSpeakers())) {
                    viewHolder.lblSpeaker.setText(null);
                    viewHolder.lblSpeaker.setVisibility(View.GONE);
                } else {
                    viewHolder.lblSpeaker.setVisibility(View.VISIBLE);
                    viewHolder.lblSpeaker.setText(sciProgramme.getSpeakers());
                }
            }


            // Show the chairpersons
            if (TextUtils.isEmpty(sciProgramme.getChairPerson())) {
                viewHolder.lblChairPerson.setVisibility(View.GONE);
                viewHolder.lblChairPerson.setText(null);
            } else {
                viewHolder.lblChairPerson.setVisibility(View.VISIBLE);

                // The chairperson value is placed into HTML after a bold "Moderator:" prefix, so
                // any markup it contains is rendered too.
                StringBuilder textHtml = new StringBuilder();

                textHtml.append("<b>Moderator:</b>");
                textHtml.append(" ");
                textHtml.append(sciProgramme.getChairPerson());
                // The flag-taking fromHtml exists from API 24 (N); older devices use the
                // single-argument form, and LEGACY mode matches its rendering.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.lblChairPerson.setText(Html.fromHtml(textHtml.toString(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    viewHolder.lblChairPerson.setText(Html.fromHtml(textHtml.toString()));
                }
            }

            //Check whether the session exists in the itinerary
            SciProgramme sciProgItineraryCheck = null;
            try {
                // Looks up the itinerary by ProgramDetailID alone, with no regno condition, so the
                // tick reflects any stored entry for this detail.
                sciProgItineraryCheck = myItineraryDAO.findFirstByField("ProgramDetailID", sciProgramme.getProgramDetailId());

                // Detaching the listener first keeps the programmatic setChecked below from
                // reaching onCheckedChanged, which would otherwise write to the itinerary and set
                // or cancel alarms every time a row is bound or recycled.
                viewHolder.chkItinerary.setOnCheckedChangeListener(null);

                if (sciProgItineraryCheck != null) {
                    viewHolder.chkItinerary.setChecked(true);
                } else {
                    viewHolder.chkItinerary.setChecked(false);
                }

                // Reattached after the state is set so only user taps reach onCheckedChanged.
                viewHolder.chkItinerary.setOnCheckedChangeListener(viewHolder);
            } catch (DAOException e) {
                e.printStackTrace();
            }

            // Check whether the session details are viewable by further clicks or not
            List<SciProgramme> sciProgrammesDetailList = null;
            List<String> topics = null;
            // Picks the lookup by which session fields are present: both name and type, then type
            // alone, then name alone. With neither, both results stay null and the arrow is
            // hidden.
            if (TextUtils.isEmpty(sciProgramme.getSessionName()) == false
                    && TextUtils.isEmpty(sciProgramme.getSessionType()) == false) {
                sciProgrammesDetailList = sciProgrammeDAO.findAllByField("Hall",
                        hall, "SessionName", sciProgramme.getSessionName(), "SessionType", sciProgramme.getSessionType(), null);
                topics = sciProgrammeDAO.findTopicsByField("Hall", hall, "SessionName", sciProgramme.getSessionName(), "SessionType", sciProgramme.getSessionType());
            } else if (TextUtils.isEmpty(sciProgramme.getSessionType()) == false) {
                sciProgrammesDetailList = sciProgrammeDAO.findAllTopLevelByField("Hall",
                        hall, "SessionType", sciProgramme.getSessionType(), null);
                topics = sciProgrammeDAO.findTopicsByField("Hall", hall, "SessionType", sciProgramme.getSessionType());
            } else if (TextUtils.isEmpty(sciProgramme.getSessionName()) == false) {
                sciProgrammesDetailList = sciProgrammeDAO.findAllTopLevelByField("Hall",
                        hall, "SessionName", sciProgramme.getSessionName(), null);
                topics = sciProgrammeDAO.findTopicsByField("Hall", hall, "SessionName", sciProgramme.getSessionName());
            }

            // The arrow appears only when the session has at least one topic and at least one
            // detail row in this hall. INVISIBLE keeps its space so the row layout does not shift.
            if (topics != null && topics.size() > 0 && sciProgrammesDetailList != null && sciProgrammesDetailList.size() > 0) {
                viewHolder.imgRightArrow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgRightArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the RecyclerView sees only rows that match the current
        // query.
        return sciProgrammeListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Each row is kept when the query is a case-insensitive substring of its session
                // name, topic, speakers or chairperson. For example "card" matches the topic
                // "Cardiology update". Null fields simply fail to match.
                String charString = charSequence.toString();
                // Runs on the filter's worker thread, so it only builds the result; the shown list
                // changes in publishResults.
                List<SciProgramme> resultList;
                if (charString.isEmpty()) {

                    // An empty query returns the full list itself, not a copy, so later changes to
                    // it show without filtering again.
                    resultList = sciProgrammeList;
                } else {
                    List<SciProgramme> filteredList = new ArrayList<>();
                    for (SciProgramme row : sciProgrammeList) {

                        // match on session name, topic, speakers or chairperson
                        if ((row.getSessionName() != null && row.getSessionName().toLowerCase().contains(charString.toLowerCase()))
                                || (row.getTopic() != null && row.getTopic().toLowerCase().contains(charString.toLowerCase()))
                                || (row.getSpeakers() != null && row.getSpeakers().toLowerCase().contains(charString.toLowerCase()))
                                || (row.getChairPerson() != null && row.getChairPerson().toLowerCase().contains(charString.toLowerCase()))) {

                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is swapped on the main thread, right before the notify call.
                sciProgrammeListFiltered = (List<SciProgramme>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * True for null or zero-length text; row actions use it to test both registration-number
     * sources.
     */
    public boolean isEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both toasts use the adapter's context, so they show regardless of which holder calls them.
     */
    protected void shortToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected void longToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * One holder per row view; it is the click, long-click and checkbox listener for its own views
     * and reads its row through getLayoutPosition at the time of each event.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, CheckBox.OnCheckedChangeListener {

        public ImageView imgFeedback;
        public ImageView imgAskQuestion;
        public TextView lblSession;
        public ImageView imgRightArrow;
        public CheckBox chkItinerary;
        public TextView lblProgDay;
        public TextView lblTime;
        public TextView lblHall;
        public TextView lblSessionType;
        public TextView lblSessionName;
        public TextView lblTopic;
        public TextView lblSpeaker;
        public TextView lblChairPerson;
        public TextView lblResources;
        public TextView lblViewPresentation;
        public TextView lblViewRecording;

        /**
         * Request codes handed to the async web-service adapter; each callback acts only when the
         * code it receives equals its own constant.
         */
        private static final int ASK_QUERY_RESP = 111;
        private static final int GET_PRESENTATION_RESP = 222;

        public ViewHolder(View itemView) {
            super(itemView);

            // Listeners are attached once here, so onClick and onCheckedChanged must look up the
            // current row by position rather than hold a row reference.
            imgFeedback = itemView.findViewById(R.id.imgFeedback);
            imgFeedback.setOnClickListener(this);
            imgAskQuestion = itemView.findViewById(R.id.imgAskQuestion);
            imgAskQuestion.setOnClickListener(this);
            lblSession = itemView.findViewById(R.id.lblSession);
            imgRightArrow = itemView.findViewById(R.id.imgRightArrow);
            chkItinerary = itemView.findViewById(R.id.chkItinerary);
            chkItinerary.setOnCheckedChangeListener(this);
            lblProgDay = itemView.findViewById(R.id.lblProgDay);
            lblTime = itemView.findViewById(R.id.lblTime);
            lblHall = itemView.findViewById(R.id.lblHall);
            lblSessionName = itemView.findViewById(R.id.lblSessionName);
            lblTopic = itemView.findViewById(R.id.lblTopic);
            lblSpeaker = itemView.findViewById(R.id.lblSpeaker);
            lblChairPerson = itemView.findViewById(R.id.lblChairPerson);
            lblResources = itemView.findViewById(R.id.lblResources);
            lblViewPresentation = itemView.findViewById(R.id.lblViewPresentation);
            lblViewPresentation.setOnClickListener(this);

            lblViewRecording = itemView.findViewById(R.id.lblViewRecording);
            lblViewRecording.setOnClickListener(this);

            // Row-body clicks reach the rlContainer case in onClick, so they are passed to the
            // listener only when the inflated row's root view has that id.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the view id. Question, feedback and presentation actions need a
            // registration number from either the settings or the application, and otherwise show
            // a login toast.
            switch (view.getId()) {
                case R.id.imgAskQuestion:
                    if (isEmpty(getApp().getSettings().getRegNo()) && isEmpty(getApp().getRegNo())) {
                        longToast(context.getString(R.string.login_req_to_add_comment));
                    } else {
                        SciProgramme sciProgramme = sciProgrammeListFiltered.get(getLayoutPosition());
                        showSubmitQuestionDialog(sciProgramme);
                    }
                    break;
                case R.id.imgFeedback:
                    if (isEmpty(getApp().getSettings().getRegNo()) && isEmpty(getApp().getRegNo())) {
                        longToast(context.getString(R.string.login_req_to_give_feedback));
                    } else {
                        Intent intent = new Intent(context, TopicFeedbackActivity.class);
                        // Only the topic text is passed to the feedback screen, under the "topic"
                        // key.
                        intent.putExtra("topic", sciProgrammeListFiltered.get(getLayoutPosition()).getTopic());
                        context.startActivity(intent);
                    }

                    break;

                case R.id.lblViewPresentation:
                    if (isEmpty(getApp().getSettings().getRegNo()) && isEmpty(getApp().getRegNo())) {
                        longToast(context.getString(R.string.login_req_to_view_presentation));
                    } else {
                        // Checked before any request so an offline user gets an immediate message
                        // instead of a failed call.
                        if (NetworkConnection.isNetworkAvailable(context)) {
                            SciProgramme sciProgramme = sciProgrammeListFiltered.get(getLayoutPosition());
                            viewPresentation(sciProgramme);
                        } else {
                            longToast(context.getString(R.string.network_unavailable_error_msg));
                        }
                    }

                    break;

                case R.id.rlContainer:
                    if (listener != null) {
                        listener.onListItemClicked(sciProgrammeListFiltered.get(getLayoutPosition()));
                    }
                    break;
            }
        }

        /**
         * Shows the presentation only from 09:00 on the programme day. For example, at 08:59 that
         * day now.before(when) is true and the not-available dialog appears; at 09:00:00 or later
         * the web service is called. An empty date does nothing, and an unparseable one only logs
         * the ParseException.
         */
        public void viewPresentation(SciProgramme sciProgramme) {
            if (sciProgramme != null) {
                String progDateTimeStr = sciProgramme.getProgramDateTime();
                if (TextUtils.isEmpty(progDateTimeStr) == false) {
                    boolean bShowPresentation = false;

                    // Only the leading yyyy-MM-dd part is parsed, so any time text after it is
                    // ignored and the day starts at midnight in the default time zone before the
                    // hour is set.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar now = Calendar.getInstance();
                    Calendar when = Calendar.getInstance();

                    try {
                        when.setTime(simpleDateFormat.parse(progDateTimeStr));

                        // Presentations become available at 9:00 on the programme day
                        when.set(Calendar.HOUR_OF_DAY, 9);
                        when.set(Calendar.MINUTE, 0);
                        when.set(Calendar.SECOND, 0);

                        if (now.before(when)) {
                            bShowPresentation = false;
                        } else {
                            bShowPresentation = true;
                        }

                        if (bShowPresentation == false) {
                            showMessageDialog(context.getString(R.string.view_presentation_not_available_currently_msg));
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            params.put("TopicId", sciProgramme.getTopicId());
                            // Requests the presentation list for this topic; the reply is read as
                            // a Base object.
                            WebService webService = new WebService<>(params, AppConfig.Params.GET_PRESENTATION, Base.class, 0);
                            webService.setDebug(true);

                            new AsyncWebServiceAdapter().getResponseObject(webService, new WsCallCompleteListener() {
                                @Override
                                public void onCallComplete(Object responseObject, int requestCode) {
                                    // An error code of 0 means success, and only the first
                                    // presentation's image path is used. A null response shows
                                    // nothing, while every other failure shows the same
                                    // not-available dialog.
                                    switch (requestCode) {
                                        case GET_PRESENTATION_RESP:
                                            Base base = (Base) responseObject;
                                            if (base != null) {
                                                if (base.getErrorCode() != null && base.getErrorCode().longValue() == 0) {
                                                    List<Presentation> presentationList = base.getPresentationList();
                                                    if (presentationList != null && presentationList.isEmpty() == false) {
                                                        String imagePath = presentationList.get(0).getImagePathUrl();
                                                        if (TextUtils.isEmpty(imagePath) == false) {
                                                            // The path is opened in the web-view activity under
                                                            // the "url_str" key.
                                                            Intent intent = new Intent(context, NewsWebViewActivity.class);
                                                            intent.putExtra("url_str", imagePath);
                                                            context.startActivity(intent);
                                                        } else {
                                                            showMessageDialog(context.getString(R.string.presentation_not_available));
                                                        }
                                                    } else {
                                                        showMessageDialog(context.getString(R.string.presentation_not_available));
                                                    }
                                                } else {
                                                    showMessageDialog(context.getString(R.string.presentation_not_available));
                                                }
                                            }

                                            break;
                                    }
                                }
                            }, GET_PRESENTATION_RESP);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Single OK button that just dismisses; used for the presentation availability messages.
         */
        protected void showMessageDialog(String msg) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);

            builder.setNeutralButton(R.string.btn_lbl_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builder.create().show();
        }

        /**
         * The dialog shows the row's topic and speakers above a text box. The positive button
         * dismisses it in every branch, so an empty question shows the toast and closes the dialog
         * along with the typed state.
         */
        public void showSubmitQuestionDialog(final SciProgramme sciProgramme) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.prog_diag_style);
            alertDialogBuilder.setTitle(R.string.title_ask_que_to_speaker);
            // Inflated with a null parent because the AlertDialog supplies the container through
            // setView.
            View askQuestionDialogView = LayoutInflater.from(context).inflate(R.layout.ask_question_dialog_layout, null);
            TextView lblTopic = askQuestionDialogView.findViewById(R.id.lblTopic);
            TextView lblSpeaker = askQuestionDialogView.findViewById(R.id.lblSpeaker);
            lblTopic.setText(sciProgramme.getTopic());
            lblSpeaker.setText(sciProgramme.getSpeakers());

            final EditText txtQuestion = askQuestionDialogView.findViewById(R.id.txtQuestion);

            alertDialogBuilder.setView(askQuestionDialogView);

            alertDialogBuilder.setPositiveButton(R.string.btn_lbl_submit_question, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    //Validate the question
                    if (isEmpty(txtQuestion.getText().toString())) {
                        shortToast("Please write your question first");
                    } else {
                        if (NetworkConnection.isNetworkAvailable(context)) {
                            //Submit the question
                            askQuestionToSpeaker(sciProgramme, txtQuestion.getText().toString());
                        } else {
                            longToast(context.getString(R.string.network_unavailable_error_msg));
                        }
                    }

                    dialog.dismiss();
                }
            });

            alertDialogBuilder.setNegativeButton(R.string.lbl_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            alertDialogBuilder.create().show();
        }

        /**
         * Sends the question with the hall, the programme id, the topic id as session id and the
         * speakers. The registration number comes from the settings first, then from the
         * application.
         */
        public void askQuestionToSpeaker(final SciProgramme sciProgramme, final String query) {
            Query itemQuery = new Query();
            itemQuery.setHall(sciProgramme.getHall());
            itemQuery.setQuery(query);
            String regNo = getApp().getSettings().getRegNo();
            if (TextUtils.isEmpty(regNo)) {
                regNo = getApp().getRegNo();
            }
            itemQuery.setRegNo(regNo);
            itemQuery.setSciProgId(sciProgramme.getSciProgId());
            itemQuery.setSessionId(sciProgramme.getTopicId());
            itemQuery.setSpeakers(sciProgramme.getSpeakers());

            // The shown row object itself is changed here, since it comes straight from the
            // filtered list; the same object is what gets stored on success.
            sciProgramme.setQuery(query);
            sciProgramme.setRegNo(regNo);

            WebService webService = new WebService<>(itemQuery, AppConfig.Params.ADD_QUERY, Base.class, 1);
            webService.setDebug(true);

            new AsyncWebServiceAdapter<>().getResponseObject(webService, new WsCallCompleteListener() {
                @Override
                public void onCallComplete(Object responseObject, int requestCode) {
                    switch (requestCode) {
                        case ASK_QUERY_RESP:
                            Base base = (Base) responseObject;
                            // Only a non-null reply with error code 0 stores the question locally
                            // and shows the success toast; any other reply is silent.
                            if (base != null && base.getErrorCode() != null && base.getErrorCode().longValue() == 0) {

                                try {
                                    // The id is cleared before create, as in the itinerary insert
                                    // path, so the stored question does not carry the programme
                                    // row's id.
                                    sciProgramme.setId(null);
                                    myQuestionsDAO.create(sciProgramme);
                                    shortToast(context.getString(R.string.que_submit_success));
                                } catch (DAOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                }
            }, ASK_QUERY_RESP);
        }

        /**
         * Returning true consumes the long press, so no click follows it, even when no listener is
         * set.
         */
        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                listener.onListItemLongClicked(sciProgrammeListFiltered.get(getLayoutPosition()));
            }
            return true;
        }

        /**
         * Casts the adapter's context, so it must be a FragmentActivity or this throws
         * ClassCastException. The null branch covers only a null context.
         */
        protected AOMCApplication getApp() {
            AOMCApplication returnApp;
            FragmentActivity activity = (FragmentActivity) context;

            if (activity != null) {
                returnApp = (AOMCApplication) activity.getApplication();
            } else {
                returnApp = null;
            }

            return returnApp;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Like the other row actions, the user counts as logged in if either the settings or the
            // application holds a registration number; the settings one is preferred below.
            if (!isEmpty(getApp().getSettings().getRegNo()) || !isEmpty(getApp().getRegNo())) {
                // The row object is changed in place with the registration number before it is
                // written, so the stored itinerary entry is tied to this user.
                SciProgramme sciProgramme = sciProgrammeListFiltered.get(getLayoutPosition());

                String regNo = getApp().getSettings().getRegNo();

                if(TextUtils.isEmpty(regNo)) {
                    regNo = getApp().getRegNo();
                }

                sciProgramme.setRegNo(regNo);

                if (checked) {
                    SciProgramme sciProgItineraryCheck = null;
                    try {
                        // Matches on both ProgramDetailID, passed as a string, and regno. An
                        // existing entry keeps its id and is updated, so repeated ticks never
                        // insert duplicates for the same user.
                        sciProgItineraryCheck = myItineraryDAO.findFirstByField("ProgramDetailID", String.valueOf(sciProgramme.getProgramDetailId()), "regno", regNo);
                        if (sciProgItineraryCheck != null) {
                            sciProgramme.setId(sciProgItineraryCheck.getId());
                            myItineraryDAO.update(sciProgramme);
                        } else {
                            sciProgramme.setId(null);
                            myItineraryDAO.create(sciProgramme);
                        }

                        // Add to Alarm Manager

                        receiver.setAlarm(context, sciProgramme);

                        Toast.makeText(context, context.getString(R.string.session_added_to_itinerary), Toast.LENGTH_SHORT).show();
                    } catch (DAOException e) {
                        e.printStackTrace();
                    }
                } else {
                    SciProgramme sciProgItineraryCheck = null;
                    try {
                        // Unticking with no stored entry for this user does nothing beyond the
                        // tick change itself.
                        sciProgItineraryCheck = myItineraryDAO.findFirstByField("ProgramDetailID", String.valueOf(sciProgramme.getProgramDetailId()), "regno", regNo);
                        if (sciProgItineraryCheck != null) {

                            //Remove from alarm manager
                            receiver.cancelAlarm(context, sciProgItineraryCheck.getProgramDetailId().intValue());

                            myItineraryDAO.delete(sciProgItineraryCheck.getId());
                            Toast.makeText(context, context.getString(R.string.session_removed_from_itinerary), Toast.LENGTH_SHORT).show();
                        }
                    } catch (DAOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The tick is undone without calling this listener again.
                compoundButton.setOnCheckedChangeListener(null);
                // Restores the state the user tried to change: a tick becomes unticked and an
                // untick becomes ticked.
                compoundButton.setChecked(!checked);
                compoundButton.setOnCheckedChangeListener(this);
                Toast.makeText(context, context.getString(R.string.login_req_to_add_to_my_itinerary), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
