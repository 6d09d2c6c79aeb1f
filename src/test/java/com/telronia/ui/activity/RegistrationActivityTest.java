/*
 * Covers the web pages of RegistrationActivity and AccomodationActivity. The fees page loads its
 * HTML with loadDataWithBaseURL and hides its progress bar once the page has finished; for each
 * link, the page's client decides whether to open another screen, load the link in place or hand
 * it to a mail app. tapLink calls the page's WebViewClient the way the WebView would, and its
 * boolean result shows whether the client took the load over.
 */
package com.telronia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telronia.AOMCApplication;
import com.telronia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/**
 * Job 12: the registration fees page, its links, and Accommodation's mail link.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /**
     * The fees page client recognises these two URLs and opens app screens for them instead of
     * loading them.
     */
    private static final String ACCOMMODATION = "http://www.conference.example/accommodation.html";
    private static final String OFFLINE_FORM = "http://www.conference.example/pdf/Registration-Form-Indian-Delegates.pdf";

    /** Lets the page's WebViewClient decide on a tap of the link to url, as the WebView asks it. */
    private static boolean tapLink(WebView webView, String url) {
        // WebResourceRequest is an interface, so a dynamic proxy stands in for it. It answers
        // getUrl with the parsed URL and returns null from every other method.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
        // This is the client that the activity installed on its WebView.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, request);
    }

    @Test
    public void feesPageLinksOpenAccommodationAndOfflineForm() {
        ((AOMCApplication) RuntimeEnvironment.getApplication()).setInitSciProg(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnReg).performClick();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        WebView webView = registration.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Indian Delegates"));
        // The progress bar stays visible until onPageFinished is called, which the test does by
        // hand.
        assertEquals(View.VISIBLE, registration.findViewById(R.id.progBar).getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals(View.GONE, registration.findViewById(R.id.progBar).getVisibility());

        // Returning true means the client handled the link itself, here by starting
        // AccomodationActivity.
        assertTrue(tapLink(webView, ACCOMMODATION));
        assertEquals(AccomodationActivity.class.getName(),
                shadowOf(registration).getNextStartedActivity().getComponent().getClassName());

        assertTrue(tapLink(webView, OFFLINE_FORM));
        // The offline form opens in PdfViewerActivity using the bundled Registration.pdf instead
        // of the web URL.
        Intent pdf = shadowOf(registration).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("Registration.pdf", pdf.getStringExtra("path"));
    }

    @Test
    public void otherLinksLoadInsideTheWebView() {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        WebView fees = registration.findViewById(R.id.webView);
        String online = "https://www.eventavenue.com/attReglogin.do?eventId=EVT7528";
        // Any other link is also reported as handled, but the client loads it into the same
        // WebView and starts no activity.
        assertTrue(tapLink(fees, online));
        assertEquals(online, shadowOf(fees).getLastLoadedUrl());
        assertNull(shadowOf(registration).getNextStartedActivity());

        AccomodationActivity accommodation = Robolectric.buildActivity(AccomodationActivity.class).setup().get();
        // The accommodation page returns false for an ordinary link, leaving the WebView to load
        // it and starting nothing.
        assertFalse(tapLink(accommodation.findViewById(R.id.webView), "http://www.conference.example/registration.html"));
        assertNull(shadowOf(accommodation).getNextStartedActivity());
    }

    @Test
    public void accommodationMailLinkHandsMailOn() {
        AccomodationActivity accommodation = Robolectric.buildActivity(AccomodationActivity.class).setup().get();
        WebView webView = accommodation.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("3 Nights 4 Days Package"));

        // A mailto link becomes an ACTION_SENDTO intent carrying the same URI.
        assertTrue(tapLink(webView, "mailto:events@conference.example"));
        Intent mail = shadowOf(accommodation).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:events@conference.example", mail.getDataString());

        // With checkActivities(true), startActivity throws when nothing can handle the intent. The
        // page then shows a toast instead of crashing and still reports the link as handled.
        shadowOf(accommodation.getApplication()).checkActivities(true);
        assertTrue(tapLink(webView, "mailto:events@conference.example"));
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
    }
}
