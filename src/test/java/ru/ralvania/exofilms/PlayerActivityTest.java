/*
 * Tests the player screen without a backend. After setup, the player object attached to the player
 * view must be set to play when ready and hold a media source for the given URL, and it must be
 * released once the activity is closed. A second test checks that the media source builder returns
 * a different source class for each of three file endings.
 */
package ru.ralvania.exofilms;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;

import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.ralvania.exofilms.player.MediaSourceBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void preparesTheVideoToPlayAndReleasesItOnStop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("label", "EXOFILMS: Морской волк").putExtra("video_url", "https://video.test/8802.mp4");
        // setup() runs create, start and resume, so the controller has already prepared the video.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();

        assertEquals("EXOFILMS: Морской волк", ((Toolbar) controller.get().findViewById(R.id.toolbar)).getTitle());
        // The object read here is whatever the controller attached to the player view.
        af player = ((PlayerView) controller.get().findViewById(R.id.player_view)).getPlayer();
        assertTrue(player.playWhenReady);
        assertTrue(player.mediaSource instanceof com.google.android.exoplayer2.h.j);
        assertEquals(Uri.parse("https://video.test/8802.mp4"), player.mediaSource.uri);
        assertFalse(player.released);

        // Closes the activity in its real order: pause, stop, destroy.
        controller.pause().stop().destroy();
        assertTrue(player.released);
    }

    @Test
    public void mediaSourceFollowsTheFileType() {
        MediaSourceBuilder builder = new MediaSourceBuilder(RuntimeEnvironment.getApplication());
        builder.setUri(Uri.parse("https://video.test/live/index.m3u8"));
        assertTrue(builder.createMediaSource(false) instanceof com.google.android.exoplayer2.h.d.j);
        // The upper-case ".MPD" ending must still select its own source class.
        builder.setUri(Uri.parse("https://video.test/dash/manifest.MPD"));
        assertTrue(builder.createMediaSource(false) instanceof com.google.android.exoplayer2.h.c.d_2);
        builder.setUri(Uri.parse("https://video.test/ss/film.ism"));
        assertTrue(builder.createMediaSource(false) instanceof com.google.android.exoplayer2.h.e.d_2);
    }
}
