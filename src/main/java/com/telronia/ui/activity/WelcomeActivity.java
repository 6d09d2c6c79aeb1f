/*
 * Shows a fixed welcome text, read from string resources and rendered as HTML, under the welcome
 * title.
 */
package com.telronia.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.telronia.R;

/**
 * Static screen showing the welcome message from the string resources, laid out like About AOMC.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the About layout, which supplies the txtIntro view.
        setContentView(R.layout.activity_about_us);

        initToolbar(getString(R.string.title_welcome));

        TextView txtIntro = findViewById(R.id.txtIntro);
        String welcome = getString(R.string.welcome_msg);
        // From Android N (API 24) fromHtml takes a mode flag; older versions have only the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtIntro.setText(Html.fromHtml(welcome, Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtIntro.setText(Html.fromHtml(welcome));
        }
    }
}
