/*
 * Shows a static venue page built from two hard-coded HTML strings: a short introduction, and a
 * longer block with the address, website and local taxi details. onCreate assigns both strings
 * before calling initViews, because initViews reads them, converts them with Html.fromHtml and
 * puts the results into two TextViews. Links inside the markup become tappable through
 * LinkMovementMethod. The activity extends AppCompatActivity directly, so it uses the support
 * toolbar but none of the helpers that other screens in this package get from BaseActivity.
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

public class ConferenceVenueActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private TextView txtIntro;
    private TextView txtDesc;

    /**
     * Both fields hold raw HTML markup rather than display text. They become styled Spanned text
     * only when initViews passes them through Html.fromHtml.
     */
    private String introduction;
    private String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_venue);

        // Html.fromHtml handles only a limited set of tags and attributes, so CSS such as margins,
        // line heights and list styles in these strings may not show on screen. Headings,
        // paragraphs and font colours are within that set.
        introduction =   "<h3 style=\"margin-top:0\"><font color='#00A001'>JW MARRIOTT MUMBAI SAHAR</font></h3>\n" +
                        "        <p>Unparalleled luxury and world-class service await you at the JW Marriott Mumbai Sahar.</p>\n" +
                        "        <p>The well-appointed hotel accommodations feature pillowtop beds, marble bathrooms and high-speed internet, as well as spacious work desks and 24-hour room service.</p>\n" +
                        "        <p>The hotel restaurants offer everything from classic Indian cuisine to rustic Italian dishes.</p>\n";

        // The anchor in the Website paragraph is the only link in either string. It becomes
        // clickable only because initViews sets a LinkMovementMethod on txtDesc.
        description = "        <div>\n" +
                        "        <p>Address:<br>\n" +
                        "        IA Project Road, Chhatrapati Shivaji International Airport, Andheri (East), Mumbai - 400099, India\n" +
                        "        </p>\n" +
                        "        <hr>        \n" +
                        "        <p>Website:<br>\n" +
                        "          <a href=\"https://www.marriott.com/hotels/travel/bomsa-jw-marriott-mumbai-sahar/\" target=\"_blank\">www.marriott.com</a></p>       </div>\n" +
                        "       <h3 style=\"margin:10px 0 18px 0\"><font color='#00A001'>Local Transportation</font></h3>\n" +
                        "     <p>At both the Domestic and International terminals, Taxi counters can be found. The Prepaid taxi counter is located on the right side on exiting terminal premises.</p>\n" +
                        "     <p>One  can transfer from Mumbai Airport to the city centre within 30 minutes up to 2 hours according to traffic conditions.</p>\n" +
                        "     <p>The following types of Taxis operate at the airport :</p>\n" +
                        "     <ul style=\"list-style:disc;margin-left:13px; line-height:23px\">\n" +
                        "      <li>The black and yellow  metered taxis.</li>\n" +
                        "      <li>The prepaid taxis or Cool Cabs.<br>\n" +
                        "      (We strongly recommend you take a ride on the prepaid taxis as you will pay the fixed fare for your trip in advance)</li>\n" +
                        "      <li>Taxis used by cab application such as UBER &amp; OLA.\n" +
                        "       <ul style=\"margin:6px 0 0 0\">\n" +
                        "        <li><p><strong>UBER Cabs :</strong> Uber is an international cab company found in Mumbai like most countries of the world. To travel by UBER you need to have the application downloaded on your cell phone. It connects you with a reliable ride in minutes. Your driver either knows where to go or will be guided by his GPS. You also have the facility of paying by either cash or card.</p></li>\n" +
                        "        <li><p><strong>Ola Cabs :</strong> Ola Cabs is an Indian cab application, just like UBER and can also be used to travel within the city easily.</p></li>\n" +
                        "       </ul>\n" +
                        "      </li>      \n" +
                        "     </ul>\n" +
                        "     <p style=\"margin:25px 0 6px 0\">Approximate travel time by taxi:</p>  \n" +
                        "     <ul style=\"list-style:inside\">\n" +
                        "      <li>International Airport to J W Marriott Hotel : 10 - 15 minutes.</li><br>\n" +
                        "      <li>Domestic Airport to J W Marriott Hotel : 20 - 25 minutes.</li>\n" +
                        "     </ul>";


        // This call must come after both assignments above, otherwise Html.fromHtml would receive
        // null fields.
        initViews();
    }


    public void initViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the support
        // action bar on the line before.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_conference_venue);

        txtIntro = findViewById(R.id.txtIntro);
        txtDesc = findViewById(R.id.txtDesc);


        // The two-argument fromHtml exists only from API 24 (N); FROM_HTML_MODE_LEGACY keeps the
        // same block spacing as the older one-argument overload. Both branches therefore render
        // alike, and the else branch keeps devices below N working.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtIntro.setText(Html.fromHtml(introduction, Html.FROM_HTML_MODE_LEGACY));
            txtDesc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));

        } else {
            txtIntro.setText(Html.fromHtml(introduction));
            txtDesc.setText(Html.fromHtml(description));
        }

        // Without a LinkMovementMethod, the URLSpan made from the anchor tag would look like a
        // link but tapping it would not open anything.
        txtIntro.setMovementMethod(LinkMovementMethod.getInstance());
        txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
