package com.telronia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronia.AOMCApplication;
import com.telronia.R;
import com.telronia.ui.fragment.PartnersFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Job 13: Trade's partners list, supporters, sponsor strips and their image pager, and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeActivityTest {

    private static ViewGroup rows(Fragment fragment) {
        return (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.txtItem)).getText().toString();
    }

    @Test
    public void tradeButtonShowsPartnersAndTradeShowsNineSponsorStrips() {
        ((AOMCApplication) RuntimeEnvironment.getApplication()).setInitSciProg(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnTrade).performClick();
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        FragmentManager fragments = trade.getSupportFragmentManager();

        Fragment partners = fragments.findFragmentByTag("PartnersFrag");
        assertEquals(2, rows(partners).getChildCount());
        assertEquals("Supporters", text(rows(partners).getChildAt(0)));
        assertEquals("Trade", text(rows(partners).getChildAt(1)));

        rows(partners).getChildAt(1).performClick();
        Fragment sponsors = fragments.findFragmentByTag("SponsorsListFragment");
        assertEquals(9, rows(sponsors).getChildCount());
        for (int i = 0; i < 9; i++) {
            assertNotNull(((ImageView) rows(sponsors).getChildAt(i).findViewById(R.id.imgSponsor)).getDrawable());
        }
        assertEquals("Trade", trade.getActionBar().getTitle().toString());
    }

    @Test
    public void supportersListsTheSupportersAndBackReturnsToPartners() {
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class).setup().get();
        FragmentManager fragments = trade.getSupportFragmentManager();
        rows(fragments.findFragmentByTag("PartnersFrag")).getChildAt(0).performClick();

        Fragment supporters = fragments.findFragmentByTag("SupportersFrag");
        String[] names = trade.getResources().getStringArray(R.array.supporters);
        assertEquals(names.length, rows(supporters).getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(rows(supporters).getChildAt(i)));
        }
        assertEquals("Supporters", trade.getActionBar().getTitle().toString());

        trade.onBackPressed();
        assertEquals(1, fragments.getFragments().size());
        assertFalse(trade.isFinishing());
    }

    @Test
    public void stripOpensItsImagePagerAndBackReturnsStepByStep() {
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class).setup().get();
        FragmentManager fragments = trade.getSupportFragmentManager();
        rows(fragments.findFragmentByTag("PartnersFrag")).getChildAt(1).performClick();
        rows(fragments.findFragmentByTag("SponsorsListFragment")).getChildAt(0).performClick();

        assertEquals(1, fragments.getFragments().size());
        View pagerScreen = fragments.findFragmentByTag("SponsorsImgFragment").getView();
        ViewPager pager = pagerScreen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, pager.getChildAt(0).getVisibility());
        assertEquals(View.GONE, pager.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, pagerScreen.findViewById(R.id.indicator).getVisibility());

        trade.onBackPressed();
        Fragment sponsors = fragments.findFragmentByTag("SponsorsListFragment");
        assertSame(sponsors, fragments.getFragments().get(1));
        assertEquals(9, rows(sponsors).getChildCount());
        rows(sponsors).getChildAt(1).performClick();
        pager = fragments.findFragmentByTag("SponsorsImgFragment").getView().findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        trade.onBackPressed();

        trade.onBackPressed();
        assertEquals(1, fragments.getFragments().size());
        assertTrue(fragments.getFragments().get(0) instanceof PartnersFrag);
        assertFalse(trade.isFinishing());

        trade.onBackPressed();
        assertTrue(trade.isFinishing());
    }
}
