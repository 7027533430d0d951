package com.r2.diablo.live.livestream.modules.vod.viewholder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem;
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoContent;
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoInfo;
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoPlayInfo;
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A video of the replay list as the list fragment drives it: selected it plays, the app's pause, background and stop
 * pause it, and its resume plays it again.
 */
@RunWith(RobolectricTestRunner.class)
public class VodViewHolderTest {

    @Test
    public void theVideoPausesOnPauseBackgroundAndStopAndPlaysOnResume() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VodViewHolder holder = new VodViewHolder(activity, LayoutInflater.from(activity)
                .inflate(VodViewHolder.getLayoutId(), new FrameLayout(activity), false), false);
        VodVideoPlayInfo play = new VodVideoPlayInfo();
        play.setUrl("http://127.0.0.1:9/v/c1.mp4");
        VodVideoInfo info = new VodVideoInfo();
        info.setVideoPlayInfo(Collections.singletonMap("720p", play));
        VodVideoContent content = new VodVideoContent();
        content.setVideoInfo(info);
        VodListItem item = new VodListItem();
        item.setType("video");
        item.setVideoContent(content);
        holder.bind(item, 0);

        holder.onPause2(); // selected
        assertTrue(VodPlayerManager.INSTANCE.player().isPlaying());
        holder.onRelease(); // the fragment's pausePlay
        assertFalse(VodPlayerManager.INSTANCE.player().isPlaying());
        holder.onRecycle(); // its resumePlay
        assertTrue(VodPlayerManager.INSTANCE.player().isPlaying());
        holder.onHide(); // its onFragmentBackground
        assertFalse(VodPlayerManager.INSTANCE.player().isPlaying());
        holder.onRecycle();
        holder.onDestroy(); // its stopPlay, when the app goes to the background
        assertFalse(VodPlayerManager.INSTANCE.player().isPlaying());
    }
}
