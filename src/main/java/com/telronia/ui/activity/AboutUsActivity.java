/*
 * Shows a static about page. onCreate inflates the layout and stores a fixed HTML string in a
 * field, then initViews sets up the toolbar and renders that string into a TextView as styled
 * text. The field must be assigned before initViews runs, because that method reads it, and the
 * order of the steps in onCreate keeps that requirement.
 */
package com.telronia.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.telronia.R;

public class AboutUsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView txtIntro;
    private String introduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Held in a field rather than a local variable so that initViews, called next, can read
        // it.
        introduction = "<p>Neuromuscular disorders form an important part of neurology and almost 10% of neurological patients have neuromuscular disorders. A plethora of diseases come under this category. While some are genetic, others are immune mediated, infectious and related to metabolic, endocrine, toxic and deficiency states. In the last few years, there has been an explosion of knowledge in this field and a whole lot of new vistas are being explored in the area of diagnosis and therapy.</p>\n" +
                "     <p>The Asian and Oceanian Myology Center is dedicated to the dissipation of knowledge of muscle disorders and the annual meetings are held in various countries of the Asian Oceanian region. The previous meeting in India was in 2009 and after 10 years, the annual meeting will be hosted by India again. This conference will give a very good opportunity for neurologists from India and nearby countries to update their knowledge of myopathies. For the Indian subcontinent, this area of neurology is deliberated only infrequently as compared to strokes, epilepsy etc. and in this context this meeting has much relevance.</p>\n" +
                "     <p>Our group has been working in the field of myopathies for the last three decades.</p>\n" +
                "     <p>Dr Arden, the Organising Chairperson of the meeting has been one of the early specialists in India in the field of neuromuscular disorders and has been actively working in the area for last 25 years. He is presently the president of the Indian Academy of Neurology, treasurer of the Asian Oceanian Myology Center and has been the convener and chairperson of the neuromuscular subsection of the Indian Academy of Neurology.</p>\n" +
                "     <p>Dr Miles Corwin and Dr Tobin Hale, Organising Secretaries, have long term interest in muscle disorders. Dr Corwin has received training in neuromuscular disorders at the Salpeterere and is member of the board of the AOMC.</p>\n" +
                "     <p>Dr Hale has participated in work on limb girdle muscular dystrophies since 2000.</p>\n" +
                "     <p>Dr Elias Marsh, Dr J. R. Fenwick, Dr Wren, Dr P. L. Ashby, Dr Nora Quill, Dr Galloway represent the neuromuscular specialists of India, coming from various regions of the country.</p>\n" +
                "     <h2 style=\"margin-bottom:20px;color:#01795d; font-weight:bold\">Our Supporters</h2>";

        // Runs after both setContentView and the string assignment, which initViews relies on for
        // its findViewById results and for the text to render.
        initViews();
    }

    /**
     * Public, but it only works after onCreate has inflated the layout and set introduction.
     * Calling it again repeats the toolbar setup and re-renders the same text.
     */
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only the home icon is shown; no up navigation is enabled here, so the system back action
        // is how the user leaves.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_about_aomc);

        txtIntro = (TextView) findViewById(R.id.txtIntro);
        // Uses the flag overload from API 24 on, where the single-argument form is deprecated, and
        // the older call below that. Legacy mode keeps two newlines between paragraphs, so both
        // paths lay out alike.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtIntro.setText(Html.fromHtml(introduction, Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtIntro.setText(Html.fromHtml(introduction));
        }
    }
}
