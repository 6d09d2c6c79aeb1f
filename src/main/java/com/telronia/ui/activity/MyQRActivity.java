/*
 * Shows the user's contact details as a QR code and lets the user scan another code to add a
 * contact. onCreate reads the registration number and parses the stored UserDetails. initViews
 * wires the scan button and, when details exist, calls generateQRCode, which builds a MECARD-style
 * text that encodeAsBitmap renders at a size based on the screen. Scanning runs through ZXing's
 * IntentIntegrator, and onActivityResult closes this screen, then turns returned MECARD text into
 * a contacts insert intent.
 */
package com.telronia.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.telronia.R;
import com.telronia.pojo.UserDetails;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.nio.charset.StandardCharsets;

public class MyQRActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Opaque ARGB colours for unset and set QR modules.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private Toolbar toolbar;
    private ImageView imgQRCode;
    private Button btnScanQR;
    private UserDetails userDetails;

    private String regNo;
    private SQLiteDatabase db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);

        regNo = getApp().getSettings().getRegNo();
        if (isEmpty(regNo)) {
            regNo = getApp().getRegNo();
        }

        String userDetailsJson = getApp().getSettings().getUserDetailsJson();
        // initViews generates a code only when this parse leaves userDetails non-null.
        userDetails = new Gson().fromJson(userDetailsJson, UserDetails.class);

        initViews();
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.title_my_qr);

        btnScanQR = (Button) findViewById(R.id.btnScanQR);
        imgQRCode = (ImageView) findViewById(R.id.imgQRCode);

        btnScanQR.setOnClickListener(this);

        if (userDetails != null) {
            generateQRCode(userDetails);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnScanQR:
                scanQR();
                break;
        }
    }

    /**
     * The scanner's answer comes back through onActivityResult, where
     * IntentIntegrator.parseActivityResult picks it out.
     */
    protected void scanQR() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.initiateScan();
    }

    public void generateQRCode(UserDetails userDetails) {
        // Each field is written as KEY:value followed by a semicolon. N holds the first and last
        // name separated by a space. ADR holds city and country, joined by a comma and a space
        // only when both are present; city X and country Y give ADR:X, Y, and only one of them
        // gives that value alone. RgN, FNAME, LNAME, COUNTRY and CITY repeat data, and any null
        // value is appended as the text null.
        StringBuilder contDetailsStr = new StringBuilder();

        contDetailsStr.append("MECARD:");
        String fName = userDetails.getfName();
        String lName = userDetails.getlName();
        contDetailsStr.append("N:");
        contDetailsStr.append(fName + " " + lName);
        contDetailsStr.append(";");
        contDetailsStr.append("ADR:");
        if (!isEmpty(userDetails.getCity())) {
            contDetailsStr.append(userDetails.getCity());
            if(!isEmpty(userDetails.getCountry())) {
                contDetailsStr.append(", ");
            }
        }

        if (!isEmpty(userDetails.getCountry())) contDetailsStr.append(userDetails.getCountry());
        contDetailsStr.append(";");
        contDetailsStr.append("TEL:");
        contDetailsStr.append(userDetails.getMobile());
        contDetailsStr.append(";");
        contDetailsStr.append("EMAIL:");
        contDetailsStr.append(userDetails.getEmail());
        contDetailsStr.append(";");
        contDetailsStr.append("RgN:");
        contDetailsStr.append(userDetails.getRegNo());
        contDetailsStr.append(";");
        contDetailsStr.append("FNAME:");
        contDetailsStr.append(userDetails.getfName());
        contDetailsStr.append(";");
        contDetailsStr.append("LNAME:");
        contDetailsStr.append(userDetails.getlName());
        contDetailsStr.append(";");
        contDetailsStr.append("COUNTRY:");
        contDetailsStr.append(userDetails.getCountry());
        contDetailsStr.append(";");
        contDetailsStr.append("CITY:");
        contDetailsStr.append(userDetails.getCity());
        contDetailsStr.append(";");

        String contStr = contDetailsStr.toString();
        // The Base64 form is only written to the debug log; the QR code encodes the plain text
        // contStr.
        String contStrByte = Base64.encodeToString(contStr.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        Log.d("MyQrFragment", contStrByte);

        try {
            Bitmap bitmap = encodeAsBitmap(contStr);
            imgQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result;
        int width = 0;
        int height = 0;
            WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();

            // screen size
            Point point = new Point();
            display.getSize(point);

            width = point.x;
            height = point.y;
            // QR code side: three quarters of the smaller screen side.
            int dimen = width < height ? width : height;
            // Multiplying before dividing in integer arithmetic gives, for a 1080 by 1920 display,
            // 1080 * 3 / 4 = 810 pixels per side.
            dimen = dimen * 3 / 4;

            result = new MultiFormatWriter().encode(str,BarcodeFormat.QR_CODE, dimen, dimen, null);

        // The loops take the size from the returned BitMatrix rather than reusing dimen.
        int w = result.getWidth();
        int h = result.getHeight();
        // Pixels are stored row by row at index y * w + x, matching the stride w that setPixels
        // receives.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    
        // parseActivityResult yields null for results that did not come from the scanner, so those
        // are ignored here.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            // finish runs before any contact screen starts, so this screen closes even when the
            // scan is cancelled or holds no MECARD text.
            finish();

            String scanContent = scanningResult.getContents();
            System.out.println("Contents are = " + scanContent);

            if (scanContent != null) {
                Intent contact = new Intent(android.provider.ContactsContract.Intents.Insert.ACTION);
                contact.setType(ContactsContract.Contacts.CONTENT_TYPE);
                // Build.VERSION.SDK is the API level as a string; above level 14 the extra asks
                // the contacts app to return after saving.
                if(Integer.valueOf(android.os.Build.VERSION.SDK) > 14) {
                    contact.putExtra("finishActivityOnSaveCompleted", true);
                }

                // The text is split on semicolons, so the first segment carries the prefix
                // together with the name; MECARD:N:A B splits on colons into MECARD, N and A B,
                // and index 2 is the name. Other segments split into key and value, and index 1 is
                // taken, so a value that contains a colon keeps only the part before it. Segments
                // such as RgN or CITY match no branch and are dropped.
                if (!isEmpty(scanContent) && scanContent.startsWith("MECARD:")) {
                    String[] contArr = scanContent.split(";");
                    for (String cont: contArr) {
                        if (cont.startsWith("MECARD:N:")) {
                            String[] val = cont.split(":");
                            if (val != null && val.length >= 3) {
                                contact.putExtra(ContactsContract.Intents.Insert.NAME, val[2]);
                            }
                        }
                        if (cont.startsWith("ADR:")) {
                            String[] val = cont.split(":");
                            if (val != null && val.length >= 2) {
                                contact.putExtra(ContactsContract.Intents.Insert.POSTAL, val[1]);
                            }
                        }
                        if (cont.startsWith("TEL:")) {
                            String[] val = cont.split(":");
                            if (val != null && val.length >= 2) {
                                contact.putExtra(ContactsContract.Intents.Insert.PHONE, val[1]);
                            }
                        }
                        if (cont.startsWith("EMAIL:")) {
                            String[] val = cont.split(":");
                            if (val != null && val.length >= 2) {
                                contact.putExtra(ContactsContract.Intents.Insert.EMAIL, val[1]);
                            }
                        }
                    }
                    // The contact editor opens only for MECARD text; any other scan result ends
                    // with this screen closed and nothing started.
                    startActivity(contact);
                }
            }
        }
    }

}
