// Stand-in for ExoPlayer 2, which is not served by any reachable registry.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/** Keeps play state, position and listeners; decodes no media. */
public class SimpleExoPlayer {

    /** Duration reported for any prepared source. */
    public static final long PREPARED_DURATION_MS = 600_000;
    /** Duration reported before prepare (unknown). */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = Player.STATE_IDLE;
    private long position;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) position = 0;
        setState(Player.STATE_BUFFERING);
        // Ready follows on the next main-looper turn without loading anything, unlike ExoPlayer,
        // which waits for buffered media.
        handler.post(() -> setState(Player.STATE_READY));
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getDuration() {
        return state == Player.STATE_IDLE ? TIME_UNSET : PREPARED_DURATION_MS;
    }

    /**
     * Unlike ExoPlayer, the position never advances during play; only seekTo or a resetting
     * prepare changes it.
     */
    public long getCurrentPosition() {
        return position;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = Player.STATE_IDLE;
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener l : new ArrayList<>(listeners)) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
