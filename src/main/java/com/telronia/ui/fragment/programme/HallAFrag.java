/*
 * Shows one scientific programme's items for Hall A in a RecyclerView, loaded from a local SQLite
 * database through three DAOs that share one connection opened in onCreate and closed in
 * onDestroy. The full list is reloaded on resume and whenever the fragment becomes the visible
 * page. Options-menu items open a picker dialog of sessions, topics, faculty, speakers or chair
 * persons, and the chosen value narrows the list to matching rows ordered by OrderNo. Search text
 * filters whatever list the adapter currently holds. The adapter field is shared by all these
 * paths, and it stays null until a non-empty list has been loaded.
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
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Acts as its own click listener for adapter rows and as the query listener for the search view in
 * the options menu.
 */
public class HallAFrag extends BaseFrag implements RecyclerViewClickListener, SearchView.OnQueryTextListener {

    /**
     * Hall label passed to every SciProgRecyclerAdapter this fragment builds.
     */
    public static String HALL_A = "Hall A";
    private Bundle args;
    /**
     * Programme id used by showAllSciProgrammes as the ScientificProgramID match and handed to
     * each adapter; the session, topic and person lookups query without it.
     */
    private String sciProgId;
    /**
     * One writable connection shared by all three DAOs, so DAO calls only work between onCreate
     * and onDestroy.
     */
    private SQLiteDatabase db;
    private SciProgrammeDAO sciProgrammeDAO;
    private MyItineraryDAO myItineraryDAO;
    private MyQuestionsDAO myQuestionsDAO;
    private RecyclerView recyclerView;
    private TextView lblEmptyView;
    private SciProgRecyclerAdapter sciProgAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
        sciProgId = args.getString(SciProgActivity.SCI_PROG_ID);
        // The argument value is overridden with a fixed programme id.
        sciProgId = "1";
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // The same database instance goes to each DAO below, so closing it in onDestroy ends all
        // three together.
        db = new DatabaseHelper(getActivity()).getWritableDatabase();
        sciProgrammeDAO = new SciProgrammeDAO(getActivity(), db);
        myItineraryDAO = new MyItineraryDAO(getActivity(), db);
        myQuestionsDAO = new MyQuestionsDAO(getActivity(), db);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the open in onCreate; any DAO call after this point would reach a closed
        // database.
        db.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_hall_a, container, false);
        initViews(v, savedInstanceState);
        return v;
    }

    private void initViews(View v, Bundle savedInstanceState) {
        recyclerView = v.findViewById(R.id.recyclerView);
        lblEmptyView = v.findViewById(R.id.lblEmptyView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Declares that adapter content changes don't resize the RecyclerView itself, so it can
        // skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here resets any session, topic or person selection back to the full programme
        // each time the fragment resumes.
        showAllSciProgrammes();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Switching pager tabs may not trigger onResume, so becoming the visible page also reloads
        // the full list.
        if(isVisibleToUser) {
            showAllSciProgrammes();
        }
    }

    public void showAllSciProgrammes() {
        // setUserVisibleHint can arrive before onCreate has built the DAO; this check skips
        // loading in that case.
        if(sciProgrammeDAO != null) {
            // Selects rows whose ScientificProgramID equals sciProgId; the third argument is
            // passed through as the ordering clause.
            List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAllByField("ScientificProgramID", sciProgId, "order by OrderNo");
            // An empty result shows a network-unavailable toast and the empty label, while any
            // earlier adapter stays attached to the hidden list and still receives search filters.
            if(sciProgrammeList.isEmpty()) {
                longToast(getString(R.string.network_unavailable_error_msg));
                lblEmptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                // Unlike the filter-by methods, this always builds a fresh adapter, which also
                // drops any filter text applied to the previous one.
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList, sciProgId, HALL_A,
                        sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                // Only adapters built here get this fragment as their click listener; those
                // created by the filter-by methods when no adapter exists do not.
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
        // The search item comes from a menu inflated elsewhere, since this method inflates none;
        // it is made visible and wired to this fragment's query listener.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        SearchView searchView = (SearchView)item.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.menu_opt_search_hint));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every fragment with an options menu gets this callback, so returning false while hidden
        // leaves the selection to the fragment on screen.
        if(!isVisible()) return false;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            case R.id.action_search:
                // do nothing
                break;
            case R.id.menuOptAll:
                showAllSciProgrammes();
                break;
            case R.id.menuOptSession:
                showSessions();
                break;
            case R.id.menuOptTopic:
                showTopics();
                break;
            case R.id.menuOptFaculty:
                showFaculty();
                break;
            case R.id.menuOptSpeaker:
                showSpeakers();
                break;
            case R.id.menuOptChairPerson:
                showChairPersons();
                break;
        }
        // Returns true for any id while visible, including ids the switch doesn't list.
        return true;
    }

    @Override
    public void onListItemClicked(Object obj) {

    }

    @Override
    public void onListItemLongClicked(Object obj) {

    }

    public void showSessions() {
        List<String> sessionList = new ArrayList<>();
        // On a DAO failure the list stays empty and the dialog still opens with no choices, unlike
        // showSpeakers and showChairPersons, which return early.
        try {
            sessionList = sciProgrammeDAO.getSciProgSessions();
        } catch (DAOException daoException) {
            daoException.printStackTrace();
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle("Select One");
        final ArrayAdapter sessionsAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item, R.id.itemText, sessionList);
        // Choosing a row dismisses the dialog and passes the displayed session name straight to
        // showSciProgrammeBySession.
        builder1.setAdapter(sessionsAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String sessionName = (String) sessionsAdapter.getItem(which);
                showSciProgrammeBySession(sessionName);
            }
        });
        builder1.show();
    }

    public void showSciProgrammeBySession(String sessionName) {
        // Matches SessionName exactly as shown in the picker, ordered by OrderNo.
        List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAllByField("SessionName", sessionName, "order by OrderNo");
        // No toast here, unlike showAllSciProgrammes; only the empty label appears.
        if(sciProgrammeList.isEmpty()) {
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // An adapter exists once any non-empty list has been shown; without one, a new adapter
            // is created, otherwise its list is swapped and redrawn in place.
            if(sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList, sciProgId, HALL_A,
                        sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgrammeList);
                // Makes the RecyclerView rebind every visible row from the new list, since no
                // finer change information is given.
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showTopics() {
        List<String> topicsList = new ArrayList<>();
        try {
            topicsList = sciProgrammeDAO.getSciProgTopics();
        } catch (DAOException daoException) {
            daoException.printStackTrace();
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle("Select One");
        final ArrayAdapter topicsAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item, R.id.itemText, topicsList);
        // Choosing a row dismisses the dialog and filters the list by that exact topic.
        builder1.setAdapter(topicsAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String topic = (String) topicsAdapter.getItem(which);
                showSciProgrammeByTopic(topic);
            }
        });
        builder1.show();
    }

    /**
     * Same pattern as showSciProgrammeBySession, matching on the Topic column.
     */
    public void showSciProgrammeByTopic(String topic) {
        List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAllByField("Topic", topic, "order by OrderNo");
        if(sciProgrammeList.isEmpty()) {
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if(sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList, sciProgId, HALL_A,
                        sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgrammeList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showFaculty() {
        List<String> speakerList = null;
        List<String> chairPersonList = null;
        // Use a LinkedHashSet instead of HashSet to avoid duplicates, yet
        // still preserve the insertion order.
        LinkedHashSet<String> speakerChairPersonSet = new LinkedHashSet<>();
        // Speaker and chair-person lookups sit in separate try blocks, so a failure in one still
        // lets the other fill the set.
        try {
            speakerList = sciProgrammeDAO.getSciProgSpeakers();
            for(String speakers : speakerList) {
                if(!isEmpty(speakers)) {
                    // A stored value can name several people separated by commas; each is trimmed
                    // and added on its own, so rows "P, Q" and "Q" add P and Q once each.
                    if(speakers.contains(",")) {
                        String[] speakersArray = speakers.split(",");
                        for(String speaker : speakersArray) {
                            speakerChairPersonSet.add(speaker.trim());
                        }
                    } else {
                        speakerChairPersonSet.add(speakers.trim());
                    }
                }
            }
        } catch (DAOException daoException) {
            daoException.printStackTrace();
        }

        try {
            // Chair persons go into the same set, so someone who both speaks and chairs appears
            // once in the picker.
            chairPersonList = sciProgrammeDAO.getSciProgChairPersons();
            for(String chairPersons : chairPersonList) {
                if(!isEmpty(chairPersons)) {
                    if(chairPersons.contains(",")) {
                        String[] chairPersonsArray = chairPersons.split(",");
                        for(String chairPerson : chairPersonsArray) {
                            speakerChairPersonSet.add(chairPerson.trim());
                        }
                    } else {
                        speakerChairPersonSet.add(chairPersons.trim());
                    }
                }
            }
        } catch (DAOException daoException) {
            daoException.printStackTrace();
        }
        // Deduplication is case-sensitive but the sort below is not, so "q" and "Q" stay as two
        // entries and end up next to each other.
        List<String> facultyList = new ArrayList<>(speakerChairPersonSet);
        // Sort the list in ascending order, ignoring case.
        Collections.sort(facultyList, String.CASE_INSENSITIVE_ORDER);
        // An empty result opens no dialog, so the menu choice then changes nothing on screen.
        if(!facultyList.isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            builder1.setTitle("Select One");
            final ArrayAdapter facultyAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item, R.id.itemText, facultyList);
            builder1.setAdapter(facultyAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String faculty = (String) facultyAdapter.getItem(which);
                    showSciProgrammeByFaculty(faculty);
                }
            });
            builder1.show();
        }
    }

    public void showSciProgrammeByFaculty(String faculty) {
        List<SciProgramme> sciProgrammeList = new ArrayList<>();
        try {
            // Passes both column names with the chosen name, so a person picked from the merged
            // faculty list is looked up across speakers and chair persons together; a DAO failure
            // leaves the list empty and shows the empty label.
            sciProgrammeList = sciProgrammeDAO.getSuggestionsForSpeakerAndChairperson("Speakers", "ChairPerson", faculty, "order by OrderNo");
        } catch (DAOException daoException) {
            daoException.printStackTrace();
        }
        if(sciProgrammeList.isEmpty()) {
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if(sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList, sciProgId, HALL_A,
                        sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgrammeList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showSpeakers() {
        List<String> speakers = null;
        try {
            speakers = sciProgrammeDAO.getSciProgSpeakers();
        } catch (DAOException daoException) {
            daoException.printStackTrace();
        }
        // Unlike showFaculty, entries are shown as stored, without splitting on commas, so a row
        // listing several speakers appears as one choice.
        if(speakers == null || speakers.isEmpty()) return;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle("Select One");
        final ArrayAdapter speakersAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item, R.id.itemText, speakers);
        builder1.setAdapter(speakersAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String speaker = (String) speakersAdapter.getItem(which);
                showSciProgrammeBySpeaker(speaker);
            }
        });
        builder1.show();
    }

    public void showSciProgrammeBySpeaker(String speaker) {
        // The chosen entry is matched against the Speakers column as the full stored string.
        List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAllByField("Speakers", speaker, "order by OrderNo");
        if(sciProgrammeList.isEmpty()) {
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if(sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList, sciProgId, HALL_A,
                        sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgrammeList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showChairPersons() {
        List<String> chairPersons = null;
        try {
            chairPersons = sciProgrammeDAO.getSciProgChairPersons();
        } catch (DAOException daoException) {
            daoException.printStackTrace();
        }
        // Returns without a dialog when the lookup failed or found nothing.
        if(chairPersons == null || chairPersons.isEmpty()) return;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle("Select One");
        final ArrayAdapter chairPersonsAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item, R.id.itemText, chairPersons);
        builder1.setAdapter(chairPersonsAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String chairPerson = (String) chairPersonsAdapter.getItem(which);
                showSciProgrammeByChairPerson(chairPerson);
            }
        });
        builder1.show();
    }

    public void showSciProgrammeByChairPerson(String chairPerson) {
        // Exact match on the ChairPerson column with the full stored string, ordered by OrderNo.
        List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAllByField("ChairPerson", chairPerson, "order by OrderNo");
        if(sciProgrammeList.isEmpty()) {
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if(sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList, sciProgId, HALL_A,
                        sciProgrammeDAO, myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgrammeList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Submitting and typing both hand the query to the adapter's filter. The filter applies to
     * whichever list the adapter holds at that moment. No adapter exists while the list is empty.
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        if (sciProgAdapter != null) {
            sciProgAdapter.getFilter().filter(newText);
        }
        // Returning true marks the submit as handled, so the search view takes no default action
        // of its own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke, so the list narrows while the user types; an empty string is
        // passed on like any other query.
        if (sciProgAdapter != null) {
            sciProgAdapter.getFilter().filter(newText);
        }
        return true;
    }
}
