/*
 * Robolectric tests for the live channel list, the on-demand category and item lists, the scenes
 * screen and the T5PlayingActivity player, built on ShowsAndUgcTest's static helpers. The player's
 * state is read through the ShadowVideoView of the VideoView inside its t5player container. The
 * play/pause state is read from the resource id the start button's drawable was built from.
 * Playback events are raised by calling the completion, prepared and seek listeners the player
 * registered, since no real media plays.
 */
package com.belvenix.shakeshake;

import static com.belvenix.shakeshake.ShowsAndUgcTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import com.belvenix.act.LiveListActivity;
import com.belvenix.act.T5PlayingActivity;
import com.belvenix.act.VodCategoryActivity;
import com.belvenix.crypto.DesCipher;
import com.belvenix.response.DemandListData;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static ShadowVideoView video(Activity player) {
        return shadowOf(videoView(player));
    }

    private static VideoView videoView(Activity player) {
        // The player keeps its VideoView as the first child of the t5player container; the cast
        // fails if that ever changes.
        return (VideoView) ((ViewGroup) player.findViewById(R.id.t5player)).getChildAt(0);
    }

    /** Taps play/pause; the icon it shows then. */
    private static int tapStart(Activity player) {
        player.findViewById(R.id.start).performClick();
        BackendRule.idle();
        return icon(player);
    }

    /** Pauses and resumes the player as the system does; the play/pause icon it shows then. */
    private static int pauseAndResume(Activity player) {
        // Lifecycle callbacks are called straight on the activity, outside its controller, as when
        // the app goes to the background and comes back.
        new Instrumentation().callActivityOnPause(player);
        new Instrumentation().callActivityOnResume(player);
        BackendRule.idle();
        return icon(player);
    }

    private static int icon(Activity player) {
        // getCreatedFromResId gives the drawable's source resource, so icons compare directly with
        // R.drawable ids.
        return shadowOf(((ImageView) player.findViewById(R.id.start)).getDrawable()).getCreatedFromResId();
    }

    private DemandListActivity openFirstCategory() {
        VodCategoryActivity categories = open(VodCategoryActivity.class, null);
        // Opens the category list and taps its first row into the item list.
        return open(DemandListActivity.class, tap(categories, (ListView) categories.findViewById(R.id.listView), 0));
    }

    @Test
    public void tvRowPlaysItsChannelLive() {
        LiveListActivity list = open(LiveListActivity.class, null);
        T5PlayingActivity player = open(T5PlayingActivity.class, tap(list, (ListView) list.findViewById(R.id.listView), 1));
        // Row 1 plays the second TV channel's live stream.
        assertEquals("http://live.example/tv2.m3u8", video(player).getVideoURIString());
        // Visibility 0 is VISIBLE, so live playback shows its live label.
        assertEquals(0, player.findViewById(R.id.live).getVisibility()); // the live label
    }

    @Test
    @SuppressWarnings("unchecked")
    public void categoryOpensItsListAndATapPlaysTheDecryptedUrlsToTheEnd() throws Exception {
        DemandListActivity activity = openFirstCategory();
        assertEquals("今日视线", text(activity.findViewById(R.id.textviewtitle)));
        assertEquals(3, activity.demandList.size());
        // Row 1 plays its own decrypted URL first.
        T5PlayingActivity player = open(T5PlayingActivity.class, tap(activity, activity.listView, 1));
        assertEquals("http://vod.example/2.mp4", video(player).getVideoURIString());
        video(player).getOnCompletionListener().onCompletion(null);
        // Each completion moves to the next item: 2.mp4, then 3.mp4.
        assertEquals("http://vod.example/3.mp4", video(player).getVideoURIString());
        video(player).getOnCompletionListener().onCompletion(null);
        // After the last item finishes nothing is left to play, so the button shows the play icon.
        assertEquals(R.drawable.new_play_video, pauseAndResume(player)); // the list has ended

        Intent otherKey = tap(activity, activity.listView, 1);
        ((List<DemandListData>) otherKey.getSerializableExtra("demandlistdata")).get(0).video_info.v =
                new DesCipher("otherkey").encryptString("http://vod.example/2.mp4");
        player = open(T5PlayingActivity.class, otherKey);
        assertEquals(R.drawable.new_play_video, pauseAndResume(player));
        // With no usable URL the player sets no video and stays on the play icon.
        assertNull(video(player).getVideoURIString());
    }

    @Test
    public void scrollToTheEndLoadsTheNextPageWhileThereIsOne() {
        // Ten more items make the list need a second page.
        PrizesAndGamesTest.addTenRows(backend, "demands");
        DemandListActivity activity = openFirstCategory();
        assertEquals(10, activity.demandList.size());
        // Scrolling to row 9 loads page 2 (10 + 3 = 13); scrolling to row 12 finds nothing more,
        // so the size stays 13 and the footer is gone both times.
        for (int last : new int[] {9, 12}) {
            activity.listView.setSelection(last);
            BackendRule.idle();
            shadowOf(activity.listView).getOnScrollListener()
                    .onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            BackendRule.idle();
            assertEquals(13, activity.demandList.size());
            assertEquals(0, activity.listView.getFooterViewsCount());
        }
        assertEquals(2, activity.page);
    }

    @Test
    public void scenesListFiveScenesThatPlayTheSceneStream() {
        DemandActivity activity = open(DemandActivity.class, null);
        // Opening the scenes screen always shows the work-in-progress toast.
        assertEquals("功能完善中,敬请期待！", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.galleryLayout)).getChildCount());
        // Tapping row 3 starts a player with that scene's stream URL as the intent data.
        assertEquals("http://hls.example/live/stream/channel_sd.m3u8", tap(activity, activity.demandListView, 3).getDataString());
    }

    @Test
    public void playPauseSeekFullScreenAndBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), T5PlayingActivity.class)
                .setData(Uri.parse("http://vod.example/a.mp4"));
        ActivityController<T5PlayingActivity> controller = Robolectric.buildActivity(T5PlayingActivity.class, intent).setup();
        T5PlayingActivity player = controller.get();
        // A 120000 ms duration makes the seek bar run to 120, one step per second.
        video(player).setDuration(120000);
        // Calling the prepared listener starts playback, so the first tap below pauses.
        video(player).getOnPreparedListener().onPrepared(null);
        assertEquals(R.drawable.new_play_video, tapStart(player));
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
        assertEquals(R.drawable.new_pause_video, tapStart(player));
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());

        SeekBar seekBar = (SeekBar) player.findViewById(R.id.progress);
        assertEquals(120, seekBar.getMax());
        seekBar.setProgress(30);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Stopping the drag seeks to progress × 1000 ms: 30 gives 30000.
        assertEquals(30000, videoView(player).getCurrentPosition());

        // The bottom bar is hidden first to check that leaving full screen does not show it again.
        player.findViewById(R.id.v_bottom).setVisibility(View.INVISIBLE);
        player.findViewById(R.id.fullscreen).performClick();
        // Visibility 8 is GONE: full screen hides the title bar.
        assertEquals(8, player.findViewById(R.id.maintitlebar).getVisibility());
        RuntimeEnvironment.setQualifiers("+land");
        // The switch to landscape is delivered as a configuration change on the same activity,
        // which sets the full-screen window flag.
        controller.configurationChange(player.getResources().getConfiguration());
        assertEquals(1024, player.getWindow().getAttributes().flags & 1024); // FLAG_FULLSCREEN

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // In full screen the back key is consumed to leave full screen rather than close the
        // player.
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, player.findViewById(R.id.maintitlebar).getVisibility());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.v_bottom).getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(player.getResources().getConfiguration());
        // Back in portrait the full-screen flag is cleared.
        assertEquals(0, player.getWindow().getAttributes().flags & 1024);
        // Out of full screen, back finishes the activity.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(player.isFinishing());
    }
}
