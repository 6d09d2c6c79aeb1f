/*
 * Shows the scientific programme entries for one hall in a list, read from a local SQLite database
 * through three DAOs that share one connection. That connection is opened in onCreate and closed
 * in onDestroy. The full list is loaded on resume and whenever the page becomes visible. Menu
 * options open a pick-one dialog of sessions, topics, speakers, chair persons or merged faculty
 * names, and the chosen value reloads the list with matching entries only. The search box filters
 * whatever list the adapter currently holds, and an empty result swaps the list for the
 * empty-state label.
 */
package com.telronia.ui.fragment.programme;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.adapter.SciProgRecyclerAdapter;
import com.telronia.dao.DAOException;
import com.telronia.dao.MyItineraryDAO;
import com.telronia.dao.MyQuestionsDAO;
import com.telronia.dao.SciProgrammeDAO;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.SciProgramme;
import com.telronia.ui.activity.SciProgActivity;
import com.telronia.ui.fragment.BaseFrag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Acts as its own search listener and list click listener, so the SearchView and the adapter call
 * straight back into this fragment.
 */
public class HallCFrag extends BaseFrag implements RecyclerViewClickListener, SearchView.OnQueryTextListener {

    /**
     * Hall label passed to every SciProgRecyclerAdapter this fragment builds.
     */
    public static String HALL_C = "Hall C";
    private SciProgrammeDAO sciProgrammeDAO;
    private MyItineraryDAO myItineraryDAO;
    private MyQuestionsDAO myQuestionsDAO;
    private Bundle args;
    /**
     * Programme id that showAllSciProgrammes uses as the ScientificProgramID value; it is also
     * passed to each adapter.
     */
    private String sciProgId;
    private TextView lblEmptyView;
    private RecyclerView recyclerView;
    /**
     * Current list adapter, still null until a load returns rows, which is why the search
     * callbacks and the filter methods test it.
     */
    private SciProgRecyclerAdapter sciProgAdapter;
    /**
     * One writable connection that the three DAOs share; it lives from onCreate to onDestroy, so
     * the DAOs must not be called outside that span.
     */
    private SQLiteDatabase db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
        // The fragment needs an arguments bundle here, because with none args is null and this
        // call throws.
        sciProgId = args.getString(SciProgActivity.SCI_PROG_ID);
        sciProgId = "3";    // Hall C always shows programme 3, whatever the arguments say
        setHasOptionsMenu(true);
        // The DAOs are built only after the connection is open, because each one receives it in
        // its constructor.
        db = new DatabaseHelper(getActivity()).getWritableDatabase();
        sciProgrammeDAO = new SciProgrammeDAO(getActivity(), db);
        myItineraryDAO = new MyItineraryDAO(getActivity(), db);
        myQuestionsDAO = new MyQuestionsDAO(getActivity(), db);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing here ends the connection that all three DAOs hold, so nothing may query through
        // them after this point.
        db.close();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // The inflated layout must contain the recyclerView and lblEmptyView ids that initViews
        // looks up.
        View view = inflater.inflate(R.layout.frag_hall_a, parent, false);
        initViews(view, savedState);
        return view;
    }

    private void initViews(View view, Bundle savedState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        lblEmptyView = (TextView) view.findViewById(R.id.lblEmptyView);

        // Initialize RecyclerView
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        // Lets RecyclerView skip a full relayout when rows change, since row updates do not change
        // the list's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the unfiltered list on every resume, so a session, topic or person filter chosen
        // earlier is dropped when the page returns.
        showAllSciProgrammes();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager pages get this call when swiped into view, and it can arrive before onCreate,
        // which is why showAllSciProgrammes checks that the DAO exists.
        if (isVisibleToUser) {
            showAllSciProgrammes();
        }
    }

    /**
     * Loads entries whose ScientificProgramID equals sciProgId, ordered by OrderNo, and builds a
     * fresh adapter each time, while the filter methods below reuse the existing one.
     */
    public void showAllSciProgrammes() {
        // The DAO is null before onCreate has run, for example when setUserVisibleHint fires
        // first, and then nothing is loaded.
        if (sciProgrammeDAO != null) {
            List<SciProgramme> sciProgList = sciProgrammeDAO.findAllByField("ScientificProgramID", sciProgId, "order by OrderNo");
            if (sciProgList.isEmpty()) {
                // An empty result is reported with the network-unavailable message, and the
                // empty-state label takes the list's place.
                longToast(getString(R.string.network_unavailable_error_msg));
                lblEmptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgList, sciProgId, HALL_C, sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                // This is the only path that registers the fragment as the adapter's click
                // listener.
                sciProgAdapter.setListener(this);
                recyclerView.setAdapter(sciProgAdapter);
                lblEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item comes from a menu inflated elsewhere; this fragment only makes it
        // visible and hooks up its SearchView.
        MenuItem aSearchItem = menu.findItem(R.id.action_search);
        aSearchItem.setVisible(true);

        SearchView aSearchView = (SearchView) aSearchItem.getActionView();
        aSearchView.setOnQueryTextListener(this);
        aSearchView.setQueryHint(getString(R.string.menu_opt_search_hint));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hidden pager pages also receive menu events, so returning false here leaves the event to
        // other handlers and only the visible hall reacts.
        if (!isVisible()) {
            return false;
        } else {
            switch (item.getItemId()) {
                case R.id.action_search:
                    // The search view handles itself through its own listener, so this case only
                    // consumes the event.
                    break;

                case R.id.menuOptSession:
                    // Get All Sessions
                    showSessions();
                    break;

                case R.id.menuOptTopic:
                    // Get All Topics
                    showTopics();
                    break;

                case R.id.menuOptFaculty:
                    // Get All Faculty (Consolidated Speakers and Chair Persons)
                    showFaculty();
                    break;

                case R.id.menuOptSpeaker:
                    // Get All Speakers
                    showSpeakers();
                    break;

                case R.id.menuOptChairPerson:
                    // Get All Chair Persons
                    showChairPersons();
                    break;

                case R.id.menuOptAll:
                    // Refresh the List or Get All SciProgrammes
                    showAllSciProgrammes();
                    break;

                case android.R.id.home:
                    getActivity().onBackPressed();
                    break;
            }
            // Every item that reaches the switch, unknown ids included, is reported as handled.
            return true;
        }
    }

    /**
     * Asks the DAO for session names, shows them in a single-choice dialog, and a tap filters the
     * list through showSciProgrammeBySession.
     */
    public void showSessions() {
        // Retrieve All Sessions and Show as an AlertDialog
        List sessionsList = new ArrayList<>();
        try {
            sessionsList = sciProgrammeDAO.getSciProgSessions();
        } catch (DAOException e) {
            // On a DAOException the list stays empty, and the dialog still opens with no entries.
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select One");
        final ArrayAdapter sessionsAdapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.itemText, sessionsList);
        builder.setAdapter(sessionsAdapter, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                // The item at the tapped position is the session name, so this cast relies on the
                // DAO list holding strings.
                String sessionName = (String) sessionsAdapter.getItem(which);
                showSciProgrammeBySession(sessionName);
            }
        });
        builder.show();
    }

    /**
     * Replaces the shown rows with entries whose SessionName equals the chosen value, ordered by
     * OrderNo.
     */
    public void showSciProgrammeBySession(String session) {
        List<SciProgramme> sciProgList = sciProgrammeDAO.findAllByField("SessionName", session, "order by OrderNo");
        if (sciProgList.isEmpty()) {
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // With no adapter yet one is created; otherwise the existing adapter gets the new list
            // and notifyDataSetChanged rebinds its rows.
            if (sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgList, sciProgId, HALL_C, sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showTopics() {
        // Retrieve All Topics and Show as an AlertDialog
        List topicsList = new ArrayList<>();
        try {
            topicsList = sciProgrammeDAO.getSciProgTopics();
        } catch (DAOException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select One");
        final ArrayAdapter topicsAdapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.itemText, topicsList);
        builder.setAdapter(topicsAdapter, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                String topic = (String) topicsAdapter.getItem(which);
                showSciProgrammeByTopic(topic);
            }
        });
        builder.show();
    }

    /**
     * Same flow as the session filter, but it matches on the Topic field.
     */
    public void showSciProgrammeByTopic(String topic) {
        List<SciProgramme> sciProgList = sciProgrammeDAO.findAllByField("Topic", topic, "order by OrderNo");
        if (sciProgList.isEmpty()) {
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgList, sciProgId, HALL_C, sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one alphabetical list of distinct faculty names from both the speaker and
     * chair-person values, where each value may hold several comma-separated names. For example,
     * the values "b, A" and "A" give b and A once each, and the case-insensitive sort then yields
     * A, b. The set drops exact duplicates only, after trimming, so names that differ only in case
     * both stay.
     */
    public void showFaculty() {
        String[] seperatedNames;
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        List speakersList = null;
        List chairPersonsList = null;

        // Get All Speakers and Split Comma-Separated Names
        try {
            speakersList = sciProgrammeDAO.getSciProgSpeakers();
            Iterator<String> iterator = speakersList.iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                // Values for which isEmpty returns true are skipped, so blank entries never become
                // names.
                if (!isEmpty(name)) {
                    if (name.contains(",")) {
                        // Each piece is trimmed before it is added, so "X, Y" gives "X" and "Y"
                        // rather than " Y".
                        seperatedNames = name.split(",");
                        for (String aName : seperatedNames) {
                            linkedHashSet.add(aName.trim());
                        }
                    } else {
                        linkedHashSet.add(name.trim());
                    }
                }
            }
        } catch (DAOException e) {
            // A failure in the speaker block still lets the chair-person block run, so the dialog
            // may list chair persons only.
            e.printStackTrace();
        }

        // Get All Chair Persons and Split Comma-Separated Names
        try {
            chairPersonsList = sciProgrammeDAO.getSciProgChairPersons();
            Iterator<String> iterator = chairPersonsList.iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                if (!isEmpty(name)) {
                    if (name.contains(",")) {
                        seperatedNames = name.split(",");
                        for (String aName : seperatedNames) {
                            linkedHashSet.add(aName.trim());
                        }
                    } else {
                        linkedHashSet.add(name.trim());
                    }
                }
            }
        } catch (DAOException e) {
            e.printStackTrace();
        }

        // The set is copied into a list because Collections.sort needs one; before sorting, the
        // order is first-seen order.
        List modifiedList = new ArrayList(linkedHashSet);
        Collections.sort(modifiedList, String.CASE_INSENSITIVE_ORDER);  // Sort the Unique List in A to Z Order.

        // Show All Faculty as an AlertDialog
        if (!modifiedList.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select One");
            final ArrayAdapter facultyAdapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.itemText, modifiedList);
            builder.setAdapter(facultyAdapter, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which){
                    String faculty = (String) facultyAdapter.getItem(which);
                    showSciProgrammeByFaculty(faculty);
                }
            });
            builder.show();
        }
    }

    /**
     * Passes both column names and the chosen name to getSuggestionsForSpeakerAndChairperson,
     * ordered by OrderNo; on a DAOException the empty list remains and the empty-state label
     * shows.
     */
    public void showSciProgrammeByFaculty(String faculty) {
        List<SciProgramme> sciProgList = new ArrayList<>();
        try {
            sciProgList = sciProgrammeDAO.getSuggestionsForSpeakerAndChairperson("Speakers", "ChairPerson", faculty, "order by OrderNo");
        } catch (DAOException e) {
            e.printStackTrace();
        }

        if (sciProgList.isEmpty()) {
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgList, sciProgId, HALL_C, sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showFaculty, this offers speaker values exactly as stored, without splitting
     * comma-separated names or removing duplicates.
     */
    public void showSpeakers() {
        // Retrieve All Speakers and Show as an AlertDialog
        List speakersList = null;
        try {
            speakersList = sciProgrammeDAO.getSciProgSpeakers();
        } catch (DAOException e) {
            e.printStackTrace();
        }

        // speakersList stays null if the DAO throws, so both a null and an empty list skip the
        // dialog.
        if ((speakersList != null) && (!speakersList.isEmpty())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select One");
            final ArrayAdapter speakersAdapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.itemText, speakersList);
            builder.setAdapter(speakersAdapter, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which){
                    String speakerName = (String) speakersAdapter.getItem(which);
                    showSciProgrammeBySpeaker(speakerName);
                }
            });
            builder.show();
        }
    }

    public void showSciProgrammeBySpeaker(String speaker) {
        // The chosen value is passed unchanged as the Speakers field value, the same whole value
        // that showSpeakers listed.
        List<SciProgramme> sciProgList = sciProgrammeDAO.findAllByField("Speakers", speaker, "order by OrderNo");
        if (sciProgList.isEmpty()) {
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgList, sciProgId, HALL_C, sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showChairPersons() {
        // Retrieve All Chair Persons and Show as an AlertDialog
        List chairPersons = null;
        try {
            chairPersons = sciProgrammeDAO.getSciProgChairPersons();
        } catch (DAOException e) {
            e.printStackTrace();
        }

        // chairPersons stays null if the DAO throws, so both a null and an empty list skip the
        // dialog.
        if ((chairPersons != null) && (!chairPersons.isEmpty())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select One");
            final ArrayAdapter chairPersonsAdapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.itemText, chairPersons);
            builder.setAdapter(chairPersonsAdapter, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which){
                    String chairPerson = (String) chairPersonsAdapter.getItem(which);
                    showSciProgrammeByChairPerson(chairPerson);
                }
            });
            builder.show();
        }
    }

    public void showSciProgrammeByChairPerson(String chairPerson) {
        // Matches on the ChairPerson field with the unsplit value that showChairPersons listed.
        List<SciProgramme> sciProgList = sciProgrammeDAO.findAllByField("ChairPerson", chairPerson, "order by OrderNo");
        if (sciProgList.isEmpty()) {
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgList, sciProgId, HALL_C, sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        if (sciProgAdapter != null) {
            sciProgAdapter.getFilter().filter(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the adapter's current list on each keystroke; before any adapter exists, typing
        // has no effect.
        if (sciProgAdapter != null) {
            sciProgAdapter.getFilter().filter(newText);
        }
        return true;
    }

    @Override
    public void onListItemClicked(Object item) {

    }

    @Override
    public void onListItemLongClicked(Object item) {

    }


}
