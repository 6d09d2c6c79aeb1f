/*
 * Follows the home screen's Patient Programme button to PdfViewerActivity. It checks that the
 * intent names PatientSession.pdf in its "path" extra, that the viewer uses that name as the
 * action bar title, and that it renders exactly one page into an ImageView. The page must contain
 * some pure white pixels but not only white ones, which shows that something was drawn on it.
 */
package com.telronia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telronia.AOMCApplication;
import com.telronia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Job 10: the home screen's Patient Programme button shows the page of PatientSession.pdf.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {

    @Test
    public void patientProgrammeButtonShowsThePageOfPatientSessionPdf() {
        ((AOMCApplication) RuntimeEnvironment.getApplication()).setInitSciProg(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnPatientProg).performClick();
        // The click's intent is captured and reused so the viewer gets exactly the extras that the
        // home screen sets.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PatientSession.pdf", open.getStringExtra("path"));

        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, open).setup().get();
        assertEquals("PatientSession.pdf", viewer.getActionBar().getTitle().toString());
        ViewGroup pages = viewer.findViewById(R.id.pdfPages);
        assertEquals(1, pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        // Counts only exact Color.WHITE pixels; anti-aliased or coloured pixels fall outside the
        // count.
        long paper = Arrays.stream(pixels).filter(pixel -> pixel == Color.WHITE).count();
        // A count of zero would mean no paper background, and a count equal to the pixel total
        // would mean a blank page.
        assertTrue(paper > 0 && paper < pixels.length);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
