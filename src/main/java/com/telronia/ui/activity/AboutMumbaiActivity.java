/*
 * Shows a fixed guide page. The screen sets up a toolbar as its action bar, builds one HTML string
 * in code and renders it into a single TextView as styled text. All content lives in that string,
 * so changing the page means editing the markup here rather than a resource. Everything happens
 * once in onCreate, and nothing is kept beyond the views and the string.
 */
package com.telronia.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.telronia.R;

/**
 * Holds the toolbar, the text view and the markup as fields, but all three are used only during
 * onCreate's setup and are not read again in this class.
 */
public class AboutMumbaiActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView txtIntro;
    private String introduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below; otherwise those calls
        // return null and the views fail on first use.
        setContentView(R.layout.activity_about_mumbai);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the support action bar is what makes getSupportActionBar
        // return it, so the home and title settings that follow apply to this toolbar.
        setSupportActionBar(toolbar);
        // Shows the home icon in the bar. No up navigation or home click handling is set up in
        // this class, so the system back action is how the user leaves.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_about_mumbai);

        txtIntro = (TextView) findViewById(R.id.txtIntro);

        // Markup is kept in one concatenated string. Only the tags and attributes Html.fromHtml
        // understands affect the result; others, such as CSS in style attributes or the div class,
        // may be ignored rather than shown as raw text.
        introduction = "<div class=\"inner-text-wrapper\">\n" +
                "      <p style=\" font-size:15px;text-decoration:underline; margin-bottom:22px;\"><strong><font color='#00A001'><u><h3>MUMBAI – The City of Dreams!!</h3></u></font></strong></p>\n" +
                "      <p>Welcome to the city that never sleeps!</p>\n" +
                "      <p>Mumbai is one of the world's most populous metropolitan cities. The city is located on an island on the west coast of India and is the nation's commercial capital.</p>\n" +
                "      <p>The name was officially changed from Bombay to Mumbai in 1995, but the former name is still used worldwide to refer to the city.</p>\n" +
                "      <p>In general, Mumbai is very safe for tourists and business travelers. It’s said that <em>Mumbai is the safest city in India to be in, if you are a tourist</em>.</p>\n" +
                "      <p>Here is some Mumbai specific advice which will give you some handy tips during your travels:</p>\n" +
                "      <p></p>      \n" +
                "      <h3><font color='#00A001'>Weather</font></h3>\n" +
                "      <p>Mumbai's climate can be best described as moderately hot with high level of humidity. Its coastal nature and tropical location ensures temperatures won't fluctuate much throughout the year.\n" +
                "      <br><br>\n" +
                "      In the Summer months which fall between March to mid June, the temperature generally fluctuates between 27 °C to 35 °C</p>      \n" +
                "      <h3><font color='#00A001'>Appropriate clothing</font></h3>\n" +
                "      <p>Light cotton or linen apparel would be most suitable in summer. For formal occasions a light jacket would be advisable</p>\n" +
                "      \n" +
                "      <h3><font color='#00A001'>Language</font></h3>\n" +
                "      <p>Mumbai is home to people who speak many different languages, the common ones being Hindi and Marathi. As a multicultural city, most of the locals are friendly and easy to approach, and comfortable with English as well.</p>\n" +
                "      <h3><font color='#00A001'>Currency</font></h3>\n" +
                "      <p>The Indian Rupee is the currency of India. The currency rankings show that the most popular India Rupee exchange rate is the INR to USD rate. The currency code for Rupees is INR and the currency symbol is &#8377</p>\n" +
                "      <p>The average exchange rate for the Indian Rupee in the year 2018 as against the US Dollar is approx. USD 1 = INR 69.</p>\n" +
                "      <h3><font color='#00A001'>Restaurants</font></h3>\n" +
                "      <p>Mumbai has food and restaurants from every part of the world ranging from street food hawkers to fine dine international chain of restaurants.\n" +
                "      <br><br>\n" +
                "      The best way to select where you want to dine in the city is use the application Zomato. You can download it on your cell phone and it will give you all the restaurants available in the area you want to eat in along with the cuisines and average prices.</p>\n" +
                "      <h3><font color='#00A001'>Traveling within the City</font></h3>\n" +
                "      <p>Public transport mediums of the local trains and busses are extremely crowded and should be totally avoided by tourists.</p>\n" +
                "     <p>Taxis are commonly found in Mumbai &amp; are a safe way to travel. There are many options available:</p>\n" +
                "     <p><strong>UBER Cabs :</strong> Uber is an international cab company found in Mumbai like most countries of the world. To travel by UBER you need to have the application downloaded on your cell phone. It connects you with a reliable ride in minutes. Your driver either knows where to go or will be guided by his GPS. You also have the facility of paying by either cash or card.</p>\n" +
                "     <p><strong>Ola Cabs :</strong> Ola Cabs is an Indian cab application, just like UBER and can also be used to travel within the city easily.</p>\n" +
                "     <p><strong>Cool Cabs :</strong> The Blue and silver air conditioned metered taxis are run on regular meters.</p>      \n" +
                "\n" +
                "    </div>\n";

        // The single-argument Html.fromHtml was deprecated at API 24 in favour of the overload
        // with flags. This branch uses the flag form on API 24 and later and the old form on
        // earlier versions, where the flag form does not exist.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY separates block elements such as p and h3 with two newlines,
            // which keeps the layout close to what the pre-API-24 call produces.
            txtIntro.setText(Html.fromHtml(introduction, Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtIntro.setText(Html.fromHtml(introduction));
        }

    }
}
