/*
 * Checks the first start of the app under Robolectric. It builds the home screen, confirms its
 * nine menu buttons and the log-in icon are visible, and then waits for the application's
 * programme flag. Once that flag is set, it confirms that exactly one programme request reached
 * the shared test server and that programme rows were written to the local database.
 */
package com.telronia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.telronia.AOMCApplication;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.TestSupport;
import com.telronia.dao.SciProgrammeDAO;
import com.telronia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the application starts, the home screen shows its buttons and the log-in icon, and the
 * first start with a network stores the programme.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsHomeAndStoresProgramme() {
        // The shared server keeps requests from earlier tests, so it is cleared first; otherwise
        // the count of one at the end would include them.
        TestSupport.SERVER.clearReceived();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AOMCApplication app = (AOMCApplication) activity.getApplication();

        int[] buttons = {R.id.btnGenInfo, R.id.btnCommittees, R.id.btnFaculty, R.id.btnSciProg, R.id.btnVenue,
                R.id.btnReg, R.id.btnMyAOMC, R.id.btnPatientProg, R.id.btnTrade, R.id.imgLogInOut};
        for (int id : buttons) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }

        // The programme is fetched in the background, so the request count and table reads are
        // only meaningful after the application flag turns true.
        TestSupport.waitFor(app::isInitSciProg);
        assertEquals(1, TestSupport.SERVER.received("GetScientificProgram_AND").size());
        SQLiteDatabase db = new DatabaseHelper(activity).getReadableDatabase();
        // A non-empty result for ScientificProgramID "2" is the evidence that the fetched
        // programme was stored and not just received.
        assertTrue(new SciProgrammeDAO(activity, db).findAllByField("ScientificProgramID", "2", null).size() > 0);
    }
}
