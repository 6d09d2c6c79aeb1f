package com.telronia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.TestSupport;
import com.telronia.dao.QuestionDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 15: voting questions fetched, kept, listed and searched; an answer goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VotingActivityTest {

    private static ViewGroup rows(VotingActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static VotingActivity open() {
        TestSupport.SERVER.clearReceived();
        VotingActivity activity = Robolectric.buildActivity(VotingActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(activity).getChildCount() == 5);
        return activity;
    }

    @Test
    public void questionsAreFetchedKeptListedAndSearchable() {
        VotingActivity activity = open();
        ViewGroup rows = rows(activity);
        assertEquals(5, new QuestionDAO(activity, new DatabaseHelper(activity).getReadableDatabase()).findAll().size());
        assertEquals("ECG Interpretation Made Simple\nA PR interval longer than 200 ms indicates:",
                ((TextView) rows.getChildAt(0).findViewById(R.id.txtItem)).getText().toString());

        SearchView search = activity.findViewById(R.id.searchView);
        search.setQuery("ecg", false);
        assertEquals(2, rows.getChildCount());
        search.setQuery("delta waves", false);
        assertEquals(1, rows.getChildCount());
        assertEquals("ECG Quiz\nDelta waves are seen in:", ((TextView) rows.getChildAt(0).findViewById(R.id.txtItem)).getText().toString());
        search.setQuery("", false);
        assertEquals(5, rows.getChildCount());
    }

    @Test
    public void tappedQuestionOffersFourOptionsAndSendsTheChoice() {
        VotingActivity activity = open();
        rows(activity).getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] options = shadowOf(dialog).getItems();
        assertEquals(4, options.length);
        assertEquals("B. ACE inhibitors", options[1].toString());
        shadowOf(dialog).clickOnItem(1);
        TestSupport.waitFor(() -> activity.getString(R.string.vote_submit_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = TestSupport.SERVER.received("AddEcgQuestionAnswer").get(0);
        assertEquals(2, sent.get("Qid").getAsInt());
        assertEquals("B", sent.get("Answer").getAsString());
    }
}
