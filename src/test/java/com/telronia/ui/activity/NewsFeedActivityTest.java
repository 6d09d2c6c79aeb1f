/*
 * Checks that NewsFeedActivity, opened from the first row of GenInfoActivity, fetches the feed
 * from the recording server, stores it through NewsfeedDAO and lists it in server order. A second
 * test checks that, with no active network, the screen lists only stored rows and sends no
 * Getnewsfeed request. Rows are reached through the same first-child-of-recyclerView layout in
 * both tests.
 */
package com.telronia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.TestSupport;
import com.telronia.dao.NewsfeedDAO;
import com.telronia.pojo.NewsfeedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 18: the news feed fetched into newsfeed_table and listed; offline, the stored rows.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedActivityTest {

    private static ViewGroup rows(NewsFeedActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    /**
     * Returns the title text of row i; it throws if the row has no lblTitle view.
     */
    private static String title(ViewGroup rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.lblTitle)).getText().toString();
    }

    @Test
    public void messagesFetchesNewsFeedStoresAndListsIt() {
        TestSupport.SERVER.clearReceived();
        GenInfoActivity genInfo = Robolectric.buildActivity(GenInfoActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) genInfo.findViewById(R.id.recyclerView)).getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(genInfo).getNextStartedActivity();
        // The activity is built from the exact intent the click produced, so it receives the
        // extras the app itself sets.
        NewsFeedActivity activity = Robolectric.buildActivity(NewsFeedActivity.class, intent).setup().get();
        assertEquals(NewsFeedActivity.class.getName(), intent.getComponent().getClassName());

        // The fetch is asynchronous, so the test waits until four rows appear; the DAO then
        // confirms that all four were stored.
        TestSupport.waitFor(() -> rows(activity).getChildCount() == 4);
        assertEquals(4, new NewsfeedDAO(activity, new DatabaseHelper(activity).getReadableDatabase()).findAll().size());
        assertEquals("Welcome to AOMC", title(rows(activity), 0));
        assertEquals("Gala dinner", title(rows(activity), 3));

        // Tapping the second row starts nothing. Tapping the first opens its picture using a URL
        // formed from the server's base URL and the item's relative media path.
        rows(activity).getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        rows(activity).getChildAt(0).performClick();
        assertEquals(TestSupport.SERVER.getBaseUrl() + "media/news/welcome.png",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url_str"));
    }

    @Test
    public void withoutNetworkListsStoredRows() throws Exception {
        TestSupport.SERVER.clearReceived();
        NewsfeedDAO dao = new NewsfeedDAO(RuntimeEnvironment.getApplication(),
                new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
        NewsfeedData stored = new NewsfeedData();
        stored.setTitle("Stored message");
        dao.create(stored);
        // A null active network makes the activity treat the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        NewsFeedActivity activity = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        assertEquals(1, rows(activity).getChildCount());
        assertEquals("Stored message", title(rows(activity), 0));
        assertTrue(TestSupport.SERVER.received("Getnewsfeed").isEmpty());
    }
}
