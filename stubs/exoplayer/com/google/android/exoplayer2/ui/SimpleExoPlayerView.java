// Stand-in for ExoPlayer 2, which is not served by any reachable registry.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import ir.solvonix.R;

/**
 * Holds the app's controller layout (exo_playback_control_view) over a SubtitleView.
 * The controller hides after HIDE_DELAY_MS without a showController call.
 */
public class SimpleExoPlayerView extends FrameLayout {

    public static final long HIDE_DELAY_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = this::hideController;
    private final SubtitleView subtitleView;
    private final View controller;
    private final View playButton;
    private final View pauseButton;
    private SimpleExoPlayer player;
    private boolean useController = true;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = LayoutInflater.from(context).inflate(R.layout.exo_playback_control_view, this, false);
        controller.setVisibility(GONE);
        addView(controller);
        playButton = controller.findViewById(R.id.exo_play);
        pauseButton = controller.findViewById(R.id.exo_pause);
        playButton.setOnClickListener(v -> setPlaying(true));
        pauseButton.setOnClickListener(v -> setPlaying(false));
        updatePlayPause();
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        // A null player throws here, and an earlier player keeps its listener; ExoPlayer accepts
        // null and detaches the old one.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                updatePlayPause();
            }
        });
        updatePlayPause();
    }

    /** Not called by the app; lets tests reach the player. */
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setShutterBackgroundColor(int color) {
        // Colors the whole view, while ExoPlayer colors only the shutter over the video.
        setBackgroundColor(color);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) hideController();
    }

    /**
     * A touch does not show the controller here, unlike ExoPlayer; only this call and the play and
     * pause buttons do.
     */
    public void showController() {
        if (!useController) return;
        controller.setVisibility(VISIBLE);
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, HIDE_DELAY_MS);
    }

    public boolean isControllerVisible() {
        return controller.getVisibility() == VISIBLE;
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    private void hideController() {
        handler.removeCallbacks(hide);
        controller.setVisibility(GONE);
    }

    private void setPlaying(boolean play) {
        if (player != null) player.setPlayWhenReady(play);
        showController();
    }

    // Play shows while not playing, pause while playing; focus follows the visible one.
    private void updatePlayPause() {
        boolean playing = player != null && player.getPlayWhenReady();
        View show = playing ? pauseButton : playButton;
        View gone = playing ? playButton : pauseButton;
        boolean moveFocus = gone.isFocused();
        show.setVisibility(VISIBLE);
        if (moveFocus) show.requestFocus();
        gone.setVisibility(GONE);
    }
}
