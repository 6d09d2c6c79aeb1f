/*
 * Shows a fixed HTML page of room rates and booking notes in a WebView under a toolbar, and sends
 * taps on mailto links to an outside mail app. onCreate sets up the toolbar, builds the page as
 * one string, configures the WebView, loads the string, and then installs a WebViewClient whose
 * two link hooks both hand mailto URLs to handleMailToLink. Any other link is left to the WebView,
 * which opens it in place. Nothing set up here is kept beyond onCreate apart from the view fields.
 */
package com.telronia.ui.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telronia.R;

/**
 * Extends AppCompatActivity directly, so all of its setup, including the toolbar, is done here in
 * onCreate rather than through BaseActivity as CommitteeActivity does.
 */
public class AccomodationActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * The view that renders the introduction markup; it is looked up and configured only in
     * onCreate.
     */
    private WebView webView;
    /**
     * Holds the markup built in onCreate and handed to the WebView in the same method.
     */
    private String introduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, because those lookups search the layout set here
        // and would return null without it.
        setContentView(R.layout.activity_accomodation);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which returns null until a toolbar is installed,
        // so the next two lines would throw if the order were swapped.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_accomodation);

        webView = (WebView) findViewById(R.id.webView);
        // The page has two delegate sections, each with two package tables of three room rows by
        // single and double columns, an inclusions list after each table, and a closing note list.
        // In every rupee cell the second line is base plus GST, and the GST is 28% of the base,
        // e.g. 30,300 × 0.28 = 8,484 and 30,300 + 8,484 = 38,784. Both figures are typed in rather
        // than computed, so a base change means editing the GST and the bold total too. The dollar
        // cells carry one figure, and their inclusions lists say taxes are included.
        introduction = "<section class=\"\">\n" +
                "  <div class=\"container\">\n" +
                "    <div class=\"row\">\n" +
                "      <div class=\"col-lg-12 col-md-12 col-sm-12 col-xs-12\">\n" +
                "        <div class=\"inner-text-wrapper\">\n" +
                "         <p>Accommodation at Conference Venue JW Marriott Mumbai Sahar.</p>\n" +
                "         <p><strong>Address:</strong> IA Project Road, Chhatrapati Shivaji International Airport, Andheri (East), Mumbai - 400099, India.</p>\n" +
                "          <h2>Indian Delegate:</h2>\n" +
                "          <h3 style=\"margin-top:20px\"><font color='#00A001'>3 Nights 4 Days Package</font></h3>\n" +
                "          <table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" rules=\"all\" class=\"table table-bordered grid-table\">\n" +
                "            <thead>\n" +
                "              <tr bgcolor='#007A5D'>\n" +
                "                <th width=\"30%\" valign=\"top\" style=\"text-align:left\">Room Category</th>\n" +
                "                <th width=\"35%\" valign=\"top\">Single Room</th>\n" +
                "                <th width=\"35%\" valign=\"top\">Double Room</th>\n" +
                "              </tr>\n" +
                "            </thead>\n" +
                "            <tbody>\n" +
                "              <tr bgcolor=\"#e5f2e5\">\n" +
                "                <td valign=\"top\">Deluxe</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 38,784</strong><br />\n" +
                "                  30,300 + 8,484 GST</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 48,384</strong><br />\n" +
                "                  37,800 + 10,584 GST</td>\n" +
                "              </tr>\n" +
                "              <tr>\n" +
                "                <td valign=\"top\">Deluxe Pool View</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 44,544</strong><br />\n" +
                "                  34,800 + 9,744 GST</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 54,144</strong><br />\n" +
                "                  42,300 + 11,844 GST</td>\n" +
                "              </tr>\n" +
                "              <tr bgcolor=\"#e5f2e5\">\n" +
                "                <td valign=\"top\">Concierge Room</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 61,440</strong><br />\n" +
                "                  48,000 + 13,440 GST</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 69,120</strong><br />\n" +
                "                  54,000 + 15,120 GST</td>\n" +
                "              </tr>\n" +
                "            </tbody>\n" +
                "          </table>\n" +
                "          <p style=\" color:#2b3b5f;font-weight:bold;font-size:15px;margin-top:15px\">Inclusions :</p>\n" +
                "          <ul class=\"reg-list\">\n" +
                "           <li>Room from 30<sup>th</sup> May to 2<sup>nd</sup> June 2019.</li>\n" +
                "           <li>Breakfast on 31<sup>st</sup> May, 1<sup>st</sup> &amp; 2<sup>nd</sup> June 2019.</li>\n" +
                "           <li>Please note that the Hotel check in time is 3 pm &amp; check out time is 12 noon.</li>\n" +
                "          </ul>          \n" +
                "          <h3><font color='#00A001'>2 Nights 3 Days Package</font></h3>\n" +
                "          <table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" rules=\"all\" class=\"table table-bordered grid-table\">\n" +
                "            <thead>\n" +
                "              <tr bgcolor='#007A5D'>\n" +
                "                <th width=\"30%\" valign=\"top\" style=\"text-align:left\">Room Category</th>\n" +
                "                <th width=\"35%\" valign=\"top\">Single Room</th>\n" +
                "                <th width=\"35%\" valign=\"top\">Double Room</th>\n" +
                "              </tr>\n" +
                "            </thead>\n" +
                "            <tbody>\n" +
                "              <tr bgcolor=\"#e5f2e5\">\n" +
                "                <td valign=\"top\">Deluxe</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 25,856</strong><br />\n" +
                "                 20,200 + 5,656 GST</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 32,256</strong><br />\n" +
                "                 25,200 + 7,056 GST</td>\n" +
                "              </tr>\n" +
                "              <tr>\n" +
                "                <td valign=\"top\">Deluxe Pool View</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 29,696</strong><br />\n" +
                "                 23,200 + 6,496 GST</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 36,096</strong><br />\n" +
                "                 28,200 + 7,896 GST</td>\n" +
                "              </tr>\n" +
                "              <tr bgcolor=\"#e5f2e5\">\n" +
                "                <td valign=\"top\">Concierge Room</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 40,960</strong><br />\n" +
                "                 32,000 + 8,960 GST</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>&#8377 46,080</strong><br />\n" +
                "                 36,000 + 10,080 GST</td>\n" +
                "              </tr>\n" +
                "            </tbody>\n" +
                "          </table>\n" +
                "          <p style=\" color:#2b3b5f;font-weight:bold;font-size:15px;margin-top:15px\">Inclusions :</p>\n" +
                "          <ul class=\"reg-list\">\n" +
                "           <li>Room from 31<sup>st</sup> May to 2<sup>nd</sup> June 2019.</li>\n" +
                "           <li>Breakfast on 1<sup>st</sup> &amp; 2<sup>nd</sup> June 2019.</li>\n" +
                "           <li>Please note that the Hotel check in time is 3 pm &amp; check out time is 12 noon.</li>\n" +
                "          </ul>          \n" +
                "          <hr/>          \n" +
                "          <h2>International Delegate:</h2>\n" +
                "          <h3 style=\"margin-top:20px\"><font color='#00A001'>3 Nights 4 Days Package</font></h3>\n" +
                "          <table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" rules=\"all\" class=\"table table-bordered grid-table\">\n" +
                "            <thead>\n" +
                "              <tr bgcolor='#007A5D'>\n" +
                "                <th width=\"30%\" valign=\"top\" style=\"text-align:left\">Room Category</th>\n" +
                "                <th width=\"35%\" valign=\"top\">Single Room</th>\n" +
                "                <th width=\"35%\" valign=\"top\">Double Room</th>\n" +
                "              </tr>\n" +
                "            </thead>\n" +
                "            <tbody>\n" +
                "              <tr bgcolor=\"#e5f2e5\">\n" +
                "                <td valign=\"top\">Deluxe</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 596</strong></td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 749</strong></td>\n" +
                "              </tr>\n" +
                "              <tr>\n" +
                "                <td valign=\"top\">Deluxe Pool View</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 692</strong></td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 845</strong></td>\n" +
                "              </tr>\n" +
                "              <tr bgcolor=\"#e5f2e5\">\n" +
                "                <td valign=\"top\">Concierge Room</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 960</strong></td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 1,076</strong></td>\n" +
                "              </tr>\n" +
                "            </tbody>\n" +
                "          </table>\n" +
                "          <p style=\" color:#2b3b5f;font-weight:bold;font-size:15px;margin-top:15px\">Inclusions :</p>\n" +
                "          <ul class=\"reg-list\">\n" +
                "           <li>Room from 30<sup>th</sup> May to 2<sup>nd</sup> June 2019.</li>\n" +
                "           <li>Breakfast on 31<sup>st</sup> May, 1<sup>st</sup> &amp; 2<sup>nd</sup> June 2019.</li>\n" +
                "           <li>Please note that the Hotel check in time is 3 pm &amp; check out time is 12 noon.</li>\n" +
                "           <li>All applicable taxes</li>\n" +
                "          </ul>\n" +
                "          \n" +
                "          <h3><font color='#00A001'>2 Nights 3 Days Package</font></h3>\n" +
                "          <table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" rules=\"all\" class=\"table table-bordered grid-table\">\n" +
                "            <thead>\n" +
                "              <tr bgcolor='#007A5D'>\n" +
                "                <th width=\"30%\" valign=\"top\" style=\"text-align:left\">Room Category</th>\n" +
                "                <th width=\"35%\" valign=\"top\">Single Room</th>\n" +
                "                <th width=\"35%\" valign=\"top\">Double Room</th>\n" +
                "              </tr>\n" +
                "            </thead>\n" +
                "            <tbody>\n" +
                "              <tr bgcolor=\"#e5f2e5\">\n" +
                "                <td align=\"left\" valign=\"top\">Deluxe</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 397</strong></td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 500</strong></td>\n" +
                "              </tr>\n" +
                "              <tr>\n" +
                "                <td valign=\"top\">Deluxe Pool View</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 461</strong></td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 564</strong></td>\n" +
                "              </tr>\n" +
                "              <tr bgcolor=\"#e5f2e5\">\n" +
                "                <td valign=\"top\">Concierge Room</td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 640</strong></td>\n" +
                "                <td valign=\"top\" align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>$ 717</strong></td>\n" +
                "              </tr>\n" +
                "            </tbody>\n" +
                "          </table>\n" +
                "          <p style=\" color:#2b3b5f;font-weight:bold;font-size:15px;margin-top:15px\">Inclusions :</p>\n" +
                "          <ul class=\"reg-list\">\n" +
                "           <li>Room from 31<sup>st</sup> May to 2<sup>nd</sup> June 2019.</li>\n" +
                "           <li>Breakfast on 1<sup>st</sup> &amp; 2<sup>nd</sup> June 2019.</li>\n" +
                "           <li>Please note that the Hotel check in time is 3 pm &amp; check out time is 12 noon.</li>\n" +
                "           <li>All applicable taxes</li>\n" +
                "          </ul>\n" +
                "          \n" +
                "          <h3><font color='#00A001'>Note:</font></h3>\n" +
                "          <ul class=\"reg-list\">\n" +
                "           <li>It is mandatory to register for the AOMC 2019 Conference to avail of Hotel Accommodation at J W Marriott Mumbai, Sahar</li>\n" +
                "           <li>These rates are applicable only for registered delegates of AOMC 2019</li>\n" +
                "           <li>Hotel check in time is 3 pm &amp; check out time is 12 noon</li>\n" +
                "           <li>It is mandatory to submit a Valid Photo Id proof  with residential address eg. Aadhar, Driving license, Passport etc.</li>\n" +
                "           <li>Cancellation policy - Please refer <a href=\"http://www.conference.example/registration.html\">registration page</a></li>\n" +
                "           <li><strong><em>For extra nights over &amp; above the mentioned package dates please contact <a href=\"mailto:events@conference.example\">events@conference.example</a></em></strong></li>\n" +
                "          </ul>          \n" +
                "        </div>\n" +
                "      </div>\n" +
                "    </div>\n" +
                "  </div>\n" +
                "</section>\n";



        webView.getSettings().setJavaScriptEnabled(true);
        // With wide viewport off, the layout width equals the WebView's own width, so the
        // 100%-wide tables and text wrap to the screen. Overview mode then finds nothing wider
        // than the view to zoom out from.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        // These three calls keep the page at its first scale: pinch zoom is refused, and no
        // on-screen zoom buttons are built or shown.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        // A null base URL gives the document no origin, so relative links in it would not resolve;
        // every link in the string is absolute. The MIME type and encoding make the WebView parse
        // the string as HTML, and the last null leaves no history URL.
        webView.loadDataWithBaseURL(null, introduction, "text/html", "utf-8", null);
        // Setting the client after the load call still works, because these hooks fire only on
        // navigations started from the page, such as a link tap, not on the load call itself. No
        // tap can happen before onCreate returns.
        webView.setWebViewClient(new WebViewClient(){
            // Newer platform versions call this request-based overload and older ones call the
            // string-based one below. Both apply the same test so that mailto handling does not
            // depend on the device's version.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The prefix test is case-sensitive and has no colon: "MAILTO:" falls through to
                // the WebView, while any URL that starts with these six letters is treated as
                // mail.
                if(url.startsWith("mailto")) {
                    handleMailToLink(url);
                    // Returning true tells the WebView not to load the URL itself, so the page
                    // stays put while the mail app opens.
                    return true;
                } else {
                    // Returning false lets the WebView load the link in place. The http
                    // registration link, for example, replaces this page inside the same view.
                    return false;
                }
            }

            // Older platform versions call only this string overload, so it is kept; the
            // suppression silences the warning for overriding a deprecated method.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("mailto")) {
                    handleMailToLink(url);                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Passes the raw mailto URI to ACTION_SENDTO so a mail client opens with the address filled
     * in. If no app on the device can handle the intent, a toast says so.
     */
    public void handleMailToLink(String url) {
        // ACTION_SENDTO with a mailto Uri limits the choice to apps that handle that scheme.
        // Uri.parse keeps the whole string, so the address comes through as written in the page.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        // Asks the platform to start the mail app as a new task rather than on top of this
        // screen's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
