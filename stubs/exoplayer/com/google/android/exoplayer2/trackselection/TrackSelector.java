// Stand-in for ExoPlayer 2, which is not served by any reachable registry.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
