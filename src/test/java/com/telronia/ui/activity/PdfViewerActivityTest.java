package com.telronia.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.telronia.AOMCApplication;
import com.telronia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Job 10: the home screen's Patient Programme button shows PatientSession.pdf.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PdfViewerActivityTest.ShadowPdfRenderer.class)
public class PdfViewerActivityTest {

    /** The framework PdfRenderer crashes under Robolectric (SDK 35: ParcelFileDescriptor.detachFd); this one opens no pages. */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) {
        }

        @Implementation
        protected int getPageCount() {
            return 0;
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    public void patientProgrammeButtonOpensPatientSessionPdf() throws Exception {
        ((AOMCApplication) RuntimeEnvironment.getApplication()).setInitSciProg(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnPatientProg).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PatientSession.pdf", open.getStringExtra("path"));

        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, open).setup().get();
        assertEquals("PatientSession.pdf", viewer.getActionBar().getTitle().toString());
        try (InputStream asset = viewer.getAssets().open("PatientSession.pdf")) {
            assertArrayEquals(asset.readAllBytes(),
                    Files.readAllBytes(new File(viewer.getCacheDir(), "PatientSession.pdf").toPath()));
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
