/*
 * Robolectric tests of the TV video player: playback start, remote and media keys, the auto-hiding
 * controller, the lock overlay, the settings dialog and the quick brightness panel. Each test
 * builds the activity from an mp4 source intent. It then drives the activity with paired key down
 * and up events and advances the main looper clock, because the controller hides on a timer.
 * Player state is read from the player attached to the video view, and saved choices from the
 * preferences the activity writes.
 */
package ir.solvonix.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TvPlayerActivityTest extends TvTestBase {
    private TvPlayerActivity a;
    private SimpleExoPlayer p;
    private PrefManager pref;

    private void open() {
        Intent i = new Intent(context, TvPlayerActivity.class).putExtra("url", "http://127.0.0.1/m.mp4")
                .putExtra("type", "mp4").putExtra("videoType", "mp4").putExtra("title", "فیلم");
        a = Robolectric.buildActivity(TvPlayerActivity.class, i).setup().get();
        p = ((SimpleExoPlayerView) a.findViewById(R.id.video_view)).getPlayer();
        pref = new PrefManager(context);
    }

    private void key(int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void touch(View v, int action) {
        // The event lands at x 0 and y 1, so on the seek bar it hits the start and sets progress
        // to its minimum.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 1, 0));
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Six idle seconds let the controller hide first, and the check then confirms that the key
     * reveals it; the callers assert next that the key still takes its action.
     */
    private void hiddenKey(int code) {
        idle(6);
        assertFalse(a.isControllerVisible());
        key(code);
        assertTrue(a.isControllerVisible());
    }

    private <T extends View> T in(Dialog d, int id) {
        return d.findViewById(id);
    }

    private Dialog openSettings() {
        a.findViewById(R.id.image_view_exo_player_settings).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailSourcePlaysWithTitleAndControllerAppears() {
        open();
        assertTrue(p.getPlayWhenReady());
        assertEquals(SimpleExoPlayer.PREPARED_DURATION_MS, p.getDuration());
        assertEquals(View.GONE, a.findViewById(R.id.player_loading).getVisibility());
        assertEquals("فیلم", ((TextView) a.findViewById(R.id.text_view_exo_player_title)).getText().toString());
        // One second of looper time lets the controller appear, with focus on the pause button.
        idle(1);
        assertTrue(a.isControllerVisible());
        assertTrue(a.findViewById(R.id.exo_pause).isFocused());
    }

    @Test
    public void mediaKeysAndHiddenDpadSeekToggleAndClamp() {
        open();
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(p.getPlayWhenReady());
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(p.getPlayWhenReady());
        key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(10_000, p.getCurrentPosition());
        key(KeyEvent.KEYCODE_MEDIA_REWIND);
        // Each seek key moves ten seconds, so two rewinds from 10000 ms would reach -10000, but
        // the position stops at 0.
        key(KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(0, p.getCurrentPosition());
        hiddenKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(10_000, p.getCurrentPosition());
        hiddenKey(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, p.getCurrentPosition());
        hiddenKey(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(p.getPlayWhenReady());
        // Three seconds before the end, a ten-second skip is held at the duration rather than
        // passing it.
        p.seekTo(SimpleExoPlayer.PREPARED_DURATION_MS - 3_000);
        key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(SimpleExoPlayer.PREPARED_DURATION_MS, p.getCurrentPosition());
    }

    @Test
    public void lockFromSettingsHidesControllerUntilOkUnlocks() {
        open();
        idle(1);
        Dialog d = openSettings();
        in(d, R.id.settings_lock_player).performClick();
        // idle(0) runs the tasks that the click posted, such as dismissing the dialog.
        idle(0);
        assertFalse(d.isShowing());
        View overlay = a.findViewById(R.id.player_lock_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(a.isControllerVisible());
        assertTrue(a.findViewById(R.id.image_view_player_unlock).isFocused());
        // While the player is locked, the D-pad does not bring the controller back, but media keys
        // still seek, and centre unlocks.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(a.isControllerVisible());
        key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(10_000, p.getCurrentPosition());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(a.isControllerVisible());
        idle(6);
        // After unlocking, a D-pad key shows the hidden controller again.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(a.isControllerVisible());
    }

    @Test
    public void settingsDialogSavesSubtitleChoicesAndDefaultSizeOnlyOnce() {
        open();
        // The default size of 60 is stored as the screen opens.
        assertEquals(60, pref.getInt("subtitle_text_size"));
        Dialog d = openSettings();
        View sw = in(d, R.id.settings_subtitle_switch);
        sw.performClick();
        assertEquals("FALSE", pref.getString("subtitle_enabled"));
        sw.performClick();
        assertEquals("TRUE", pref.getString("subtitle_enabled"));
        SeekBar size = in(d, R.id.settings_subtitle_size_seek);
        // The bar sits 6 below the stored size: 60 shows as 54, and progress 20 saves 26.
        assertEquals(54, size.getProgress());
        size.setProgress(20);
        assertEquals(26, pref.getInt("subtitle_text_size"));
        ((ViewGroup) in(d, R.id.settings_fonts_container)).getChildAt(1).performClick();
        assertEquals("shabnam", pref.getString("subtitle_font"));
        ((ViewGroup) in(d, R.id.settings_text_colors_container)).getChildAt(1).performClick();
        assertEquals(0xFFFFEB3B, pref.getInt("subtitle_text_color"));
        ((ViewGroup) in(d, R.id.settings_bg_colors_container)).getChildAt(0).performClick();
        // contains separates a stored 0 from an absent key.
        assertTrue(pref.contains("subtitle_background_color"));
        assertEquals(0, pref.getInt("subtitle_background_color"));
        // Opening the screen again must keep 26, so the default is written only when no size is
        // saved yet.
        open();
        assertEquals(26, pref.getInt("subtitle_text_size"));
    }

    @Test
    public void quickBrightnessPanelTakesTheDpadAndSavesClampedToFive() {
        open();
        idle(1);
        a.findViewById(R.id.image_view_exo_player_brightness).performClick();
        idle(0);
        SeekBar seek = a.findViewById(R.id.player_quick_seek);
        assertEquals(View.VISIBLE, a.findViewById(R.id.player_quick_panel).getVisibility());
        assertEquals(80, seek.getProgress());
        // Nothing is saved until the bar moves.
        assertFalse(pref.contains("player_brightness"));
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // The open panel takes left from the D-pad, so one press lowers 80 to 79 and saves it.
        assertEquals(79, pref.getInt("player_brightness"));
        touch(seek, MotionEvent.ACTION_DOWN);
        touch(seek, MotionEvent.ACTION_UP);
        assertEquals(0, seek.getProgress());
        // Progress 0 is saved as 5, the lowest stored level, and the window brightness is that
        // level over 100, which is 0.05.
        assertEquals(5, pref.getInt("player_brightness"));
        assertEquals(0.05f, a.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
