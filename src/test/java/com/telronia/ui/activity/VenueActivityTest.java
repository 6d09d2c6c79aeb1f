package com.telronia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronia.AOMCApplication;
import com.telronia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 11: the Venue menu and its three screens, whose links open in a browser.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueActivityTest {

    /** Checks the view's only link goes to url and that tapping it opens url. */
    private static void assertLinkOpens(Activity screen, int textId, String url) {
        TextView text = screen.findViewById(textId);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals(url, links[0].getURL());
        links[0].onClick(text);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void venueMenuOpensVenueMumbaiAndSightseeing() {
        ((AOMCApplication) RuntimeEnvironment.getApplication()).setInitSciProg(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnVenue).performClick();
        VenueActivity menu = Robolectric.buildActivity(VenueActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        Class<?>[] screens = {ConferenceVenueActivity.class, AboutMumbaiActivity.class, SightseeingActivity.class};
        String[] titles = {"Conference Venue", "About Mumbai", "Mumbai Sightseeing"};
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.recyclerView)).getChildAt(0);
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get();
            assertEquals(titles[i], screen.getActionBar().getTitle().toString());
            assertTrue(((TextView) screen.findViewById(R.id.txtIntro)).length() > 100);
        }
    }

    @Test
    public void venueAndSightseeingLinksOpenTheirPages() {
        ConferenceVenueActivity venue = Robolectric.buildActivity(ConferenceVenueActivity.class).setup().get();
        assertLinkOpens(venue, R.id.txtDesc,
                "https://www.marriott.com/hotels/travel/bomsa-jw-marriott-mumbai-sahar/");

        SightseeingActivity sights = Robolectric.buildActivity(SightseeingActivity.class).setup().get();
        assertLinkOpens(sights, R.id.txtFooter,
                "https://www.tripadvisor.in/Attractions-g304554-Activities-Mumbai_Maharashtra.html");
    }
}
