/*
 * Shows the conference registration details in a WebView, using an HTML string built in onCreate,
 * and turns taps on two known link addresses into app screens. The accommodation address starts
 * AccomodationActivity, and the offline-form address starts PdfViewerActivity with a fixed file
 * name. Any other tapped address is loaded in the same WebView and scrolled to the top. A progress
 * bar is shown once loading starts and is hidden by onPageFinished or by either onReceivedError
 * overload. openPdfOnline hands a PDF address to an external viewer chooser and, when that fails,
 * shows a dialog that sends the user to an app store listing.
 */
package com.telronia.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telronia.AppConfig;
import com.telronia.R;

public class RegistrationActivity extends AppCompatActivity{
    private Toolbar toolbar;
    /**
     * Renders the inline registration page; its WebViewClient below decides where each tapped link
     * goes.
     */
    private WebView webView;
    /**
     * Visible from the first load until the client reports the page finished or failed.
     */
    private ProgressBar progBar;
    private String introduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first so that getSupportActionBar returns the
        // toolbar-backed bar configured here and below.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_reg);

        webView = findViewById(R.id.webView);
        progBar=findViewById(R.id.progBar);
        // Fee table, inclusions, policies and three links. Two link addresses in this string must
        // match the literals compared in both shouldOverrideUrlLoading overloads character for
        // character, so editing one means editing all three places. Otherwise the tap falls
        // through to loading the page inside the WebView.
        introduction = "<section class=\"\">\n" +
                " <div class=\"container\">\n" +
                "  <div class=\"row\">\n" +
                "   <div class=\"col-lg-12 col-md-12 col-sm-12 col-xs-12\">\n" +
                "    <div class=\"inner-text-wrapper\">    \n" +
                "     \n" +
                "     <table width=\"100%\" border=\"1px\" align=\"center\" cellpadding=\"5px 1px 5px 1px\" cellspacing=\"0\" rules=\"all\" class=\"table table-bordered grid-table\">\n" +
                "      <tbody>\n" +
                "       <tr>\n" +
                "         <td colspan=\"2\" bgcolor=\"#3db03f\" style=\"font-size:15px;color:#fff;padding:5px 0 6px 7px;\"><strong>Indian Delegates</strong></td>\n" +
                "         </tr>\n" +
                "       <tr bgcolor=\"#e5f2e5\">\n" +
                "        <td>Consultant</td>\n" +
                "        <td align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>11,800</strong><span>&nbsp;(10,000 + 1,800 GST)</span></td>\n" +
                "        </tr>\n" +
                "       <tr>\n" +
                "        <td>PG Student</td>\n" +
                "        <td align=\"center\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i> <strong>7,080</strong><span>&nbsp;(6,000 + 1,080 GST)</span></td>\n" +
                "        </tr>\n" +
                "       <tr>\n" +
                "         <td colspan=\"2\" bgcolor=\"#3db03f\" style=\"font-size:15px;color:#fff;padding:5px 0 6px 7px;\"><strong>International Delegates</strong></td>\n" +
                "         </tr>\n" +
                "       <tr bgcolor=\"#e5f2e5\">\n" +
                "         <td>Consultant</td>\n" +
                "         <td align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>295</strong><span>&nbsp;(250 + 45 GST)</span></td>\n" +
                "        </tr>\n" +
                "       <tr>\n" +
                "         <td>PG Student</td>\n" +
                "         <td align=\"center\"><i class=\"fa fa-usd\" aria-hidden=\"true\"></i> <strong>177</strong><span>&nbsp;(150 + 27 GST)</span></td>\n" +
                "        </tr>\n" +
                "      </tbody>\n" +
                "     </table> \n" +
                "     <h3>Inclusions :</h3>\n" +
                "     <ul class=\"reg-list\">\n" +
                "      <li>Conference Registration &amp; Material</li>\n" +
                "      <li>3 Lunches / 1 Conference Banquet</li>\n" +
                "      <li>18% GST</li>\n" +
                "     </ul>\n" +
                "     <h3>Note :</h3>\n" +
                "     <ul class=\"reg-list\">\n" +
                "      <li>PG Students must submit a bonafide certificate from HOD/Institute.</li>      \n" +
                "      <li>Should there be any amendments in the Govt. tax structure; the same will be applicable.</li>\n" +
                "     </ul>\n" +
                "     \n" +
                "     <h3>Accompanying Persons :</h3>\n" +
                "     <ul class=\"reg-list\">\n" +
                "      <li>Accompanying persons will not be permitted entry into Scientific Sessions and Trade Exhibition.</li>\n" +
                "      <li>Accompanying persons will not be eligible for any conference material.</li>\n" +
                "      <li>If accommodation required at the conference venue, the same has to be on sharing basis with a Registered Delegate. The registered delegate will have to opt for a Double room.</li>\n" +
                "      <li>Meal :\n" +
                "       <ul>\n" +
                "       <li style=\"list-style:circle; margin-bottom:6px\"><strong>Lunches</strong> - on 31<sup>st</sup> May, 1<sup>st</sup> June &amp; 2<sup>nd</sup> June during the conference at conference venue<br>\n" +
                "       Indian Delegate : <span style=\"margin-left:41px;\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i>&#8377 7,200 per person</span><br>\n" +
                "       International Delegate : <i class=\"fa fa-usd\" aria-hidden=\"true\"></i> $ 110 per person<br>\n" +
                "       (Above rates are inclusive of 28% GST)</li>\n" +
                "       <li style=\"list-style:circle;\"><strong>Banquet</strong> - on 1<sup>st</sup> June at the conference Venue<br>\n" +
                "       Indian Delegate : <span style=\"margin-left:41px;\"><i class=\"fa fa-inr\" aria-hidden=\"true\"></i>&#8377 3,600 per person</span><br>\n" +
                "       International Delegate : <i class=\"fa fa-usd\" aria-hidden=\"true\"></i>$ 55 per person<br>\n" +
                "       (Above rates are inclusive of 28% GST)</li>\n" +
                "      </ul>\n" +
                "      </li>      \n" +
                "     </ul>\n" +
                "     \n" +
                "     <h3>Replacement :</h3>  \n" +
                "     <ul class=\"reg-list\">\n" +
                "      <li>Transfer of Registration possible upto 30<sup>th</sup> April 2019 at NO EXTRA COST</li>\n" +
                "      <li>The ORIGINAL Delegate’s Reg No. and the fresh Registration Form of the NEW Delegate will be required.</li>\n" +
                "      <li>From 1<sup>st</sup> May 2019 Transfer of Registration will not be possible </li>\n" +
                "     </ul>\n" +
                "     \n" +
                "     <h3>Cancellation Policy :</h3>\n" +
                "     <p style=\" width:100%; font-size:14px;font-weight:bold; margin-top:5px; float:left\">For Registration</p>\n" +
                "     <ul class=\"reg-list\">\n" +
                "        <li><em>Upto 30<sup style=\"margin-left:2px;\">th</sup> April 2019</em>\n" +
                "         <ul>\n" +
                "          <li>25% administration charges will be deducted from the Registration Fee</li>\n" +
                "          <li>No Refund applicable on GST amount</li>\n" +
                "         </ul>       \n" +
                "        </li>\n" +
                "       <li><em>From 1<sup style=\"margin-left:2px;\">st</sup> May 2019 onwards</em>\n" +
                "        <ul>\n" +
                "         <li>No Refund</li>\n" +
                "        </ul>        \n" +
                "       </li>\n" +
                "       \n" +
                "      <p style=\"font-size:14px;font-weight:bold; margin-top:10px;\">For Hotel Accommodation</p>\n" +
                "      <li><em>Till 15<sup style=\"margin-left:2px;\">th</sup> Feb 2019</em>\n" +
                "       <ul>\n" +
                "        <li>25% cancellation charges will be deducted from the Accommodation charges</li>\n" +
                "       </ul>\n" +
                "      </li>\n" +
                "      <li><em>From 16<sup style=\"margin-left:2px;\">th</sup> Feb – 15<sup style=\"margin-left:2px;\">th</sup> March 2019</em>\n" +
                "       <ul>\n" +
                "        <li>50% cancellation charges will be deducted from the Accommodation charges</li>\n" +
                "       </ul>\n" +
                "      </li>\n" +
                "      <li><em>From 16<sup style=\"margin-left:2px;\">th</sup> March – 15<sup style=\"margin-left:2px;\">th</sup> April 2019</em>\n" +
                "       <ul>\n" +
                "        <li>75% cancellation charges will be deducted from the Accommodation charges</li>\n" +
                "       </ul>\n" +
                "      </li>\n" +
                "      <li><em>From 16<sup style=\"margin-left:2px;\">th</sup> April 2019 onwards</em>\n" +
                "       <ul>\n" +
                "        <li>No Refund applicable</li>\n" +
                "       </ul>\n" +
                "      </li>\n" +
                "      <li>No Refund applicable on GST amount</li>\n" +
                "     </ul>\n" +
                "     <p><strong>ALL REFUNDS WILL BE PROCESSED WITHIN 30 DAYS AFTER THE CONFERENCE</strong></p> \n" +
                "     <p style=\"font-size:16px;text-align:center\">For <span style=\"font-family:'Roboto-Medium';font-size:18px;color:#00a001;\">Accommodation</span>: <a href=\"http://www.conference.example/accommodation.html\" style=\"color:#292929;\">Click here</a></p>\n" +
                "       <div class=\"row\">\n" +
                "     <div class=\"col-lg-2 col-md-2 col-sm-2 col-xs-12\"></div>\n" +
                "      <div class=\"col-lg-4 col-md-4 col-sm-4 col-xs-12\">\n" +
                "       <div class=\"reg-btn\"><a href=\"https://www.eventavenue.com/attReglogin.do?eventId=EVT7528\" target=\"_blank\">Online Registration for Indian &amp; International Delegates</a><br>        (Credit/Debit Card, Net Banking)</div>\n" +
                "      </div><br>\n" +
                "      <div class=\"col-lg-4 col-md-4 col-sm-4 col-xs-12\">\n" +
                "       <div class=\"reg_btn2\"><a href=\"http://www.conference.example/pdf/Registration-Form-Indian-Delegates.pdf\" target=\"_blank\">Offline Registration for Indian Delegates</a><br>        (Cheque/DD, Net Banking)</div>          \n" +
                "     <p>&nbsp;</p>\n" +
                "      </div>\n" +
                "      <div class=\"col-lg-2 col-md-2 col-sm-2 col-xs-12\"></div>\n" +
                "     </div>\n" +
                "     \n" +
                "    </div>\n" +
                "   </div>\n" +
                "  </div>\n" +
                " </div>\n" +
                "</section>\n";

        // JavaScript is allowed for any page the user navigates to from the inline content.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        // Zoom support plus built-in controls enable pinch zoom, and hiding the display controls
        // removes the on-screen +/- buttons while keeping pinch.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // With a null base URL there is nothing to resolve relative links against, but every link
        // in the string is absolute, so taps arrive with full addresses. UTF-8 is needed for the
        // non-ASCII characters in the text.
        webView.loadDataWithBaseURL(null, introduction, "text/html", "UTF-8", null);
        progBar.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Hides the bar both for the inline page and for any address later loaded through
                // the fallback branch.
                progBar.setVisibility(View.GONE);
            }

            // Variant used from API 23. WebView calls it for failures of any resource a page
            // requests, not only the main page, so a single failed sub-resource also hides the
            // bar.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);

                progBar.setVisibility(View.GONE);
            }

            // Older variant, kept for devices below API 23; it hides the bar the same way.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                progBar.setVisibility(View.GONE);
            }

            // Request-based overload. The comparisons are exact string equality, so a changed
            // scheme, a trailing slash or a query string misses both branches and the address
            // loads in the WebView instead.
            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                if(url.equals("http://www.conference.example/accommodation.html")){
                    // Returning true after starting the screen keeps the WebView on the
                    // registration page.
                    gotoScreen(RegistrationActivity.this, AccomodationActivity.class);
                    return true;
                } else if(url.equals("http://www.conference.example/pdf/Registration-Form-Indian-Delegates.pdf")){
                    // Passes a fixed file name under AppConfig.Constants.PATH, not the tapped
                    // address.
                    Intent pdfIntent=new Intent();
                    pdfIntent.setClass(RegistrationActivity.this,PdfViewerActivity.class);
                    pdfIntent.putExtra(AppConfig.Constants.PATH, "Registration.pdf");
                    startActivity(pdfIntent);
                    return true;
                }
                    // Any other address, such as the online registration link, is loaded here.
                    // Returning true tells the WebView not to navigate by itself, so this loadUrl
                    // is the only load, and scrollTo resets the scroll position left from the long
                    // inline page.
                    view.loadUrl(url);
                    view.scrollTo(0, 0);
                    return true;

            }

            // String-based overload, for WebView versions that do not call the request one. Its
            // branches mirror the one above, and a change to either must be copied to the other.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.equals("http://www.conference.example/accommodation.html")){
                    gotoScreen(RegistrationActivity.this, AccomodationActivity.class);
                    return true;
                } else if(url.equals("http://www.conference.example/pdf/Registration-Form-Indian-Delegates.pdf")){
                    Intent pdfIntent=new Intent();
                    pdfIntent.setClass(RegistrationActivity.this,PdfViewerActivity.class);
                    pdfIntent.putExtra(AppConfig.Constants.PATH, "Registration.pdf");
                    startActivity(pdfIntent);
                    return true;
                }
                    view.loadUrl(url);
                    view.scrollTo(0, 0);
                    return true;
            }
        });

    }

    /**
     * Example: pdfPath is parsed into a Uri and paired with the PDF MIME type, and the chooser
     * lets the user pick a viewer on each call. setDataAndType sets both at once because setData
     * alone clears the type.
     */
    public void openPdfOnline(String pdfPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(pdfPath), "application/pdf");
            startActivity(Intent.createChooser(intent, "Choose pdf application"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            //show a dialog to user if no pdf viewer is found
            showPdfViewerNotAvailableDialog();
        }catch (Exception e) {
            // Any other exception from building or starting the intent leads to the same dialog,
            // so the user sees one message whatever went wrong.
            e.printStackTrace();
            showPdfViewerNotAvailableDialog();
        }
    }

    /**
     * Offers only a positive button. The dialog stays cancelable, so back or an outside tap
     * dismisses it without action.
     */
    public void showPdfViewerNotAvailableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.pdf_reader_not_installed);

        builder.setPositiveButton(R.string.btn_lbl_install_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // The market scheme is handled by an installed store app; the https form below is
                // used when none is present.
                final Uri adobePdfUri = Uri.parse("market://details?id=" + "com.adobe.reader");
                Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, adobePdfUri);
                // NO_HISTORY drops the store screen from the back stack once the user leaves it;
                // MULTIPLE_TASK together with NEW_DOCUMENT opens it as its own entry in recents.
                goToMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_MULTIPLE_TASK|Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarketIntent);
                } catch (ActivityNotFoundException ex) {
                    // Opens the same listing as a web page when no app handles the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader")));
                }
            }
        });

        // Create the AlertDialog object and show it
        builder.create().show();
    }
    /**
     * context is used only to build the Intent; the launch always goes through this activity's
     * startActivity.
     */
    public void gotoScreen(Context context, Class<?> clz) {
        Intent i = new Intent(context, clz);
        startActivity(i);
    }

}
