/*
 * Shows the abstract submission guidelines as an HTML string rendered in a WebView. Below it sits
 * a "Submit your abstract" label that opens AbstractAuthorDetailsActivity when tapped. Both
 * strings are assigned in onCreate before initViews, which reads them, so that order must be kept.
 */
package com.telronia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telronia.R;

/**
 * Implements View.OnClickListener only to receive taps on txtDesc.
 */
public class AbstractDetailsActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView txtDesc;
    private Toolbar toolbar;
    /**
     * introduction holds the HTML markup for the WebView; submitAbstract is the label text passed
     * through Html.fromHtml.
     */
    private String introduction, submitAbstract;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abstract_details);
        // A fragment of two sections, not a full page. It contains no style sheet or link tag, so
        // the class attributes have no rules to apply, and the inline style attributes alone set
        // margins, bullet styles and line heights.
        introduction  = "<section class=\"\">\n" +
                            " <div class=\"container\">\n" +
                            "  <div class=\"row\">\n" +
                            "   <div class=\"col-lg-12 col-md-12 col-sm-12 col-xs-12\">\n" +
                            "    <div class=\"inner-text-wrapper\">  \n" +
                            "     <h3 style=\"margin:0 0 15px 0;\">Guide Lines</h3>  \n" +
                            "     <h3 style=\"margin:0 0 15px 0;\">Poster Presentation:</h3>  \n" +
                            "     <ul style=\"margin:0 0 0 5px;list-style:disc;line-height:25px\">\n" +
                            "     <li>All abstracts will have to be presented as <strong>POSTERS</strong> only. There are <strong>NO Oral papers</strong>.</li>\n" +
                            "     <li>The last date for submission is <strong>22<sup>nd</sup> April 2019</strong>.</li>\n" +
                            "     <li>The matter must be in English with not more than 250 words (excluding title, author and Institutional affiliations).</li>\n" +
                            "     <li>It must be typed using Times New Roman with font size 12.\n" +
                            "      <ul style=\"margin:2px 0 7px 5px;list-style:circle;line-height:24px\">\n" +
                            "       <li>Title must be in capital letters. It should be short and concise.</li>\n" +
                            "       <li>The name of authors should follow immediately under the title in one line. </li>\n" +
                            "       <li>Type initials and family name of authors in BLOCK letters and underline the presenter’s name. Presenting Author’s name should come First.</li>\n" +
                            "       <li>DO NOT include degrees or professional designations.</li>\n" +
                            "       <li>The name of institution, city and country should be in lower case, following immediately after the authors name, on a different line.</li>\n" +
                            "      </ul>\n" +
                            "     </li>\n" +
                            "     <li>Leave one line between the title/ authors/ institution block and the main body.</li>\n" +
                            "     <li>Please use following headings (except for Case Reports).\n" +
                            "      <ul style=\"margin:2px 0 7px 5px;list-style:circle;line-height:24px\">\n" +
                            "       <li>Objectives</li>\n" +
                            "       <li>Methods</li>\n" +
                            "       <li>Results</li>\n" +
                            "       <li>Conclusions</li>\n" +
                            "      </ul>     \n" +
                            "     </li>\n" +
                            "     <li>It is not desirable to simply state: like “The results will be discussed”</li>\n" +
                            "     <li>Use of standard abbreviations is desirable. Please use special or unusual abbreviation in brackets after the full word, the first time it appears. Use numerals to indicate numbers, except to begin sentences.</li>\n" +
                            "     <li>Do not include graphs and references in the abstract.</li>\n" +
                            "     <li>Use single – line vertical spacing and leave one line between paragraphs.</li>\n" +
                            "     <li style='color:red;'><em><strong>Posters may be uploaded on the AOMC 2019 App (download the App from <a href=\"https://play.google.com/store/apps/details?id=com.telronia\" target=\"_blank\">Playstore</a> / <a href=\"https://itunes.apple.com/in/app/aomc/id1449225549\" target=\"_blank\">Istore</a>)</strong></em>.<br>\n" +
                            "       <strong><em>Alternatively they can be sent by email to the conference secretariat - <a href=\"mailto:secretariat@conference.example\">secretariat@conference.example</a></em> </strong></li>\n" +
                            "     <li>In all e-mail correspondence, please mention ‘Poster’ in the subject line.</li>\n" +
                            "     <li>Posters will be reviewed and rated by scientific committee prior to final decision on acceptance.</li>\n" +
                            "     <li>Selected Posters will be informed by email.</li>\n" +
                            "     <li>Poster presenters are requested to bring their own printed poster for display. Please also keep a soft copy / Pen drive as backup.</li>\n" +
                            "     <li>Poster size: 3 feet width X 5 feet height.</li>\n" +
                            "     <li>Organizers will provide poster boards &amp; sticking materials.</li>\n" +
                            "     <li><strong>Only registered delegates are entitled to present the selected posters.</strong></li>\n" +
                            "     <li>Students must attach a student certificate forwarded by their Head of the Department.</li>    \n" +
                            "    </ul>\n" +
                            "    </div>\n" +
                            "   </div>\n" +
                            "  </div>\n" +
                            " </div>\n" +
                            "</section>\n" +

                            "<section class=\"\">\n" +
                            " <div class=\"container\">\n" +
                            "  <div class=\"row\">\n" +
                            "   <div class=\"col-lg-12 col-md-12 col-sm-12 col-xs-12\">\n" +
                            "    <div class=\"inner-text-wrapper\">  \n" +
                            "     <h3 style=\"margin:0 0 15px 0;\">Clinico-Pathological conference:</h3>\n" +
                            "     <ul style=\"margin:0 0 0 5px;list-style:disc;line-height:25px\">\n" +
                            "      <li>Each selected presenter will be allowed 15 minutes per case.</li>\n" +
                            "      <li>Material will have to be submitted electronically and will include the following:\n" +
                            "       <ul style=\"margin:2px 0 7px 5px;list-style:circle;line-height:24px\">\n" +
                            "       <li>Maximum of 10 presentation slides as keynote or PowerPoint.</li>\n" +
                            "       <li>Case history</li>\n" +
                            "       <li>Examination findings</li>\n" +
                            "       <li>Relevant pathology material</li>\n" +
                            "      </ul>\n" +
                            "     </li>\n" +
                            "     <li>RELEVANT GLASS SLIDES should be carried to Mumbai and submitted at the conference help desk.</li>\n" +
                            "    </ul>\n" +
                            "    </div>\n" +
                            "   </div>\n" +
                            "  </div>\n" +
                            " </div>\n" +
                            "</section>\n";
        // Contains no tags, so Html.fromHtml shows it as the same text.
        submitAbstract = "Submit your abstract";
        // Must run after both strings are set, since initViews passes them to the views.
        initViews();
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_abstract);
        webView = (WebView) findViewById(R.id.webView);
        txtDesc = (TextView) findViewById(R.id.txtDesc);
        // API 24 and later take an explicit mode, and FROM_HTML_MODE_LEGACY keeps the same result
        // as the single-argument call used on older versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) txtDesc.setText(Html.fromHtml(submitAbstract,Html.FROM_HTML_MODE_LEGACY));
        else txtDesc.setText(Html.fromHtml(submitAbstract));
        // With a null base URL, the markup has no page location to resolve relative references
        // against. The encoding is passed so the curly quotes and dashes in the string are read
        // correctly.
        webView.loadDataWithBaseURL(null, introduction, "text/html", "utf-8", null);
        // Only the label is clickable; the WebView handles its own touches.
        txtDesc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A single case; clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.txtDesc:
                // Opens the author form with no extras, so it starts empty.
                gotoScreen(this, AbstractAuthorDetailsActivity.class);
            break;
        }
    }

    /**
     * Starts cls with a bare Intent; no data is passed to the new screen.
     */
    public void gotoScreen(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }
}
