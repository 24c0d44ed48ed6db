/*
 * Full-screen landscape video playback driven by a TV remote or D-pad. onCreate reads the url,
 * type and title extras, builds an ExoPlayer instance, picks an HLS, DASH or progressive source
 * from the type string, starts playback, and then wires the controller buttons and their focus
 * links. Every key press passes through dispatchKeyEvent first, which maps media keys and the
 * D-pad to seeking, play/pause or controller navigation, depending on whether the controller, the
 * lock overlay or the quick panel is on screen. Brightness and subtitle style are stored in
 * PrefManager, and volume is read from and written to the system music stream; the quick panel and
 * the settings dialog share the same get and apply helpers, and every subtitle change reaches the
 * screen through setSubtitleView. The player is paused in onPause and released in onDestroy.
 */
package ir.solvonix.ui.tv;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;

import java.util.HashMap;

/**
 * Android TV player with a Back · Rotate · Settings row, a ◄ ■ ► toolbar, a
 * bottom bar (Subtitles, Brightness, Volume, Lock) and a lock overlay.
 *
 * Subtitle settings (subtitle_text_size, subtitle_text_color,
 * subtitle_background_color, subtitle_enabled, subtitle_font) are stored in
 * PrefManager. The default size of 60pt is set once if missing.
 */
public class TvPlayerActivity extends AppCompatActivity implements Player.EventListener {

    /**
     * Used when no size is stored, and written once on first start. It lies inside the 6 to 80
     * range that getSubtitleTextSize clamps to.
     */
    private static final int DEFAULT_SUBTITLE_SIZE = 60;
    /**
     * Equals the second entry of BACKGROUND_COLORS, so with nothing stored that swatch is the one
     * drawn with a check mark.
     */
    private static final int DEFAULT_SUBTITLE_BG = 0xB3000000;
    private static final String FONT_PREF_KEY = "subtitle_font";
    private static final String DEFAULT_FONT_KEY = "vazirmatn";
    /**
     * FONT_KEYS, FONT_NAMES and FONT_FILES are parallel arrays matched by index: the key at i is
     * what gets stored in prefs, the name at i labels the chip, and the file at i is loaded from
     * assets/fonts. All three must keep the same length and order.
     */
    private static final String[] FONT_KEYS = {"vazirmatn", "shabnam", "samim", "sahel", "gandom", "tanha", "yekan"};
    private static final String[] FONT_NAMES = {"وزیرمتن", "شبنم", "صمیم", "ساحل", "گندم", "تنها", "یکان"};
    private static final String[] FONT_FILES = {"Vazirmatn.ttf", "Shabnam.ttf", "Samim.ttf", "Sahel.ttf", "Gandom.ttf", "Tanha.ttf", "yekan.ttf"};
    /**
     * Text colour swatches in display order. A stored colour counts as selected only on exact int
     * equality with an entry, so a stored value outside this list gives no check mark.
     */
    private static final int[] TEXT_COLORS = {0xFFFFFFFF, 0xFFFFEB3B, 0xFF00E5FF, 0xFF69F0AE, 0xFFFF80AB, 0xFFFF5252, 0xFFB388FF, 0xFF111111};
    private static final int[] BACKGROUND_COLORS = {0x00000000, 0xB3000000, 0xE6FFFFFF, 0xE60B1220, 0xCCFFA100, 0xCC263238};

    private PrefManager pref;
    private SimpleExoPlayer player;
    private SimpleExoPlayerView playerView;

    private AudioManager audioManager;
    private ProgressBar loadingView;
    private FrameLayout lockOverlay;

    // quick panel (brightness / volume)
    private LinearLayout quickPanel;
    private SeekBar quickSeek;
    private TextView quickLabel, quickValue;
    private ImageView quickIcon;
    /**
     * Chooses what the shared quick slider drives. showQuickPanel sets it before the panel becomes
     * visible, and the slider listener reads it on every user change.
     */
    private boolean quickIsVolume = false;
    /**
     * quickHide runs on the main thread. It is always removed before being posted again, so at
     * most one pending hide exists and the 3-second timer restarts from the latest interaction.
     */
    private final Handler quickHandler = new Handler(Looper.getMainLooper());
    private final Runnable quickHide = () -> {
        if (quickPanel != null) quickPanel.setVisibility(View.GONE);
    };

    // full settings dialog (controls refreshed by the listeners)
    private Dialog settingsDialog;
    /**
     * These dialog views are non-null only while the settings dialog is open. The dismiss listener
     * nulls them, and the rebuild helpers return early when they are null.
     */
    private LinearLayout dialogFonts, dialogTextColors, dialogBgColors;
    private SwitchCompat dialogSubtitleSwitch;
    private TextView dialogSubtitleState;
    private TextView dialogBrightnessValue, dialogVolumeValue, dialogSizeValue;
    private SeekBar dialogBrightnessSeek, dialogVolumeSeek, dialogSizeSeek;

    // typeface cache: key -> Typeface
    private final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * Copied from the launching intent in onCreate. videoUrl may be null, in which case nothing is
     * prepared.
     */
    private String videoUrl, videoType, videoTitle;
    /**
     * While true, the controller is disabled, the lock overlay is shown, and D-pad keys bypass
     * this activity's mappings.
     */
    private boolean isLocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping during playback. Combined with the forced landscape
        // orientation, this holds for as long as the activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_tv_player);
        TvUi.immersive(this);

        pref = new PrefManager(getApplicationContext());
        // Default subtitle size is 60pt; set once if missing, without
        // overwriting an already stored value.
        if (!pref.contains("tv_subtitle_default_v2")) {
            // This write happens only on a start where the marker key is absent. Once the marker
            // is stored, any size chosen later in the dialog survives restarts.
            pref.setInt("subtitle_text_size", DEFAULT_SUBTITLE_SIZE);
            pref.setInt("tv_subtitle_default_v2", 1);
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        videoUrl = getIntent().getStringExtra("url");
        videoType = getIntent().getStringExtra("type");
        // Callers may pass the stream type under either extra name; "type" wins when both are
        // present.
        if (videoType == null) videoType = getIntent().getStringExtra("videoType");
        videoTitle = getIntent().getStringExtra("title");

        playerView = findViewById(R.id.video_view);
        loadingView = findViewById(R.id.player_loading);
        quickPanel = findViewById(R.id.player_quick_panel);
        quickSeek = findViewById(R.id.player_quick_seek);
        quickLabel = findViewById(R.id.player_quick_label);
        quickValue = findViewById(R.id.player_quick_value);
        quickIcon = findViewById(R.id.player_quick_icon);
        lockOverlay = findViewById(R.id.player_lock_overlay);

        // The title lives inside the controller layout, so it is looked up through playerView. A
        // blank or whitespace-only title hides the view rather than showing empty text.
        TextView titleView = playerView.findViewById(R.id.text_view_exo_player_title);
        if (titleView != null) {
            if (videoTitle != null && videoTitle.trim().length() > 0) {
                titleView.setText(videoTitle);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        // The player must exist before setPlayer, and the controller's children must be bound
        // before initControls and wirePlayerFocus look them up by id. prepareMedia comes last so
        // that playback starts with listeners and subtitle styling already in place.
        initPlayer();
        playerView.setPlayer(player);
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        playerView.setUseController(true);

        setSubtitleView();
        initControls();
        wirePlayerFocus();
        prepareMedia();

        // Give D-pad focus to the center play/pause button once the
        // controller's children exist.
        playerView.postDelayed(this::focusCenter, 500);
    }

    // ----------------------------------------------------------------- player

    private void initPlayer() {
        // The bandwidth meter feeds AdaptiveTrackSelection, which picks among adaptive stream
        // variants as throughput changes. The activity registers itself as the listener so that
        // buffering and errors drive the loading spinner.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        player.addListener(this);
    }

    private void prepareMedia() {
        // With no URL, the player stays idle and the spinner is hidden so it does not spin
        // forever.
        if (videoUrl == null) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The factory gets its own bandwidth meter and a user agent built by ExoPlayer's Util from
        // the app and a fixed label.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "SimbaTV"), bandwidthMeter);
        MediaSource source;
        // Matching is a case-insensitive substring test. For example, "HLS" becomes "hls" and
        // picks the HLS source, "video/mpd" picks DASH, and "mp4" or a null type falls through to
        // the progressive source with default extractors.
        String type = videoType == null ? "" : videoType.toLowerCase();
        if (type.contains("m3u8") || type.contains("hls")) {
            source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));
        } else if (type.contains("dash") || type.contains("mpd")) {
            source = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));
        } else {
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            source = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .setExtractorsFactory(extractorsFactory)
                    .createMediaSource(Uri.parse(videoUrl));
        }
        // Both flags false keep the player's current position and state instead of resetting them;
        // the explicit seekTo(0) then starts from the beginning, and playWhenReady begins playback
        // once enough is buffered.
        player.prepare(source, false, false);
        player.seekTo(0);
        player.setPlayWhenReady(true);
    }

    // --------------------------------------------------------------- controls

    private void initControls() {
        // Each lookup is null-checked, so a control absent from the controller layout is simply
        // left unwired.
        View back = playerView.findViewById(R.id.image_view_exo_player_back);
        if (back != null) back.setOnClickListener(v -> finish());

        View rotation = playerView.findViewById(R.id.image_view_exo_player_rotation);
        if (rotation != null) rotation.setOnClickListener(v -> {
            // Toggles between the two orientations based on the current configuration, overriding
            // the landscape lock set in onCreate.
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        });

        View settings = playerView.findViewById(R.id.image_view_exo_player_settings);
        if (settings != null) settings.setOnClickListener(v -> showPlayerSettings());

        View replay = playerView.findViewById(R.id.image_view_exo_player_replay_10);
        // Both skip buttons go through seekBy, which clamps the target. For example, at 4 seconds
        // a -10_000 skip lands on 0.
        if (replay != null) replay.setOnClickListener(v -> seekBy(-10_000));

        View forward = playerView.findViewById(R.id.image_view_exo_player_forward_10);
        if (forward != null) forward.setOnClickListener(v -> seekBy(10_000));

        // Subtitles bottom button -> full settings dialog
        View subtitles = playerView.findViewById(R.id.image_view_exo_player_subtitles);
        if (subtitles != null) subtitles.setOnClickListener(v -> showPlayerSettings());

        // Brightness: just swap in the quick panel with the brightness slider
        View brightness = playerView.findViewById(R.id.image_view_exo_player_brightness);
        if (brightness != null) brightness.setOnClickListener(v -> showQuickPanel(false));

        // Volume: just swap in the quick panel with the volume slider
        View volume = playerView.findViewById(R.id.image_view_exo_player_volume);
        if (volume != null) volume.setOnClickListener(v -> showQuickPanel(true));

        View lockBottom = playerView.findViewById(R.id.image_view_exo_player_lock_bottom);
        if (lockBottom != null) lockBottom.setOnClickListener(v -> lockPlayer());

        View unlock = findViewById(R.id.image_view_player_unlock);
        if (unlock != null) unlock.setOnClickListener(v -> unlockPlayer());

        View quickClose = findViewById(R.id.player_quick_close);
        if (quickClose != null) {
            // down from the close X lands on the quick-panel slider
            quickClose.setNextFocusDownId(R.id.player_quick_seek);
            // Cancels the pending auto-hide so it cannot fire after the panel is already gone.
            quickClose.setOnClickListener(v -> {
                quickHandler.removeCallbacks(quickHide);
                quickPanel.setVisibility(View.GONE);
            });
        }

        if (quickSeek != null) {
            // up from the quick-panel slider climbs back to its close X
            quickSeek.setNextFocusUpId(R.id.player_quick_close);
            quickSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Skips programmatic changes such as the setProgress in showQuickPanel, so
                    // opening the panel neither applies nor saves the current value again.
                    if (!fromUser) return;
                    if (quickIsVolume) {
                        // Volume goes straight to the system music stream and is not stored in
                        // prefs, while brightness is saved through applyBrightness with save=true.
                        applyVolumePercent(progress);
                        quickValue.setText(progress + "٪");
                    } else {
                        applyBrightness(progress, true);
                        quickValue.setText(progress + "٪");
                    }
                    // Each user change restarts the 3-second timer, so the panel stays up while
                    // the slider keeps moving.
                    scheduleQuickHide();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // No hide may fire while the slider is being dragged; onStopTrackingTouch arms
                    // it again.
                    quickHandler.removeCallbacks(quickHide);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    scheduleQuickHide();
                }
            });
        }
    }

    /**
     * Connects every player control to its D-pad neighbours.
     */
    private void wirePlayerFocus() {
        // Links are set by resource id, so they apply to whatever view carries that id when focus
        // moves. The center play/pause slot is left out here because which button fills it changes
        // with playback state; updateCenterFocusLinks handles it and is called again whenever the
        // controller is shown.
        View back = playerView.findViewById(R.id.image_view_exo_player_back);
        View rotation = playerView.findViewById(R.id.image_view_exo_player_rotation);
        View settings = playerView.findViewById(R.id.image_view_exo_player_settings);
        View replay = playerView.findViewById(R.id.image_view_exo_player_replay_10);
        View forward = playerView.findViewById(R.id.image_view_exo_player_forward_10);
        View subtitles = playerView.findViewById(R.id.image_view_exo_player_subtitles);
        View brightness = playerView.findViewById(R.id.image_view_exo_player_brightness);
        View volume = playerView.findViewById(R.id.image_view_exo_player_volume);
        View lockBottom = playerView.findViewById(R.id.image_view_exo_player_lock_bottom);

        if (back != null) {
            back.setNextFocusRightId(R.id.image_view_exo_player_rotation);
            back.setNextFocusDownId(R.id.image_view_exo_player_replay_10);
        }
        if (rotation != null) {
            rotation.setNextFocusLeftId(R.id.image_view_exo_player_back);
            rotation.setNextFocusRightId(R.id.image_view_exo_player_settings);
            rotation.setNextFocusDownId(R.id.image_view_exo_player_replay_10);
        }
        if (settings != null) {
            settings.setNextFocusLeftId(R.id.image_view_exo_player_rotation);
            // Settings has no right neighbour, and down skips the center row to reach the lock
            // button at the far end of the bottom row.
            settings.setNextFocusDownId(R.id.image_view_exo_player_lock_bottom);
        }
        // center row ↔ top row and ↔ bottom row
        if (replay != null) {
            replay.setNextFocusUpId(R.id.image_view_exo_player_back);
            replay.setNextFocusDownId(R.id.image_view_exo_player_subtitles);
        }
        if (forward != null) {
            forward.setNextFocusUpId(R.id.image_view_exo_player_settings);
            forward.setNextFocusDownId(R.id.image_view_exo_player_lock_bottom);
        }
        // bottom row
        if (subtitles != null) {
            subtitles.setNextFocusRightId(R.id.image_view_exo_player_brightness);
            subtitles.setNextFocusUpId(R.id.image_view_exo_player_replay_10);
        }
        if (brightness != null) {
            brightness.setNextFocusLeftId(R.id.image_view_exo_player_subtitles);
            brightness.setNextFocusRightId(R.id.image_view_exo_player_volume);
        }
        if (volume != null) {
            volume.setNextFocusLeftId(R.id.image_view_exo_player_brightness);
            volume.setNextFocusRightId(R.id.image_view_exo_player_lock_bottom);
        }
        if (lockBottom != null) {
            lockBottom.setNextFocusLeftId(R.id.image_view_exo_player_volume);
            lockBottom.setNextFocusUpId(R.id.image_view_exo_player_settings);
        }
        updateCenterFocusLinks();
    }

    /**
     * The center transport slot shows play OR pause (whichever is visible). Links
     * the visible one between the ±10 buttons and above the volume button.
     */
    private void updateCenterFocusLinks() {
        // The controller shows play or pause depending on the play state, so the visible one has
        // to be chosen at call time rather than once in onCreate.
        View playButton = playerView.findViewById(R.id.exo_play);
        View pauseButton = playerView.findViewById(R.id.exo_pause);
        View replay = playerView.findViewById(R.id.image_view_exo_player_replay_10);
        View forward = playerView.findViewById(R.id.image_view_exo_player_forward_10);
        View brightness = playerView.findViewById(R.id.image_view_exo_player_brightness);
        View volume = playerView.findViewById(R.id.image_view_exo_player_volume);

        View center = null;
        // Pause is checked first, so if both happen to be visible, pause becomes the center.
        if (pauseButton != null && pauseButton.getVisibility() == View.VISIBLE) center = pauseButton;
        else if (playButton != null && playButton.getVisibility() == View.VISIBLE) center = playButton;

        if (center != null) {
            center.setNextFocusLeftId(R.id.image_view_exo_player_replay_10);
            center.setNextFocusRightId(R.id.image_view_exo_player_forward_10);
            center.setNextFocusUpId(R.id.image_view_exo_player_settings);
            center.setNextFocusDownId(R.id.image_view_exo_player_volume);
        }
        // symmetric links back to the center
        if (replay != null) replay.setNextFocusRightId(center != null ? center.getId() : R.id.image_view_exo_player_forward_10);
        if (forward != null) forward.setNextFocusLeftId(center != null ? center.getId() : R.id.image_view_exo_player_replay_10);
        if (brightness != null) brightness.setNextFocusUpId(center != null ? center.getId() : R.id.image_view_exo_player_replay_10);
        if (volume != null) volume.setNextFocusUpId(center != null ? center.getId() : R.id.image_view_exo_player_forward_10);
    }

    /**
     * Clicks the focused player control. Returns true if a control was clicked.
     */
    public boolean performFocusedClick() {
        // Only focus inside the player view counts, and only clickable views are clicked. On
        // false, dispatchKeyEvent shows the controls and lets the OK key continue through normal
        // dispatch.
        View focused = playerView.findFocus();
        if (focused != null && focused.isClickable()) {
            focused.performClick();
            return true;
        }
        return false;
    }

    /** True while ExoPlayer's controller is on screen. */
    public boolean isControllerVisible() {
        return playerView.isControllerVisible();
    }

    /**
     * Show the player controls over the video and focus the center play/pause
     * so a D-pad press has somewhere to land.
     */
    public void focusCenter() {
        // showController comes first so the buttons are laid out and visible before the visibility
        // check picks which one gets focus. If neither is visible, no focus is requested.
        playerView.showController();
        updateCenterFocusLinks();
        View playButton = playerView.findViewById(R.id.exo_play);
        View pauseButton = playerView.findViewById(R.id.exo_pause);
        if (pauseButton != null && pauseButton.getVisibility() == View.VISIBLE) {
            pauseButton.requestFocus();
        } else if (playButton != null && playButton.getVisibility() == View.VISIBLE) {
            playButton.requestFocus();
        }
    }

    /** Show the player controls without activating anything. */
    public void showControls() {
        // Refreshes the center links on every call because play and pause may have swapped since
        // the last time the controller was shown.
        playerView.showController();
        updateCenterFocusLinks();
        // Make sure some control holds focus; while locked the unlock button keeps it.
        if (!isLocked && playerView.findFocus() == null) focusCenter();
    }

    /** Toggle play/pause on the player. */
    public void togglePlayPause() {
        // Flips only the intent to play; the controller's play/pause buttons reflect the new state
        // through the player.
        if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    /** Seek relative to the current position (positive = forward). */
    public void seekBy(long deltaMs) {
        // Unknown durations are not positive, so only the lower bound applies for them. For
        // example, at 50_000 ms of a 55_000 ms clip, +10_000 gives 60_000 and is clamped to
        // 55_000; at 3_000 ms, -10_000 gives -7_000 and is clamped to 0.
        if (player == null) return;
        long duration = player.getDuration();
        long target = player.getCurrentPosition() + deltaMs;
        if (target < 0) target = 0;
        if (duration > 0 && target > duration) target = duration;
        player.seekTo(target);
    }

    /**
     * Player-level D-pad handler: runs before the child views, so the
     * ▶/⏸, ±10 keys and OK are intercepted here. Returns true if handled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted; key-up and other actions always reach the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            // Media play/pause keys always work, whatever is focused. Play/pause toggles, while
            // the dedicated play and pause keys only play or only pause.
            if (code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || code == KeyEvent.KEYCODE_MEDIA_PLAY
                    || code == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                // Play maps to playWhenReady true and pause to false, so pressing the same
                // dedicated key twice keeps the same state.
                if (code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) togglePlayPause();
                else if (player != null) player.setPlayWhenReady(code == KeyEvent.KEYCODE_MEDIA_PLAY);
                showControls();
                return true;
            }
            // The dedicated fast-forward / rewind keys skip ±10 seconds regardless of focus.
            if (code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                seekBy(10_000);
                showControls();
                return true;
            }
            if (code == KeyEvent.KEYCODE_MEDIA_REWIND) {
                seekBy(-10_000);
                showControls();
                return true;
            }
            // D-pad / OK: while the controller is hidden, left/right skip ±10 seconds
            // and OK toggles play/pause, then the controller is shown. Once visible,
            // arrows move within the controller and OK activates the focused control.
            if (code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_DPAD_DOWN
                    || code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT
                    || code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
                // The unlock button and the quick panel's slider take the D-pad themselves.
                if (isLocked || quickPanel.getVisibility() == View.VISIBLE) return super.dispatchKeyEvent(event);
                // When the controller is hidden, up and down do nothing except bring it up. In
                // every case the press is consumed, so it never reaches a child view.
                if (!isControllerVisible()) {
                    if (code == KeyEvent.KEYCODE_DPAD_LEFT) seekBy(-10_000);
                    else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) seekBy(10_000);
                    else if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) togglePlayPause();
                    showControls();
                    return true;
                }
                if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
                    // A focused clickable control consumes OK here. Otherwise execution falls to
                    // showControls and then to the default dispatch below.
                    if (performFocusedClick()) return true;
                }
                // Arrows fall through after this, so the framework moves focus along the links set
                // in wirePlayerFocus and updateCenterFocusLinks.
                showControls();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void lockPlayer() {
        // isLocked is set before the dialog is dismissed, so the dismiss listener, which shows the
        // controller only when unlocked, leaves it hidden.
        isLocked = true;
        quickHandler.removeCallbacks(quickHide);
        if (quickPanel != null) quickPanel.setVisibility(View.GONE);
        if (settingsDialog != null && settingsDialog.isShowing()) settingsDialog.dismiss();
        playerView.setUseController(false);
        lockOverlay.setVisibility(View.VISIBLE);
        // bringToFront puts the overlay above the player view so it receives touches and focus
        // instead of the video.
        lockOverlay.bringToFront();
        View unlock = findViewById(R.id.image_view_player_unlock);
        if (unlock != null) unlock.requestFocus();
    }

    private void unlockPlayer() {
        // Reverses lockPlayer: the overlay is hidden before the controller is enabled again, and
        // then focusCenter gives the D-pad a target.
        isLocked = false;
        lockOverlay.setVisibility(View.GONE);
        playerView.setUseController(true);
        playerView.showController();
        // Give the unlocked controller a D-pad focus so OK/arrows work right away.
        focusCenter();
    }

    // ---------------------------------------------------------- quick panel

    private void scheduleQuickHide() {
        // A fixed 3000 ms delay measured from the latest call.
        quickHandler.removeCallbacks(quickHide);
        quickHandler.postDelayed(quickHide, 3000);
    }

    private void showQuickPanel(boolean volume) {
        quickIsVolume = volume;
        // The panel is reused for both settings; icon, label, starting value and quickIsVolume are
        // all switched together here.
        quickIcon.setImageResource(volume ? R.drawable.ic_volume_up_white : R.drawable.ic_brightness);
        quickLabel.setText(volume ? "صدای پخش" : "روشنایی صفحه");
        int current = volume ? getVolumePercent() : getSavedBrightness();
        quickSeek.setProgress(current);
        quickValue.setText(current + "٪");
        quickPanel.setVisibility(View.VISIBLE);
        quickPanel.bringToFront();
        // Focus is posted rather than requested at once, so it runs after the panel has become
        // visible and been laid out.
        quickSeek.post(quickSeek::requestFocus);
        scheduleQuickHide();
    }

    // ----------------------------------------------------------- brightness

    private int getSavedBrightness() {
        // Stored values below 5 are treated as invalid and give the default of 80, while values
        // above 100 are capped. For example, a stored 3 gives 80 and a stored 150 gives 100.
        if (pref.contains("player_brightness")) {
            int saved = pref.getInt("player_brightness");
            if (saved >= 5) return Math.min(saved, 100);
        }
        return 80;
    }

    private void applySavedBrightness() {
        applyBrightness(getSavedBrightness(), false);
    }

    private void applyBrightness(int percent, boolean save) {
        // Clamps to 5..100 and converts to the window's 0..1 brightness scale. For example, 3
        // becomes 5 and sets 0.05f, and 80 sets 0.8f. Only the clamped value is saved.
        int safe = percent < 5 ? 5 : (percent > 100 ? 100 : percent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = safe / 100f;
        getWindow().setAttributes(lp);
        if (save) pref.setInt("player_brightness", safe);
    }

    // ----------------------------------------------------------------- volume

    private int getVolumePercent() {
        // Converts the stream level to a percentage. For example, level 7 of a maximum of 15 gives
        // 46.67, which rounds to 47. A non-positive maximum yields 0 instead of dividing by it.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0 : Math.round(cur * 100f / max);
    }

    private void applyVolumePercent(int percent) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Reverses getVolumePercent. For example, 47 percent of a maximum of 15 is 7.05, which
        // rounds to level 7 and is clamped to 0..max. Flag 0 means no system volume UI is shown.
        int level = Math.round(percent / 100f * max);
        if (level < 0) level = 0;
        if (level > max) level = max;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
    }

    // --------------------------------------------------------------- subtitles

    private void setSubtitleEnabled(boolean enabled) {
        // The flag is stored as the strings "TRUE" or "FALSE". Only the view's visibility changes;
        // the rest of the style is untouched.
        pref.setString("subtitle_enabled", enabled ? "TRUE" : "FALSE");
        if (playerView.getSubtitleView() != null) {
            playerView.getSubtitleView().setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isSubtitleEnabled() {
        // Only the exact string "FALSE" disables subtitles, so a missing value or any other text
        // counts as enabled.
        return !"FALSE".equals(pref.getString("subtitle_enabled"));
    }

    private int getSubtitleTextSize() {
        // Clamps to 6..80. For example, a stored 100 gives 80 and a stored 2 gives 6; the dialog's
        // slider offset of 6 relies on this lower bound.
        int saved = pref.contains("subtitle_text_size") ? pref.getInt("subtitle_text_size")
                : DEFAULT_SUBTITLE_SIZE;
        if (saved < 6) saved = 6;
        if (saved > 80) saved = 80;
        return saved;
    }

    private int getSubtitleTextColor() {
        return pref.contains("subtitle_text_color") ? pref.getInt("subtitle_text_color") : Color.WHITE;
    }

    private int getSubtitleBackgroundColor() {
        return pref.contains("subtitle_background_color") ? pref.getInt("subtitle_background_color") : DEFAULT_SUBTITLE_BG;
    }

    private String getSubtitleFontKey() {
        String key = pref.getString(FONT_PREF_KEY);
        // A null or blank key is replaced by the default and written back, so later reads and the
        // chip row agree on the selection.
        if (key == null || key.trim().length() == 0) {
            pref.setString(FONT_PREF_KEY, DEFAULT_FONT_KEY);
            return DEFAULT_FONT_KEY;
        }
        return key;
    }

    /**
     * Shares typefaceCache with loadTypeface and uses the same keys, so a font already loaded for
     * a chip is reused here.
     */
    private Typeface getSubtitleTypeface() {
        String key = getSubtitleFontKey();
        Typeface cached = typefaceCache.get(key);
        if (cached != null) return cached;
        // A key not found in FONT_KEYS falls back to the first font file but is cached under that
        // unknown key.
        String fileName = FONT_FILES[0];
        for (int i = 0; i < FONT_KEYS.length; i++) {
            if (FONT_KEYS[i].equals(key)) {
                fileName = FONT_FILES[i];
                break;
            }
        }
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(getAssets(), "fonts/" + fileName);
        } catch (Exception e) {
            tf = Typeface.DEFAULT;
        }
        // A failed asset load caches Typeface.DEFAULT, so later calls for the same key return it
        // without trying the file again.
        typefaceCache.put(key, tf);
        return tf;
    }

    private void setSubtitleView() {
        // Does nothing until the player view and its subtitle view exist. Every subtitle setting
        // in the dialog calls this method again to apply the change immediately.
        if (playerView == null || playerView.getSubtitleView() == null) return;
        int textColor = getSubtitleTextColor();
        int bgColor = getSubtitleBackgroundColor();
        int textSize = getSubtitleTextSize();
        boolean enabled = isSubtitleEnabled();

        // Ignoring the cues' own styles and font sizes makes the stored colours, font and size
        // take effect for every subtitle track.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        playerView.getSubtitleView().setApplyEmbeddedFontSizes(false);
        // Arguments in CaptionStyleCompat order: text colour, a transparent per-cue background,
        // the stored colour as the window colour behind the cue, a black outline edge and the
        // stored typeface.
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(
                textColor,
                Color.TRANSPARENT,
                bgColor,
                CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                Color.BLACK,
                getSubtitleTypeface()));
        // The size is in points, so the same stored number looks the same across screen densities.
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, textSize);
        // Lifts the subtitles 16 percent of the view height above the bottom edge.
        playerView.getSubtitleView().setBottomPaddingFraction(0.16f);
        playerView.getSubtitleView().setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    // ------------------------------------------------------------- settings

    /** Seek listener with empty tracking callbacks. */
    private static abstract class SimpleSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private void showPlayerSettings() {
        // Reopening while the dialog is already up is ignored, so the field always refers to at
        // most one dialog.
        if (settingsDialog != null && settingsDialog.isShowing()) return;

        Dialog d = new Dialog(this, R.style.PlayerSettingsDialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_player_settings);
        d.setCanceledOnTouchOutside(true);

        dialogFonts = d.findViewById(R.id.settings_fonts_container);
        dialogTextColors = d.findViewById(R.id.settings_text_colors_container);
        dialogBgColors = d.findViewById(R.id.settings_bg_colors_container);
        dialogSubtitleSwitch = d.findViewById(R.id.settings_subtitle_switch);
        dialogSubtitleState = d.findViewById(R.id.settings_subtitle_state);
        dialogBrightnessValue = d.findViewById(R.id.settings_brightness_value);
        dialogVolumeValue = d.findViewById(R.id.settings_volume_value);
        dialogSizeValue = d.findViewById(R.id.settings_subtitle_size_value);
        dialogBrightnessSeek = d.findViewById(R.id.settings_brightness_seek);
        dialogVolumeSeek = d.findViewById(R.id.settings_volume_seek);
        dialogSizeSeek = d.findViewById(R.id.settings_subtitle_size_seek);

        View close = d.findViewById(R.id.player_settings_close);
        // All dialog views are looked up without null checks, so the dialog layout must contain
        // every one of these ids.
        close.setOnClickListener(v -> d.dismiss());

        // Brightness
        dialogBrightnessSeek.setProgress(getSavedBrightness());
        dialogBrightnessValue.setText(getSavedBrightness() + "٪");
        // The listener is attached after setProgress, so the initial value does not trigger a
        // write. After that it fires for any change, applying and saving each value.
        dialogBrightnessSeek.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                // Mirrors the floor in applyBrightness so the label shows the value actually
                // applied. For example, progress 2 shows and saves 5.
                int v = p < 5 ? 5 : p;
                applyBrightness(v, true);
                dialogBrightnessValue.setText(v + "٪");
            }
        });

        // Volume
        int vol = getVolumePercent();
        // Reads the live stream volume each time the dialog opens, because volume can also change
        // through the quick panel or hardware keys.
        dialogVolumeSeek.setProgress(vol);
        dialogVolumeValue.setText(vol + "٪");
        dialogVolumeSeek.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                applyVolumePercent(p);
                dialogVolumeValue.setText(p + "٪");
            }
        });

        // Subtitle toggle
        boolean enabled = isSubtitleEnabled();
        // Clearing the listener before setChecked stops the initial state from being written back
        // to prefs.
        dialogSubtitleSwitch.setOnCheckedChangeListener(null);
        dialogSubtitleSwitch.setChecked(enabled);
        dialogSubtitleState.setText(enabled ? "روشن" : "خاموش");
        dialogSubtitleSwitch.setOnCheckedChangeListener((b, checked) -> {
            setSubtitleEnabled(checked);
            dialogSubtitleState.setText(checked ? "روشن" : "خاموش");
        });

        // Subtitle size
        int size = getSubtitleTextSize();
        // The slider counts from 0 while sizes start at 6. For example, a size of 60 sits at
        // progress 54, and progress 0 maps back to 6.
        dialogSizeSeek.setProgress(size - 6);
        dialogSizeValue.setText(size + " pt");
        dialogSizeSeek.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                // Stores and applies at once, so the subtitles resize live while the slider moves.
                int newSize = 6 + p;
                pref.setInt("subtitle_text_size", newSize);
                setSubtitleView();
                dialogSizeValue.setText(newSize + " pt");
            }
        });

        // These run after the container fields are assigned above; earlier, they would see null
        // and return without drawing.
        buildFontChips();
        rebuildTextColors();
        rebuildBackgroundColors();

        View lock = d.findViewById(R.id.settings_lock_player);
        // The dialog is dismissed first, then lockPlayer hides the controls and focuses the unlock
        // button.
        lock.setOnClickListener(v -> {
            d.dismiss();
            lockPlayer();
        });

        // Nulling every dialog field makes later rebuild calls no-ops, and lets showPlayerSettings
        // open a fresh dialog next time.
        d.setOnDismissListener(dialog -> {
            settingsDialog = null;
            dialogFonts = null;
            dialogTextColors = null;
            dialogBgColors = null;
            dialogSubtitleSwitch = null;
            dialogSubtitleState = null;
            dialogBrightnessValue = null;
            dialogVolumeValue = null;
            dialogSizeValue = null;
            dialogBrightnessSeek = null;
            dialogVolumeSeek = null;
            dialogSizeSeek = null;
            // Brings the controller back when the dialog closes, unless the player was locked in
            // the meantime.
            if (playerView != null && !isLocked) playerView.showController();
        });

        settingsDialog = d;
        d.show();
        // Window styling is applied once the dialog is shown: a transparent background, a dimmed
        // player behind it, bottom gravity and full width. The height is 88 percent of the display
        // height; for example, 1080 px gives 950 px.
        Window w = d.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            w.setDimAmount(0.55f);
            w.setGravity(Gravity.BOTTOM);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.88f));
        }
        // Posted so the first focusable control receives D-pad focus after the dialog has been
        // laid out.
        if (dialogBrightnessSeek != null) dialogBrightnessSeek.post(dialogBrightnessSeek::requestFocus);
    }

    private void buildFontChips() {
        // Rebuilds the whole row from the stored key on each call, so exactly the saved font's
        // chip carries the selected style.
        if (dialogFonts == null) return;
        dialogFonts.removeAllViews();
        String selected = getSubtitleFontKey();
        for (int i = 0; i < FONT_KEYS.length; i++) {
            final String key = FONT_KEYS[i];
            boolean isSelected = key.equals(selected);
            TextView chip = new TextView(this);
            chip.setText(FONT_NAMES[i]);
            // Each chip is drawn in its own font by way of the shared cache, so opening the dialog
            // loads every font file once.
            chip.setTypeface(loadTypeface(key));
            chip.setTextSize(14);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dp(16), dp(8), dp(16), dp(8));
            // Selected chips use the highlighted background with dark text; the others use the
            // plain background with light text.
            chip.setBackgroundResource(isSelected ? R.drawable.bg_player_chip_selected : R.drawable.bg_player_chip);
            chip.setTextColor(isSelected ? 0xFF241703 : 0xFFEAF0FF);
            chip.setFocusable(true);
            chip.setFocusableInTouchMode(true);
            // Grows the chip when D-pad focused.
            chip.setOnFocusChangeListener((v, hasFocus) -> v.animate()
                    .scaleX(hasFocus ? 1.1f : 1f)
                    .scaleY(hasFocus ? 1.1f : 1f)
                    .setDuration(100)
                    .start());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(dp(8));
            chip.setLayoutParams(lp);
            // Saves the key, restyles the subtitles and then redraws the row so the highlight
            // moves to the clicked chip.
            chip.setOnClickListener(v -> {
                pref.setString(FONT_PREF_KEY, key);
                setSubtitleView();
                buildFontChips();
            });
            dialogFonts.addView(chip);
        }
    }

    private void rebuildTextColors() {
        // Like the font row, this is rebuilt from the stored value, so the check mark follows the
        // saved colour.
        if (dialogTextColors == null) return;
        dialogTextColors.removeAllViews();
        int selected = getSubtitleTextColor();
        for (int color : TEXT_COLORS) {
            // The last argument is false, so clicks store the text colour and rebuild this row.
            dialogTextColors.addView(createSwatch(color, color == selected, false));
        }
    }

    private void rebuildBackgroundColors() {
        if (dialogBgColors == null) return;
        dialogBgColors.removeAllViews();
        int selected = getSubtitleBackgroundColor();
        for (int color : BACKGROUND_COLORS) {
            dialogBgColors.addView(createSwatch(color, color == selected, true));
        }
    }

    /**
     * Builds a circular color swatch. D-pad reachable: focus scales the swatch
     * up and the selected color gets a check mark drawn on it.
     */
    private View createSwatch(int color, boolean selected, boolean background) {
        // A TextView is used so the check mark can be drawn as centered text on top of the oval
        // background.
        TextView swatch = new TextView(this);
        int size = dp(34);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMarginEnd(dp(9));
        swatch.setLayoutParams(lp);
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        // The selected swatch gets a solid white ring, and the others get a faint one so that
        // light and transparent colours stay visible.
        oval.setStroke(dp(2), selected ? 0xFFFFFFFF : 0x33FFFFFF);
        swatch.setBackground(oval);
        swatch.setGravity(Gravity.CENTER);
        swatch.setText(selected ? "✓" : "");
        swatch.setTextSize(13);
        // The check mark contrasts with the fill: white on dark or mostly transparent colours,
        // black on light ones.
        swatch.setTextColor(isColorDark(color) ? 0xFFFFFFFF : 0xFF000000);
        swatch.setFocusable(true);
        swatch.setFocusableInTouchMode(true);
        // Grows the swatch when D-pad focused.
        swatch.setOnFocusChangeListener((v, hasFocus) -> v.animate()
                .scaleX(hasFocus ? 1.15f : 1f)
                .scaleY(hasFocus ? 1.15f : 1f)
                .setDuration(100)
                .start());
        // The background flag picks both the pref key to write and the row to redraw, so one
        // builder serves both palettes.
        swatch.setOnClickListener(v -> {
            if (background) {
                pref.setInt("subtitle_background_color", color);
            } else {
                pref.setInt("subtitle_text_color", color);
            }
            setSubtitleView();
            if (background) rebuildBackgroundColors(); else rebuildTextColors();
        });
        return swatch;
    }

    private boolean isColorDark(int color) {
        // Uses the standard 0.299, 0.587 and 0.114 luma weights. For example, white gives 255 and
        // is not dark, while a colour with alpha 0 is treated as dark whatever its channels,
        // because the video behind it shows through.
        double luma = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luma < 165 || Color.alpha(color) < 110;
    }

    /**
     * Follows the same lookup, fallback and caching steps as getSubtitleTypeface, taking the key
     * as an argument instead of reading the stored one.
     */
    private Typeface loadTypeface(String key) {
        Typeface cached = typefaceCache.get(key);
        if (cached != null) return cached;

        String fileName = FONT_FILES[0];
        for (int i = 0; i < FONT_KEYS.length; i++) {
            if (FONT_KEYS[i].equals(key)) {
                fileName = FONT_FILES[i];
                break;
            }
        }
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(getAssets(), "fonts/" + fileName);
        } catch (Exception e) {
            tf = Typeface.DEFAULT;
        }
        typefaceCache.put(key, tf);
        return tf;
    }

    /**
     * Converts dp to pixels with rounding. For example, at density 2.0, dp(34) is 68 px, and at
     * density 1.5 it is 51 px.
     */
    private int dp(int dpVal) {
        return Math.round(dpVal * getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- player

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the spinner; ready and ended hide it. Idle leaves it as it is.
        if (loadingView == null) return;
        if (playbackState == Player.STATE_BUFFERING) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // On a playback error, the spinner is only hidden; the player is not prepared again.
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    /**
     * The remaining EventListener callbacks have no effect in this activity.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    protected void onResume() {
        // Brightness is a window attribute, so it is reapplied from prefs each time the activity
        // returns to the foreground.
        super.onResume();
        applySavedBrightness();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the activity leaves the foreground. onResume does not set it
        // playing again; the user resumes it with play/pause.
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        // A pending quick-panel hide is cancelled so it cannot run after the activity is
        // destroyed.
        quickHandler.removeCallbacks(quickHide);
        if (settingsDialog != null) {
            // The dismiss listener is cleared first so that dismissing here does not try to show
            // the controller on a closing activity.
            settingsDialog.setOnDismissListener(null);
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        if (player != null) {
            // Releasing frees the decoders and network resources, and nulling the field makes the
            // player != null guards elsewhere skip any late calls.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
