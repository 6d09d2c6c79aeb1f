/*
 * Checks the General information screens under Robolectric. The menu's five rows must each start
 * their own screen, the welcome screen must show its title and text, and the two Useful Info rows
 * must each open their screen. The Contact Us form is filled one field at a time, each empty or
 * malformed field must produce its own toast in order, and the completed form must hand a mail to
 * a chooser. Cancelling the chooser must return to the home screen.
 */
package com.telronia.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telronia.AOMCApplication;
import com.telronia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: the General information menu, Welcome, Useful Info and Contact Us.
 */
@RunWith(RobolectricTestRunner.class)
public class GenInfoActivityTest {

    /**
     * The class name of the activity the tapped row started is returned, and the intent is
     * consumed, so the next call sees only its own tap.
     */
    private static String tapRow(Activity menu, int row) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.recyclerView)).getChildAt(0);
        rows.getChildAt(row).performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        ((AOMCApplication) RuntimeEnvironment.getApplication()).setInitSciProg(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnGenInfo).performClick();
        GenInfoActivity menu = Robolectric.buildActivity(GenInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // The rows must open these screens in this order, by index.
        Class<?>[] screens = {NewsFeedActivity.class, WelcomeActivity.class, AboutUsActivity.class,
                UsefulInfoActivity.class, ContactUsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), tapRow(menu, i));
        }
    }

    @Test
    public void welcomeShowsMessageAndUsefulInfoOpensAbstractsAndAccommodation() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("Welcome Message", welcome.getActionBar().getTitle().toString());
        assertTrue(((TextView) welcome.findViewById(R.id.txtIntro)).getText().toString()
                .startsWith("Dear friends and colleagues"));

        UsefulInfoActivity usefulInfo = Robolectric.buildActivity(UsefulInfoActivity.class).setup().get();
        assertEquals(AbstractDetailsActivity.class.getName(), tapRow(usefulInfo, 0));
        assertEquals(AccomodationActivity.class.getName(), tapRow(usefulInfo, 1));
    }

    @Test
    public void contactUsChecksEachFieldInOrderThenHandsMailToChooser() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The email field appears twice on purpose. The first value has no domain dot and triggers
        // the "correct email" message; the second replaces it with a valid address.
        int[] fields = {R.id.txtName, R.id.txtContactNo, R.id.txtEmailId, R.id.txtEmailId, R.id.txtQuery};
        String[] values = {"Asha Menon", "9820011111", "asha@mail", "asha.menon@mail.example", "Is parking available?"};
        String[] messages = {"Pls. enter your name.", "Pls. enter your contact number.", "Pls. enter your email id.",
                "Pls. enter correct email id.", "Pls. enter your query/comment."};
        // Each click must report the first field that is still missing or invalid, and only after
        // that is the field filled.
        for (int i = 0; i < fields.length; i++) {
            contact.findViewById(R.id.btnSubmit).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            ((EditText) contact.findViewById(fields[i])).setText(values[i]);
        }
        // None of the five rejected submits started anything.
        assertNull(shadowOf(contact).getNextStartedActivity());

        contact.findViewById(R.id.btnSubmit).performClick();
        // A valid form starts a chooser for a result, and the message/rfc822 send intent is
        // carried inside it as EXTRA_INTENT.
        ShadowActivity.IntentForResult started = shadowOf(contact).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent mail = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"enquiry@events.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        for (String field : new String[]{"Name: Asha Menon", "Contact No.: 9820011111",
                "Email-Id: asha.menon@mail.example", "Query/Comment: Is parking available?"}) {
            assertTrue(text, text.contains(field));
        }

        // A cancelled result from the chooser still leads home. The flags must be exactly
        // CLEAR_TOP with SINGLE_TOP and nothing else.
        shadowOf(contact).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        Intent home = shadowOf(contact).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }
}
