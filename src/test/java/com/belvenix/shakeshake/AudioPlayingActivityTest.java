/*
 * Opens AudioPlayingActivity from the third LiveListActivity row, with AudioService bound, and
 * checks player states, like and dislike, comment paging and reply checks. Setup seeds ten comment
 * rows through PrizesAndGamesTest.addTenRows and registers one stream URL with a 60-second
 * duration. It also records the shadow of every MediaPlayer created, so each test can follow every
 * new player instance in creation order.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.belvenix.act.LiveListActivity;
import com.belvenix.response.MyShowCommentListData;
import com.belvenix.service.AudioService;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayingActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Players are listed in creation order: index 0 is the first player, index 1 the one made
     * after stop and play.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    private AudioService service;
    private AudioPlayingActivity activity;

    @Before
    public void openTheRadioRow() {
        PrizesAndGamesTest.addTenRows(backend, "audio_comments");
        // MediaInfo(60000, 0) gives a 60000 ms track with no preparation delay, so playback starts
        // during the idle after setup.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://fm.example/1.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(AudioService.class);
        // Binding returns service.binder, so the activity drives the very service instance the
        // tests inspect for its notification.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.binder);
        LiveListActivity live = Robolectric.setupActivity(LiveListActivity.class);
        BackendRule.idle();
        // The row at position 2 starts the intent that builds the activity on the next line.
        shadowOf((ListView) live.findViewById(R.id.listView)).performItemClick(2);
        activity = Robolectric.buildActivity(AudioPlayingActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        // Idling here lets playback start and the first comments load before any test asserts.
        BackendRule.idle();
    }

    /**
     * Every click idles afterwards, so asynchronous replies and player callbacks have landed
     * before the next assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        BackendRule.idle();
    }

    private MyShowCommentListData comment(int row) {
        return (MyShowCommentListData) activity.commentListView.getItemAtPosition(row);
    }

    @Test
    public void radioPlaysAndPausesResumesStopsAndRestarts() {
        assertEquals(State.STARTED, players.get(0).getState());
        assertEquals("汕头新闻广播", shadowOf(service).getLastForegroundNotification().extras.getString("android.text"));
        click(R.id.buttonPause);
        assertEquals(State.PAUSED, players.get(0).getState());
        // 0 is View.VISIBLE: the resume button shows while the player is paused.
        assertEquals(0, activity.resumeButton.getVisibility());
        click(R.id.buttonResume);
        assertEquals(State.STARTED, players.get(0).getState());
        click(R.id.buttonStop);
        // Stop ends the player for good, so the following play has to create a second instance,
        // players.get(1).
        assertEquals(State.END, players.get(0).getState());
        click(R.id.buttonPlay);
        assertEquals(State.STARTED, players.get(1).getState());
        // Played to its end, the track can be played again from the play button.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(State.PLAYBACK_COMPLETED, players.get(1).getState());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        assertEquals(View.GONE, activity.stopButton.getVisibility());
        click(R.id.buttonPlay);
        assertEquals(State.STARTED, players.get(1).getState());
    }

    @Test
    public void likeAndDislikeNeedASignedInUser() {
        click(R.id.buttonLike);
        assertEquals("请先登录才能参与点赞！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A refused like leaves the count at 3 and sends the user to LoginActivity.
        assertEquals("赞 3", "" + activity.likeButton.getText());

        backend.signIn(activity, "chenxiaoming", "st123456");
        click(R.id.buttonLike);
        click(R.id.buttonDislike);
        // After sign-in each vote is counted once: like goes from 3 to 4, and the server's like
        // field is updated to match.
        assertEquals("赞 4", "" + activity.likeButton.getText());
        assertEquals("砸 2", "" + activity.dislikeButton.getText());
        assertEquals(4, backend.server.table("audios").get(0).getAsJsonObject().get("like").getAsInt());
    }

    @Test
    public void commentsPageOnScrollNewestFirst() {
        assertEquals(10, activity.commentListView.getCount());
        ShowsAndUgcTest.scrollToEnd(activity.commentListView);
        // Reaching the end loads one more page, 10 rows plus 2. The last item is "留言1", so
        // comments are ordered newest first.
        assertEquals(12, activity.commentListView.getCount());
        assertEquals("留言1", comment(11).message);
    }

    @Test
    public void replyMustBeNonEmptyAndAtMostFiftyCharacters() {
        backend.signIn(activity, "chenxiaoming", "st123456");
        // The three cases are whitespace only, 51 characters (one over the limit of fifty), and a
        // valid reply. The 51 NUL chars are replaced to build the long string.
        String[] replies = {"   ", new String(new char[51]).replace('\0', '好'), "好节目"};
        String[] toasts = {activity.getString(R.string.enterreply), activity.getString(R.string.controlreplylength), "回复成功"};
        for (int i = 0; i < 3; i++) {
            activity.replyEditText.setText(replies[i]);
            click(R.id.buttonSubmit);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Only the third reply is stored, and being newest it heads the list with the signed-in
        // user's nickname.
        assertEquals(13, backend.server.table("audio_comments").size());
        assertEquals("小明", comment(0).nickname);
    }
}
