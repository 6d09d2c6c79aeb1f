/*
 * Lists the scientific programme entries for the hall labelled "Hall B" from a local SQLite
 * database and lets the user narrow the list with menu pickers and a search box. onCreate opens
 * one writable database that three DAOs share, and onDestroy closes it, so all queries must run
 * between those two callbacks. showAllSciProgrammes reloads the full list on resume and whenever
 * the fragment becomes visible, each time building a new adapter. Each picker method shows an
 * AlertDialog of values, and a tap passes the chosen value to a matching showSciProgrammeBy
 * method, which swaps the adapter's list or shows the empty label. Search text goes to the
 * adapter's filter.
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
import java.util.Set;

public class HallBFrag extends BaseFrag implements RecyclerViewClickListener, SearchView.OnQueryTextListener{

    /**
     * Hall label handed to every SciProgRecyclerAdapter this fragment builds.
     */
    public static String HALL_B = "Hall B";

    private Bundle args;
    /**
     * One writable connection shared by all three DAOs; it is opened in onCreate and closed in
     * onDestroy.
     */
    private SQLiteDatabase db;
    private RecyclerView recyclerView ;
    private TextView lblEmptyView;
    private SciProgRecyclerAdapter sciProgAdapter;
    private SciProgrammeDAO sciProgrammeDAO;
    private MyItineraryDAO myItineraryDAO;
    private MyQuestionsDAO myQuestionsDAO;
    /**
     * Programme id used as the ScientificProgramID value in showAllSciProgrammes and passed to
     * each adapter.
     */
    private String sciProgId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get bundle args
        args = getArguments();
        // Throws a NullPointerException if the fragment was created without an arguments bundle,
        // because getArguments then returns null.
        sciProgId = args.getString(SciProgActivity.SCI_PROG_ID);

        //the argument is overridden with a fixed programme id
        sciProgId = "2";
        setHasOptionsMenu(true);

        //init db and DAO
        db = new DatabaseHelper(getActivity()).getWritableDatabase();
        sciProgrammeDAO = new SciProgrammeDAO(getActivity(), db);
        myItineraryDAO = new MyItineraryDAO(getActivity(), db);
        myQuestionsDAO = new MyQuestionsDAO(getActivity(), db);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the connection the DAOs hold; any query after this point runs on a closed
        // database.
        db.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_hall_a, container, false);
        initViews(view, savedInstanceState);

        return view;
    }

    private void initViews(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        lblEmptyView = (TextView) view.findViewById(R.id.lblEmptyView);

        // Items are laid out in one vertical column.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a list narrowed by a picker or search returns to the full
        // list when the fragment comes back.
        showAllSciProgrammes();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the fragment becomes the visible page, so switching back to this hall also
        // resets any narrowing.
        if(isVisibleToUser){
            showAllSciProgrammes();
        }
    }

    /**
     * Displays all sciprogrammes within this hall
     */
    public void showAllSciProgrammes(){
        // sciProgrammeDAO is set only in onCreate, and setUserVisibleHint can run before it; the
        // check skips the query in that case.
        if(sciProgrammeDAO != null){
            List<SciProgramme> sciProgrammeList = sciProgrammeDAO.
                    findAllByField("ScientificProgramID", sciProgId, "order by OrderNo");

            // if its empty
            if( sciProgrammeList.isEmpty() ){
                // An empty result shows the network-unavailable message as a long toast and swaps
                // the list for the empty label.
                longToast( getString(R.string.network_unavailable_error_msg));
                lblEmptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }else{//show data
                // A fresh adapter is built here rather than reused, unlike the showSciProgrammeBy
                // methods, so any search filter applied earlier is dropped.
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList, sciProgId, HALL_B , sciProgrammeDAO
                        , myItineraryDAO, myQuestionsDAO);
                // Registers this fragment for item clicks; the adapters built in the
                // showSciProgrammeBy methods get no such listener.
                sciProgAdapter.setListener(this);
                recyclerView.setAdapter(sciProgAdapter);

                lblEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The fragment inflates no menu of its own, so action_search must already be in the menu
        // the host supplies; findItem returns null otherwise.
        super.onCreateOptionsMenu(menu, inflater);

        //init search view
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Each submitted or changed query reaches onQueryTextSubmit or onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.menu_opt_search_hint));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hidden fragments return false so the menu event can reach the fragment that is actually
        // showing; the visible one returns true for every item, handled or not.
        if(isVisible()){

            switch (item.getItemId()) {

                case android.R.id.home:
                    getActivity().onBackPressed();
                    break;

                case R.id.action_search:
                    // Typing is handled by the SearchView's own listener, so the tap itself needs
                    // no action.
                    break;

                case R.id.menuOptAll:
                    showAllSciProgrammes();
                    break;

                case R.id.menuOptFaculty:
                    showFaculty();
                    break;

                case R.id.menuOptSession:
                    showSessions();
                    break;

                case R.id.menuOptTopic:
                    showTopics();
                    break;

                case R.id.menuOptSpeaker:
                    showSpeakers();
                    break;

                case R.id.menuOptChairPerson:
                    showChairPersons();
                    break;
            }

            return true;
        }else{
            return false;
        }
    }

    /**
     * show a picker with Sessions to choose from
     */
    public void showSessions(){
        // Starts empty so that a DAOException still leaves a list for the dialog to show.
        List<String> sciProgSessions = new ArrayList<>();
        try {
            sciProgSessions = sciProgrammeDAO.getSciProgSessions();
        } catch (DAOException e) {
            e.printStackTrace();
        }

        // Unlike showSpeakers and showChairPersons, the dialog opens even when the list is empty,
        // showing a title with no choices.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select One");

        final ArrayAdapter sessionsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item, R.id.itemText, sciProgSessions);
        builder.setAdapter(sessionsAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //get chosen string
                String chosenSession = (String) sessionsAdapter.getItem(which);
                showSciProgrammeBySession(chosenSession);
            }
        });
        builder.show();
    }

    /**
     * Shows all sciprogrammes under the specified session
     * @param session
     */
    public void showSciProgrammeBySession(String session){
        // Unlike showAllSciProgrammes, an empty result here shows only the empty label, with no
        // toast.
        List<SciProgramme> sciProgrammes = sciProgrammeDAO.
                findAllByField("SessionName", session, "order by OrderNo");

        if( sciProgrammes.isEmpty() ){
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }else{
            // An adapter exists only after an earlier load found rows; otherwise one is made and
            // attached here.
            if(sciProgAdapter == null){
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammes, sciProgId, HALL_B , sciProgrammeDAO
                        , myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            }else{
                // Reuses the existing adapter by swapping its list, then notifyDataSetChanged
                // makes the RecyclerView rebind every row.
                sciProgAdapter.setSciProgrammeList(sciProgrammes);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }

            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show a picker with topics to choose from
     */
    public void showTopics(){
        // Stays empty if the DAO throws, and the dialog below opens anyway.
        List<String> sciProgTopics = new ArrayList<>();
        try {
            sciProgTopics = sciProgrammeDAO.getSciProgTopics();
        } catch (DAOException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select One");

        final ArrayAdapter topicsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item, R.id.itemText, sciProgTopics);
        builder.setAdapter(topicsAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //get chosen string
                String chosenTopic = (String) topicsAdapter.getItem(which);
                showSciProgrammeByTopic(chosenTopic);
            }
        });
        builder.show();
    }

    /**
     * Same flow as showSciProgrammeBySession, but matching the Topic column: empty label when
     * nothing matches, otherwise the list is swapped into an existing adapter or a new one is
     * attached.
     */
    public void showSciProgrammeByTopic(String topic){
        List<SciProgramme> sciProgrammes = sciProgrammeDAO
                .findAllByField("Topic", topic, "order by OrderNo");

        if(sciProgrammes.isEmpty()){
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }else{
            if(sciProgAdapter == null){
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammes, sciProgId, HALL_B , sciProgrammeDAO
                        , myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            }else{
                sciProgAdapter.setSciProgrammeList(sciProgrammes);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }

            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a dialog picker of all person names in the filter "Faculty"
     */
    public void showFaculty(){
        // LinkedHashSet removes exact duplicates, so a person listed as both speaker and
        // chairperson appears once; the match is case-sensitive, so the entries "Beta" and "beta"
        // both remain.
        Set<String> sciProgNames = new LinkedHashSet<String>();

        //populate the list with speakers
        try {
            List<String> speakerNames = sciProgrammeDAO.getSciProgSpeakers();
            // for each speakername, split by comma then add to list
            for(String speakerName : speakerNames){

                // Entries that isEmpty rejects are skipped.
                if(!isEmpty(speakerName)){
                    if(speakerName.contains(",")){
                        // One row may hold several names separated by commas; each part is trimmed
                        // and added on its own. Example: the rows "Alpha, Beta" and "Beta" give
                        // the set {Alpha, Beta}.
                        String[] multipleSpeakers = speakerName.split(",");

                        for(String singleSpeaker : multipleSpeakers){
                            sciProgNames.add(singleSpeaker.trim());
                        }
                    }else{
                        sciProgNames.add(speakerName.trim());
                    }
                }
            }
        } catch (DAOException e) {
            // A failure here leaves the speaker names out but still lets the chairperson pass
            // below run.
            e.printStackTrace();
        }

        //populate the list with chairpersons
        try {
            // Chairpersons go into the same set, so a name already added from the speakers is not
            // added again.
            List<String> chairPersonNames = sciProgrammeDAO.getSciProgChairPersons();
            // for each chairperson name, split by comma then add to list
            for(String chairPersonName : chairPersonNames){

                if(!isEmpty(chairPersonName)){
                    if(chairPersonName.contains(",")){
                        String[] multipleChairPersons = chairPersonName.split(",");

                        for(String singleChairPerson : multipleChairPersons){
                            sciProgNames.add(singleChairPerson.trim());
                        }
                    }else{
                        sciProgNames.add(chairPersonName.trim());
                    }
                }
            }
        } catch (DAOException e) {
            e.printStackTrace();
        }

        // sort the unique names then display picker
        List<String> nameList = new ArrayList<String>(sciProgNames);
        // Sorting ignores case, so the set {Beta, alpha, Gamma} is shown as alpha, Beta, Gamma.
        Collections.sort(nameList, String.CASE_INSENSITIVE_ORDER);

        // if not empty, show picker dialog
        if(!nameList.isEmpty()){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select One");

            final ArrayAdapter facultyAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item, R.id.itemText, nameList);
            builder.setAdapter(facultyAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    //get chosen string
                    String chosenFaculty = (String) facultyAdapter.getItem(which);
                    showSciProgrammeByFaculty(chosenFaculty);
                }
            });
            builder.show();
        }
    }

    /**
     * Shows all sciprogrammes containing the specified faculty name
     * @param facultyName
     */
    public void showSciProgrammeByFaculty(String facultyName){
        // Stays empty if the DAO throws, which leads to the empty label below.
        List<SciProgramme> sciProgrammes = new ArrayList<>();
        try {
            // Passes both column names with the chosen name so that one query covers programmes
            // where the person is a speaker or a chairperson.
            sciProgrammes = sciProgrammeDAO.getSuggestionsForSpeakerAndChairperson("Speakers", "ChairPerson",
                    facultyName, "order by OrderNo");
        } catch (DAOException e) {
            e.printStackTrace();
        }

        if(sciProgrammes.isEmpty()){
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }else{
            if(sciProgAdapter == null){
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammes, sciProgId, HALL_B, sciProgrammeDAO
                        , myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            }else{
                sciProgAdapter.setSciProgrammeList(sciProgrammes);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }

            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show a picker with speakers to choose from
     */
    public void showSpeakers(){
        // Left null if the DAO throws; the check below then skips the dialog.
        List<String> sciProgSpeaker = null;
        try {
            sciProgSpeaker = sciProgrammeDAO.getSciProgSpeakers();
        } catch (DAOException e) {
            e.printStackTrace();
        }

        if(sciProgSpeaker != null && !sciProgSpeaker.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select One");

            // Raw Speakers values are listed as stored, so a row holding several comma-separated
            // names shows as one choice, unlike the split names in showFaculty.
            final ArrayAdapter speakersAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item, R.id.itemText, sciProgSpeaker);
            builder.setAdapter(speakersAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    //get chosen string
                    String chosenSpeaker = (String) speakersAdapter.getItem(which);
                    showSciProgrammeBySpeaker(chosenSpeaker);
                }
            });
            builder.show();
        }
    }

    /**
     * Shows all sciprogrammes conducted by the specified speaker
     * @param speakerName
     */
    public void showSciProgrammeBySpeaker(String speakerName){
        // Matches the chosen Speakers value, which came straight from the DAO list in
        // showSpeakers.
        List<SciProgramme> sciProgrammes = sciProgrammeDAO
                .findAllByField("Speakers", speakerName, "order by OrderNo");

        if(sciProgrammes.isEmpty()){
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }else{
            if(sciProgAdapter == null){
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammes, sciProgId, HALL_B, sciProgrammeDAO
                        , myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            }else{
                sciProgAdapter.setSciProgrammeList(sciProgrammes);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }

            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow as showSpeakers, using the ChairPerson values: no dialog when the list is null or
     * empty, and a tap calls showSciProgrammeByChairPerson.
     */
    public void showChairPersons(){
        List<String> sciProgChairPersons = null;
        try {
            sciProgChairPersons = sciProgrammeDAO.getSciProgChairPersons();
        } catch (DAOException e) {
            e.printStackTrace();
        }

        if(sciProgChairPersons != null && !sciProgChairPersons.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select One");

            final ArrayAdapter chairPersonsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item, R.id.itemText, sciProgChairPersons);
            builder.setAdapter(chairPersonsAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    //get chosen string
                    String chosenChairPerson = (String) chairPersonsAdapter.getItem(which);
                    showSciProgrammeByChairPerson(chosenChairPerson);
                }
            });
            builder.show();
        }
    }

    /**
     * Same display flow as showSciProgrammeBySpeaker, matching the ChairPerson column against the
     * chosen value.
     */
    public void showSciProgrammeByChairPerson(String chairPersonName){
        List<SciProgramme> sciProgrammes = sciProgrammeDAO
                .findAllByField("ChairPerson", chairPersonName, "order by OrderNo");

        if(sciProgrammes.isEmpty()){
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }else{
            if(sciProgAdapter == null){
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammes, sciProgId, HALL_B, sciProgrammeDAO
                        , myItineraryDAO, myQuestionsDAO);
                recyclerView.setAdapter(sciProgAdapter);
            }else{
                sciProgAdapter.setSciProgrammeList(sciProgrammes);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }

            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onListItemClicked(Object object) {

    }

    @Override
    public void onListItemLongClicked(Object object) {

    }

    /**
     * Filters whatever list the adapter holds at the moment, so after a picker choice the search
     * runs within that narrowed list. Returning true marks the query as handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // no adapter exists while the list is empty
        if(sciProgAdapter != null){
            sciProgAdapter.getFilter().filter(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(sciProgAdapter != null){
            // Runs the filter again on every keystroke, so the list follows the text as it is
            // typed.
            sciProgAdapter.getFilter().filter(newText);
        }
        return true;
    }
}
