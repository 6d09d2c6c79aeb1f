/*
 * Shows two fixed HTML snippets about sightseeing as styled text in TextViews, with the footer's
 * link tappable.
 */
package com.telronia.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.telronia.R;

public class SightseeingActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private String introduction, footerInfo;
    private TextView txtIntro, txtFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sightseeing);
        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_mumbai_sightseeing);

        txtIntro = findViewById(R.id.txtIntro);
        txtFooter = findViewById(R.id.txtFooter);
        // Html.fromHtml handles a limited tag set: p and br become line breaks, strong becomes
        // bold, and the newline characters in the string count only as whitespace.
        introduction="<p>Enjoy an eclectic mix of the most exhilarating places to visit in Mumbai that will allure you with an enviable vibe. Have a tryst with the historical legacy of the city, relax by the Arabian Sea as you munch on some delectable street food, study about some legendary arts, ride on the most epic amusement park, escape away to quaint little hill stations, explore the world of Bollywood, the list is endless....\n" +
                "      <br><br>\n" +
                "      Some of the better known tourist spots have been high-lighted for you…</p>";
        footerInfo ="<p>Take back some warm and ever-lasting memories as you explore this one of a kind hustling, bustling and friendly city which is ever ready to welcome guests! </p>\n" +
                "      <p><strong>Visit this link to get an extensive flavor of the city</strong> : <a href=\"https://www.tripadvisor.in/Attractions-g304554-Activities-Mumbai_Maharashtra.html\">https://www.tripadvisor.in/Attractions-g304554-Activities-Mumbai_Maharashtra.html</a></p>\n";

        // From API 24 the two-argument form is used because the one-argument fromHtml is
        // deprecated there; legacy mode separates block elements by blank lines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtIntro.setText(Html.fromHtml(introduction, Html.FROM_HTML_MODE_LEGACY));
            txtFooter.setText(Html.fromHtml(footerInfo, Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtIntro.setText(Html.fromHtml(introduction));
            txtFooter.setText(Html.fromHtml(footerInfo));
        }

        // Without LinkMovementMethod the anchor spans are drawn but taps on them do nothing; with
        // it a tap opens the address through an intent.
        txtIntro.setMovementMethod(LinkMovementMethod.getInstance());
        txtFooter.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
