/*
 * Collects the four abstract sections and a title, keeps a live word count, and passes the result
 * on as JSON. onCreate decodes the incoming details from the ABSTRACT_JSON extra, then initViews
 * attaches one shared TextWatcher to the four section fields. Each edit runs onTextChanged, which
 * rebuilds the joined text in sb, and then afterTextChanged, which counts words and updates the
 * label, so the count is only as fresh as the last edit. On the Next button the fields are
 * validated, copied into the decoded details and sent to the preview screen under the same extra
 * key.
 */
package com.telronia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telronia.R;
import com.telronia.pojo.AbstractDetails;
import com.google.gson.Gson;

public class AbstractSubmissionActivity extends BaseActivity implements View.OnClickListener, TextWatcher{

    /**
     * Extra key shared with the preview screen, which reads the JSON back under this same name.
     */
    public static final String ABSTRACT_JSON = "abstract_json";

    /**
     * Decoded from the incoming JSON; stays null when no JSON extra was passed, and then the Next
     * button does nothing even after validation passes.
     */
    private AbstractDetails abstractDetails;
    private String abstractJson;

    private Bundle args;
    private Toolbar toolbar;
    private EditText txtAbsTitle,txtObjectives,txtMethods,txtResults,txtConclusion;
    private TextView lblWords;
    private Button btnNext;
    /**
     * Reused buffer holding the four sections joined by single spaces; filled in onTextChanged and
     * read in afterTextChanged.
     */
    private StringBuilder sb;
    private String abstractStr;
    /**
     * Stays 0 until the first edit of a section field; the title field has no watcher, so its
     * words are never counted.
     */
    private int abstractWordCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abstract_submission);
        args = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so this line needs the
        // starting intent to carry some.
        abstractJson = args.getString(ABSTRACT_JSON,null);
        if(abstractJson != null){
            abstractDetails = new Gson().fromJson(abstractJson,AbstractDetails.class);
        }
        sb = new StringBuilder();
        initViews();
    }

    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_abstract_submission);

        txtAbsTitle = findViewById(R.id.txtAbsTitle);
        txtObjectives = findViewById(R.id.txtObjectives);
        // The activity itself is the listener, so all four fields feed the same callbacks and the
        // count always covers all four.
        txtObjectives.addTextChangedListener(this);
        txtMethods = findViewById(R.id.txtMethods);
        txtMethods.addTextChangedListener(this);
        txtResults = findViewById(R.id.txtResults);
        txtResults.addTextChangedListener(this);
        txtConclusion = findViewById(R.id.txtConclusion);
        txtConclusion.addTextChangedListener(this);

        lblWords = findViewById(R.id.lblWords);

        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnNext:
                // Fields are copied only after validation passes, so a rejected tap leaves
                // abstractDetails unchanged.
                if(isValidationSuccess()){
                    if(abstractDetails != null){
                        abstractDetails.setAbstractTitle(txtAbsTitle.getText().toString());
                        abstractDetails.setAbstractObjectives(txtObjectives.getText().toString());
                        abstractDetails.setAbstractMethods(txtMethods.getText().toString());
                        abstractDetails.setAbstractResults(txtResults.getText().toString());
                        abstractDetails.setAbstractConclusion(txtConclusion.getText().toString());
                        // Serializes the updated object, which still holds the author and
                        // co-author data it arrived with, for the preview screen.
                        gotoScreen(this,AbstractSubmissionPreviewActivity.class,new Gson().toJson(abstractDetails));
                    }
                }
                break;
        }
    }

    public void gotoScreen(Context context,Class<?> classname,String abstractJson){
        Intent i = new Intent(context,classname);
        i.putExtra(ABSTRACT_JSON,abstractJson);
        startActivity(i);
    }

    public boolean isValidationSuccess(){
        // The limit check runs before the empty-field checks, and only the first failing rule
        // shows a toast. Example: 251 words with an empty title shows only the word limit message.
        if(abstractWordCount > 250){
            shortToast("Abstract should not be more than 250 words");
            return false;
        }
        else if(isEmpty(txtAbsTitle.getText().toString())){
            shortToast("Pls. enter abstract title");
            return false;
        }
        else if(isEmpty(txtObjectives.getText().toString())){
            shortToast("Pls. enter objectives");
            return false;
        }
        else if(isEmpty(txtMethods.getText().toString())){
            shortToast("Pls. enter methods");
            return false;
        }
        else if(isEmpty(txtResults.getText().toString())){
            shortToast("Pls. enter results");
            return false;
        }
        else if(isEmpty(txtConclusion.getText().toString())){
            shortToast("Pls. enter conclusion");
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clears the buffer rather than appending, so it holds only the current text of the four
        // fields; the changed CharSequence s is not used.
        sb.setLength(0);
        sb.append(txtObjectives.getText().toString());
        sb.append(" ");
        sb.append(txtMethods.getText().toString());
        sb.append(" ");
        sb.append(txtResults.getText().toString());
        sb.append(" ");
        sb.append(txtConclusion.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Relies on onTextChanged having refilled sb for this same edit, which the TextWatcher
        // call order (onTextChanged before afterTextChanged) provides.
        abstractStr = sb.toString();
        // The count is the number of pieces left after trimming and splitting on runs of
        // whitespace. For "a b c" that is 3; all four fields empty still give 1.
        abstractWordCount = abstractStr.trim().split("\\s+").length;
        // Warn in red once the word count gets close to the limit
        if(abstractWordCount >= 225){
            lblWords.setTextColor(Color.RED);
        }
        else {
            lblWords.setTextColor(Color.BLACK);
        }
        lblWords.setText(String.valueOf(abstractWordCount));
    }
}
