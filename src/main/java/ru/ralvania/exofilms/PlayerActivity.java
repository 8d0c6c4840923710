/*
 * Plays one video. onCreate titles the toolbar with the label extra and gives the player view,
 * time bar and parsed video_url to a VideoPlayerController. Each later lifecycle callback is
 * forwarded to the controller: after super on start and resume, before super on pause, stop and
 * destroy.
 */
package ru.ralvania.exofilms;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import ru.ralvania.exofilms.player.VideoPlayerController;

/**
 * Plays the video_url extra under the label extra through VideoPlayerController.
 */
public class PlayerActivity extends AppCompatActivity {

    /**
     * Created in onCreate; every later lifecycle method assumes it exists.
     */
    private VideoPlayerController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("label"));
        setSupportActionBar(toolbar);

        controller = new VideoPlayerController(findViewById(R.id.player_view), findViewById(R.id.time_bar), this);
        // The video_url extra is required; the controller receives it as a parsed Uri.
        controller.setVideoUri(Uri.parse(getIntent().getStringExtra("video_url")));
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onPause() {
        // The controller is paused before the activity's own pause runs.
        controller.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        controller.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        controller.onDestroy();
        super.onDestroy();
    }
}
