/*
 * Sets up process-wide services once when the app process starts, then holds them, along with a
 * registration number and a flag, as shared in-memory state that any component holding the
 * Application can read and change.
 */
package com.telronia;

import android.app.Application;

import com.telronia.setting.Settings;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AOMCApplication  extends Application {

    private Settings settings;
    private ImageLoader imageLoader;

    /**
     * These two values live only in memory, so they are back to null and false whenever the
     * process is recreated.
     */
    private String regNo;
    private boolean initSciProg;

    @Override
    public void onCreate() {
        super.onCreate();

        AndroidThreeTen.init(this);

        settings = new Settings(this);

        // memoryCacheExtraOptions caps the size of bitmaps kept in the loader's memory cache at
        // 320 by 480 pixels.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCacheExtraOptions(320, 480).build();
        ImageLoader.getInstance().init(config);

        imageLoader = ImageLoader.getInstance();

    }

    public Settings getSettings() {
        return settings;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public boolean isInitSciProg() {
        return initSciProg;
    }

    public void setInitSciProg(boolean initSciProg) {
        this.initSciProg = initSciProg;
    }
}
