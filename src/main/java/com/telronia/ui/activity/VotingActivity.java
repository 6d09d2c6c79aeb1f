/*
 * Lists voting questions from a local SQLite table and lets the user answer one. onCreate shows
 * what the table already holds and then, when online, fetches the question list with a GET; a
 * successful reply replaces the table's rows and redraws the list. Each change to the search text
 * queries the table again through the DAO. A tap opens a dialog of four options, and the chosen
 * letter is posted with the question. Both replies reach onCallComplete, which drops them while
 * the activity is stopped.
 */
package com.telronia.ui.activity;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.telronia.AppConfig;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.adapter.RecyclerAdapter;
import com.telronia.dao.DAOException;
import com.telronia.dao.QuestionDAO;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.Base;
import com.telronia.pojo.Question;
import com.telronia.utils.NetworkConnection;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Voting: the questions from the server are kept in the questions table and listed; the search box
 * narrows them by topic or question text. Tapping one offers its options A to D, and the choice is
 * sent to the server.
 */
public class VotingActivity extends BaseActivity implements WsCallCompleteListener, RecyclerViewClickListener,
        SearchView.OnQueryTextListener {

    private static final int GET_QUESTIONS_RESP = 111;
    private static final int ADD_QUESTION_ANSWER_RESP = 222;
    /**
     * The dialog item index picks the letter sent: tapping the third choice (index 2) sends "C",
     * so this order must match the choices array built in onListItemClicked.
     */
    private static final String[] OPTIONS = {"A", "B", "C", "D"};

    /**
     * Opened writable in onCreate because the downloaded list is written to it, and closed in
     * onDestroy.
     */
    private SQLiteDatabase db;
    private QuestionDAO questionDAO;
    /**
     * questions and rows run in parallel: rows.get(i) is the text shown for questions.get(i), and
     * showQuestions replaces both together.
     */
    private List<Question> questions = new ArrayList<>();
    private List<String> rows = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * True from onStart until onStop; replies that arrive outside that window are dropped in
     * onCallComplete.
     */
    private boolean isAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voting);

        initToolbar(getString(R.string.title_voting));

        db = new DatabaseHelper(this).getWritableDatabase();
        questionDAO = new QuestionDAO(this, db);

        SearchView searchView = findViewById(R.id.searchView);
        searchView.setQueryHint(getString(R.string.menu_opt_search_hint));
        searchView.setOnQueryTextListener(this);

        recyclerView = initList();
        // Shows the cached questions at once, so the list is filled when offline or before the
        // download returns.
        showQuestions("");

        // When offline, no download is tried and no message is shown, so the cached list stays.
        if (NetworkConnection.isNetworkAvailable(this)) {
            Map<String, String> param = new HashMap<>();
            WebService<Map<String, String>, Base> wsClient = new WebService<>(param, AppConfig.Params.GET_QUESTIONS, Base.class, 0);
            wsClient.setDebug(true);
            new AsyncWebServiceAdapter<Map<String, String>, Base>().getResponseObject(wsClient, this, GET_QUESTIONS_RESP);
            showProgDialog(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isAlive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isAlive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    /**
     * Lists the stored questions whose topic or text contains the search text; "" lists them all.
     */
    private void showQuestions(String search) {
        try {
            // On a DAO error the previous questions are kept and the rows are rebuilt from them.
            questions = questionDAO.getSuggestionsByTopicOrQuestion(search);
        } catch (DAOException e) {
            e.printStackTrace();
        }
        rows = new ArrayList<>();
        for (Question question : questions) {
            rows.add(question.getTopic() + "\n" + question.getQuestion());
        }
        // A new adapter is set on each search instead of updating the old one.
        recyclerView.setAdapter(new RecyclerAdapter(this, rows, this));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        showQuestions(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        showQuestions(newText);
        return true;
    }

    @Override
    public void onListItemClicked(Object obj) {
        // The clicked row's text is looked up to find its position, so two questions with the same
        // topic and text both resolve to the first of them.
        final Question question = questions.get(rows.indexOf(obj));
        String[] choices = {"A. " + question.getA(), "B. " + question.getB(), "C. " + question.getC(), "D. " + question.getD()};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(question.getQuestion());
        builder.setItems(choices, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                sendAnswer(question, OPTIONS[item]);
            }
        });
        builder.create().show();
    }

    @Override
    public void onListItemLongClicked(Object obj) {

    }

    private void sendAnswer(Question question, String option) {
        if (!NetworkConnection.isNetworkAvailable(this)) {
            longToast(getString(R.string.network_unavailable_error_msg));
            return;
        }
        // The letter is stored on the Question object itself, which is then posted whole as JSON
        // by method 1.
        question.setAnswer(option);
        WebService<Question, Base> webService = new WebService<>(question, AppConfig.Params.ADD_QUESTION_ANSWER, Base.class, 1);
        webService.setDebug(true);
        new AsyncWebServiceAdapter<Question, Base>().getResponseObject(webService, this, ADD_QUESTION_ANSWER_RESP);
        showProgDialog(this);
    }

    @Override
    public void onCallComplete(Object result, int requestCode) {
        // A reply that comes after onStop is dropped entirely, along with its dialog close, toast
        // and redraw.
        if (!isAlive) return;
        closeProgDialog(this);
        Base base = (Base) result;
        // A failed call gives null and is ignored without a message.
        if (base == null || base.getErrorCode() == null) return;
        if (requestCode == GET_QUESTIONS_RESP && base.getErrorCode() == 0 && base.getQuestionList() != null) {
            try {
                // deleteAll runs before create, so the old rows are gone even when the new list is
                // empty.
                questionDAO.deleteAll();
                questionDAO.create(base.getQuestionList());
            } catch (DAOException e) {
                e.printStackTrace();
            }
            // Redraws with no filter, even if the search box still holds text.
            showQuestions("");
        } else if (requestCode == ADD_QUESTION_ANSWER_RESP) {
            // For the answer call, 0 shows the success text and any other code shows the server's
            // message.
            longToast(base.getErrorCode() == 0 ? getString(R.string.vote_submit_success) : base.getErrorMsg());
        }
    }
}
