/*
 * onCreate copies the asset into the cache, opens the copy read-only, renders each page into a
 * screen-wide bitmap, and stacks one ImageView per page in pdfPages, all on the main thread. Any
 * IOException from the copy or the render ends the work and shows a toast. Pages added before the
 * failure stay on screen.
 */
package com.telronia.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telronia.AppConfig;
import com.telronia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the PDF named by the path extra from the app's assets, one image per page, drawn by the
 * framework's PdfRenderer. The renderer needs a seekable file, so the asset is copied to the cache
 * first.
 */
public class PdfViewerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        // One path names the asset, the cache file and the toolbar title. A path with folders
        // needs those folders in the cache, or FileOutputStream throws and the toast shows.
        String path = getIntent().getStringExtra(AppConfig.Constants.PATH);
        initToolbar(path);

        LinearLayout pdfPages = findViewById(R.id.pdfPages);
        try {
            File file = new File(getCacheDir(), path);
            // try-with-resources closes both streams before the renderer opens the file, so the
            // copy is fully written first.
            try (InputStream in = getAssets().open(path); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end and may fill less than 8192 bytes, so only n bytes
                // are written.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                int width = getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    // The renderer allows one open page at a time. This block closes each page
                    // before the next is opened.
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        // The height keeps the page's aspect ratio. A 612 by 792 page on a
                        // 1080-pixel-wide screen gives 1080 * 792 / 612 = 1397 after integer
                        // division.
                        Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                        // A new ARGB_8888 bitmap starts transparent. The white fill gives a paper
                        // background wherever the PDF draws nothing.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView pageView = new ImageView(this);
                        pageView.setAdjustViewBounds(true);
                        pageView.setImageBitmap(bitmap);
                        pdfPages.addView(pageView);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            longToast(getString(R.string.pdf_not_available));
        }
    }
}
