/*
 * Exercises SciProgActivity: its day tabs and pages, the filter hint dialog, the options menu
 * filters, search and the reload button. open() starts MainActivity, waits until the programme has
 * been downloaded into the application, then follows the Scientific Programme button, so the
 * screen starts with the server's programme of three days with nine sessions each. Helpers find
 * the rows of the ViewPager page currently shown and pick entries from the filter dialogs. Web
 * work runs freely, so results are awaited with waitFor, except in the last test, which parks it
 * on a PausedExecutorService to answer while the activity is stopped.
 */
package com.telronia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telronia.AOMCApplication;
import com.telronia.R;
import com.telronia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Job 7: the scientific programme's day tabs, filter hint, options menu filters, search and reload.
 */
@RunWith(RobolectricTestRunner.class)
public class SciProgActivityTest {

    private SciProgActivity open() {
        // Clearing the log first makes programme request counts start from the one fetch done by
        // MainActivity.
        TestSupport.SERVER.clearReceived();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(((AOMCApplication) main.getApplication())::isInitSciProg);
        // Without this, getNextStartedActivity could return an activity that MainActivity started
        // earlier instead of the one opened by the button.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btnSciProg).performClick();
        return Robolectric.buildActivity(SciProgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static ViewGroup rows(Activity activity) {
        // The ViewPager keeps neighbouring pages as children, so the page on screen is found by
        // its visibility. If no page is visible, the method throws.
        ViewGroup pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (ViewGroup) ((ViewGroup) pager.getChildAt(i).findViewById(R.id.recyclerView)).getChildAt(0);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * The row count must equal the number of texts, and row i's view with the given id must show
     * texts[i].
     */
    private static void assertRows(Activity activity, int id, String... texts) {
        ViewGroup rows = rows(activity);
        assertEquals(texts.length, rows.getChildCount());
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
    }

    private static Menu menu(Activity activity) {
        // The looper is idled first so that pending menu creation has run before the toolbar menu
        // is read.
        shadowOf(activity.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void dayTabsListTheirDaysAndTabsSwitchPages() {
        SciProgActivity activity = open();
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        // There are three tabs labelled "Day n", and the first is selected at start. Clicking a
        // tab selects it and shows nine rows, all labelled with that day's date.
        assertEquals(3, tabs.getChildCount());
        String[] days = {"Day 1 - 31st May", "Day 2 - 1st June", "Day 3 - 2nd June"};
        assertTrue(tabs.getChildAt(0).isSelected());
        for (int day = 0; day < 3; day++) {
            assertEquals("Day " + (day + 1), ((TextView) tabs.getChildAt(day)).getText().toString());
            tabs.getChildAt(day).performClick();
            assertTrue(tabs.getChildAt(day).isSelected());
            assertRows(activity, R.id.lblProgDay, Collections.nCopies(9, days[day]).toArray(new String[0]));
        }
    }

    @Test
    public void filterHintShowsOnFirstTwoOpensOnly() {
        // Each pass builds a fresh activity and resets the dialogs, so the latest dialog belongs
        // to that pass. The hint appears on the first two opens and not on the third, so the open
        // count survives from one activity to the next.
        for (int open = 1; open <= 3; open++) {
            ShadowAlertDialog.reset();
            SciProgActivity activity = Robolectric.buildActivity(SciProgActivity.class).setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (open <= 2) {
                assertEquals(activity.getString(R.string.filter_dialog_msg), shadowOf(dialog).getMessage().toString());
            } else {
                assertNull(dialog);
            }
        }
    }

    @Test
    public void menuFiltersTheShownListFromPickLists() {
        SciProgActivity activity = open();
        Menu menu = menu(activity);
        String[] titles = {"All", "Session", "Topic", "Faculty", "Speaker", "Chairperson"};
        int[] ids = {R.id.menuOptAll, R.id.menuOptSession, R.id.menuOptTopic, R.id.menuOptFaculty, R.id.menuOptSpeaker,
                R.id.menuOptChairPerson};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(titles[i], menu.findItem(ids[i]).getTitle().toString());
        }

        // Each pick filters the whole day's list anew, not the previous result: the speaker pick
        // made after a one-row topic pick still yields two rows. The speaker entry is matched as
        // one whole string.
        pick(activity, R.id.menuOptSession, "Session 2");
        assertRows(activity, R.id.lblSessionName, "Session 2 - Symposium", "Session 2 - Symposium", "Session 2 - Symposium");
        pick(activity, R.id.menuOptTopic, "ECG Quiz");
        assertRows(activity, R.id.lblTopic, "ECG Quiz");
        pick(activity, R.id.menuOptSpeaker, "Asha Rao, Ken Ito");
        assertRows(activity, R.id.lblTopic, "Heart Failure: The New Guidelines", "Closing Remarks and Awards");
        pick(activity, R.id.menuOptChairPerson, "Sunil Shah");
        assertRows(activity, R.id.lblHall, "Hall B", "Hall B", "Hall B");
        // Choosing All removes the filter and brings back all nine rows.
        shadowOf(activity).clickMenuItem(R.id.menuOptAll);
        assertEquals(9, rows(activity).getChildCount());
        for (int day = 0; day < 3; day++) {
            ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(day).performClick();
            // On every day, picking this faculty member leaves eight of the nine rows.
            pick(activity, R.id.menuOptFaculty, "Asha Rao");
            assertEquals(8, rows(activity).getChildCount());
        }
    }

    private static void pick(Activity activity, int menuItem, String entry) {
        // Resetting first ensures the latest dialog is the one this menu click opens. The entry is
        // found by exact text, and the method throws if it is not offered.
        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(menuItem);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter entries = dialog.getListView().getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (entry.equals(entries.getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(entry + " not offered");
    }

    @Test
    public void searchBoxFiltersAsTypedAndEmptyRestores() {
        SciProgActivity activity = open();
        SearchView search = (SearchView) menu(activity).findItem(R.id.action_search).getActionView();
        // A query set without submitting filters as it is typed. The lower-case query still
        // matches, so matching ignores case, and waitFor is used because the filtering finishes
        // later.
        search.setQuery("ken ito", false);
        TestSupport.waitFor(() -> rows(activity).getChildCount() == 3);
        assertRows(activity, R.id.lblTopic, "Heart Failure: The New Guidelines", "ECG Interpretation Made Simple",
                "Echocardiography Hands-on");
        // Clearing the query brings back all nine rows.
        search.setQuery("", false);
        TestSupport.waitFor(() -> rows(activity).getChildCount() == 9);
    }

    @Test
    public void searchingDayOneOfAnEmptyProgrammeKeepsItsEmptyLabel() {
        // Built directly rather than through open(), so no programme is loaded. A submitted search
        // on day one must leave the empty-list label visible.
        SciProgActivity activity = Robolectric.buildActivity(SciProgActivity.class).setup().get();
        SearchView search = (SearchView) menu(activity).findItem(R.id.action_search).getActionView();
        search.setQuery("ken", true);
        View page = ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lblEmptyView).getVisibility());
    }

    @Test
    public void roundButtonFetchesProgrammeAgainAndRebuildsTabs() {
        SciProgActivity activity = open();
        Fragment master = activity.getSupportFragmentManager().findFragmentByTag("MasterFrag");

        // The reload is done once the MasterFrag fragment has been replaced with a new instance.
        // That makes two programme requests in all: the one from open() and this one.
        activity.findViewById(R.id.fab).performClick();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MasterFrag") != master);
        assertEquals(2, TestSupport.SERVER.received("GetScientificProgram_AND").size());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.tabs)).getChildCount());
        assertEquals(9, rows(activity).getChildCount());

        // With no active network, the button shows a toast and sends no further request, so the
        // count stays at two.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.fab).performClick();
        assertEquals(activity.getString(R.string.network_unavailable_error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(2, TestSupport.SERVER.received("GetScientificProgram_AND").size());
    }

    @Test
    public void aProgrammeFetchedWhileStoppedFillsTheTabsOnReturn() {
        PausedExecutorService web = new PausedExecutorService();
        // The reload's fetch is held in the queue. TestSupport.answerWhileStopped lets it complete
        // around a stop of the activity, and on return the tabs must be filled and the loading
        // dialog dismissed.
        ShadowPausedAsyncTask.overrideExecutor(web);
        ActivityController<SciProgActivity> controller = Robolectric.buildActivity(SciProgActivity.class).setup();
        SciProgActivity activity = controller.get();
        activity.findViewById(R.id.fab).performClick();
        TestSupport.answerWhileStopped(controller, web);
        assertEquals(9, rows(activity).getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
