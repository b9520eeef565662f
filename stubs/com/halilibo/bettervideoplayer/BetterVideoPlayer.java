/*
 * Stand-in for the BetterVideoPlayer library: a plain view that decodes nothing. It keeps the
 * source it is given and tells its callback of each step as a player would: setSource reports
 * onPreparing then onPrepared, start reports onStarted and pause onPaused.
 */
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BetterVideoPlayer extends FrameLayout {
    private BetterVideoCallback callback;
    private Uri source;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public Uri getSource() {
        return source;
    }

    public void setSource(Uri source) {
        this.source = source;
        if (callback != null) {
            callback.onPreparing(this);
            callback.onPrepared(this);
        }
    }

    public void start() {
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        if (callback != null) callback.onPaused(this);
    }

    public void stop() {
    }

    public void reset() {
        source = null;
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void showControls() {
    }

    public void setLoadingStyle(int style) {
    }

    public void enableSwipeGestures() {
    }
}
