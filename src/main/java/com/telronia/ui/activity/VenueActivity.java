package com.telronia.ui.activity;

import com.telronia.R;

/**
 * Venue menu: the conference venue, the city and its sights.
 */
public class VenueActivity extends MenuActivity {

    @Override
    protected int getTitleRes() {
        return R.string.title_venue;
    }

    @Override
    protected int getMenuArrayRes() {
        return R.array.venue_opt;
    }

    @Override
    protected Class<?>[] getScreens() {
        // The screens are listed in the same order as the venue_opt entries that open them.
        return new Class<?>[]{ConferenceVenueActivity.class, AboutMumbaiActivity.class, SightseeingActivity.class};
    }
}
