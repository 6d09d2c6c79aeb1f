/*
 * Plays one video: the layout's VideoView gets a framework MediaController for play, pause and
 * seeking, the path extra is parsed as a URI, and playback starts as soon as the screen is
 * created.
 */
package com.telronia.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telronia.AppConfig;
import com.telronia.R;

/**
 * Plays the video at the path extra, with the framework's playback controls.
 */
public class PlayVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(AppConfig.Constants.PATH)));
        videoView.start();
    }
}
