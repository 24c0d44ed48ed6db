/*
 * Drives TvDetailActivity with posters fetched from the stub server through apiRest, or with only
 * a poster_id extra. Subscription comes from the stub's setSubscribed followed by
 * TvSubscription.refresh. Generated view ids are used for quality options (500000 and up), season
 * chips (300000 and up) and episode chips (310000 and up). The player intent's url, type and id
 * extras are checked after choose lets its delayed start run.
 */
package ir.solvonix.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.Poster;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TvDetailActivityTest extends TvTestBase {
    private TvDetailActivity activity;

    private Poster fetch(int id) throws Exception {
        // execute runs the request synchronously on the test thread, so the poster is complete
        // before the activity opens.
        return apiClient.getClient().create(apiRest.class).getPosterById(id).execute().body();
    }

    private void open(Intent extras) {
        Intent intent = new Intent(context, TvDetailActivity.class).putExtras(extras);
        activity = Robolectric.buildActivity(TvDetailActivity.class, intent).setup().get();
    }

    private void open(Poster poster) {
        open(new Intent().putExtra("poster", poster));
    }

    private void subscribe() {
        // The stub marks user 1 subscribed before refresh asks, and waitFor holds until done has
        // run, so the stored state is TRUE when play is clicked.
        server.setSubscribed(1, true);
        logIn();
        boolean[] done = {false};
        TvSubscription.refresh(activity, () -> done[0] = true);
        waitFor(() -> done[0]);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int count(int id) {
        return ((LinearLayout) activity.findViewById(id)).getChildCount();
    }

    /** Picks the quality option and returns the player intent it starts after its delay. */
    private Intent choose(int option) {
        activity.findViewById(option).performClick();
        // The player starts after a delay, so without advancing the main looper 200 ms no intent
        // would be queued yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvPlayerActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void subscribedPlayChoosesQualityAndOpensPlayer() throws Exception {
        open(fetch(2));
        subscribe();
        activity.findViewById(R.id.tv_detail_play).performClick();
        assertEquals(true, shown(R.id.tv_quality_overlay));
        assertEquals(2, count(R.id.tv_quality_options));
        // The first of the two options is 500001, and it shows 720p MP4.
        assertEquals("720p  •  MP4", text(500001));
        Intent player = choose(500001);
        assertEquals("http://127.0.0.1/video/2-720.mp4", player.getStringExtra("url"));
        assertEquals("mp4", player.getStringExtra("type"));
    }

    @Test
    public void saveTogglesLabelAndStore() throws Exception {
        open(fetch(2));
        // Two clicks flip both the label and TvSavedStore, so screen and store must agree after
        // each one.
        assertEquals("ذخیره", text(R.id.tv_detail_save));
        activity.findViewById(R.id.tv_detail_save).performClick();
        assertEquals("ذخیره شده", text(R.id.tv_detail_save));
        assertEquals(true, TvSavedStore.isSaved(context, 2));
        activity.findViewById(R.id.tv_detail_save).performClick();
        assertEquals("ذخیره", text(R.id.tv_detail_save));
        assertEquals(false, TvSavedStore.isSaved(context, 2));
    }

    @Test
    public void unsubscribedUserGetsTheOverlayAndNoPlayer() throws Exception {
        open(fetch(2));
        logIn();
        boolean[] done = {false};
        // Logged in but never marked subscribed, so refresh stores FALSE.
        TvSubscription.refresh(activity, () -> done[0] = true);
        waitFor(() -> done[0]);
        activity.findViewById(R.id.tv_detail_play).performClick();
        // The looper advances by the same 200 ms as choose, so a delayed player start would be
        // caught; assertNull then shows that none happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(true, shown(R.id.tv_subscription_overlay));
        assertEquals(false, shown(R.id.tv_quality_overlay));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sourcelessPosterFetchesTheFullOne() {
        // This poster has only an id and a type, so play must load the full poster before the
        // quality options can appear.
        open(new Gson().fromJson("{\"id\":1,\"type\":\"movie\"}", Poster.class));
        subscribe();
        activity.findViewById(R.id.tv_detail_play).performClick();
        waitFor(() -> shown(R.id.tv_quality_overlay));
        assertEquals("پخش", text(R.id.tv_detail_play));
        assertEquals("http://127.0.0.1/video/1-1080.mp4", choose(500000).getStringExtra("url"));
    }

    @Test
    public void seriesShowsSeasonsAndAChipSwitchesEpisodes() throws Exception {
        open(fetch(17));
        subscribe();
        // Seasons arrive asynchronously; season 1 shows 3 episodes and is named in the play hint.
        waitFor(() -> count(R.id.tv_detail_seasons) == 2);
        assertEquals(true, shown(R.id.tv_detail_series_section));
        assertEquals(3, count(R.id.tv_detail_episodes));
        assertEquals("فصل 1", text(R.id.tv_detail_play_hint));
        activity.findViewById(300001).performClick();
        assertEquals("فصل 2", text(R.id.tv_detail_play_hint));
        assertEquals(true, activity.findViewById(300001).isSelected());
        // Picking episode chip 310001 passes the episode's own id, 1722, to the player.
        activity.findViewById(310001).performClick();
        Intent player = choose(500000);
        assertEquals("http://127.0.0.1/video/e1722.mp4", player.getStringExtra("url"));
        assertEquals(1722, player.getIntExtra("id", 0));
    }

    @Test
    public void posterIdAloneLoadsThePosterAndAMissingOneCloses() {
        open(new Intent().putExtra("poster_id", 3));
        waitFor(() -> text(R.id.tv_detail_title).equals("جاده ابریشم"));
        // The description must show as plain text, with its HTML tags removed.
        assertEquals(false, text(R.id.tv_detail_description).contains("<p>"));
        assertEquals(false, shown(R.id.tv_detail_series_section));
        // An id that the stub does not know closes the screen and shows a toast.
        open(new Intent().putExtra("poster_id", 99));
        waitFor(() -> activity.isFinishing());
        assertEquals("اطلاعات این محتوا پیدا نشد", ShadowToast.getTextOfLatestToast());
    }
}
