/*
 * Opens the Committees and Faculty menus from the home screen and follows each menu row to its
 * list screen, building each screen from the intent the tap started. For committee lists, the
 * names and roles on each row are compared with string-array resources. For faculty lists, only
 * fixed row counts, non-empty text and a profile image on each row are checked.
 */
package com.telronia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronia.AOMCApplication;
import com.telronia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5: the Committees menu and its lists; job 6: the Faculty menu and its lists.
 */
@RunWith(RobolectricTestRunner.class)
public class CommitteeActivityTest {

    /**
     * The rows sit inside the first child of the recyclerView view. Index i there is the i-th
     * rendered row.
     */
    private static ViewGroup rows(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    /**
     * The application's programme flag is set before the home screen is built; StartTest waits on
     * this same flag after a real first start.
     */
    private static <T extends Activity> T openFromHome(int button, Class<T> menu) {
        ((AOMCApplication) RuntimeEnvironment.getApplication()).setInitSciProg(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        return Robolectric.buildActivity(menu, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps the menu row, checks it starts screen and builds that screen from the intent. */
    @SuppressWarnings("unchecked")
    private static Activity openRow(Activity menu, int row, Class<?> screen) {
        rows(menu).getChildAt(row).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The cast is unchecked, so callers must pass Activity subclasses only.
        return Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
    }

    @Test
    public void committeeMenuOpensListsOfNamesWithRoles() {
        CommitteeActivity menu = openFromHome(R.id.btnCommittees, CommitteeActivity.class);
        Class<?>[] screens = {OfficeBearersActivity.class, OrganisingCommitteeActivity.class};
        int[] names = {R.array.office_bearers_names, R.array.organising_committee_names};
        int[] roles = {R.array.office_bearers_roles, R.array.organising_committee_roles};
        // Menu row s must open screens[s], and its content is checked against the resource arrays
        // at the same index.
        for (int s = 0; s < screens.length; s++) {
            Activity list = openRow(menu, s, screens[s]);
            String[] expectedNames = list.getResources().getStringArray(names[s]);
            String[] expectedRoles = list.getResources().getStringArray(roles[s]);
            // The row count is taken from the names array, and the roles array is read with the
            // same indexes, so it must have at least as many entries.
            assertEquals(expectedNames.length, rows(list).getChildCount());
            for (int i = 0; i < expectedNames.length; i++) {
                View row = rows(list).getChildAt(i);
                assertEquals(expectedNames[i], ((TextView) row.findViewById(R.id.txtName)).getText().toString());
                assertEquals(expectedRoles[i], ((TextView) row.findViewById(R.id.txtDetails)).getText().toString());
                assertNotNull(((ImageView) row.findViewById(R.id.imgProfile)).getDrawable());
            }
        }
    }

    @Test
    public void facultyMenuOpensInternationalAndNationalLists() {
        FacultyTypesActivity menu = openFromHome(R.id.btnFaculty, FacultyTypesActivity.class);
        Class<?>[] screens = {InternationalFacultyActivity.class, NationalFacultyActivity.class};
        // These counts are fixed numbers rather than resource lengths. A change to either faculty
        // list needs this array updated too.
        int[] counts = {19, 18};
        for (int s = 0; s < screens.length; s++) {
            Activity list = openRow(menu, s, screens[s]);
            assertEquals(counts[s], rows(list).getChildCount());
            for (int i = 0; i < counts[s]; i++) {
                View row = rows(list).getChildAt(i);
                assertFalse(((TextView) row.findViewById(R.id.txtName)).getText().toString().isEmpty());
                assertFalse(((TextView) row.findViewById(R.id.txtDetails)).getText().toString().isEmpty());
                assertNotNull(((ImageView) row.findViewById(R.id.imgProfile)).getDrawable());
            }
        }
    }
}
