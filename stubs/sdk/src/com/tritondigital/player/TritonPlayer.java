// Stand-in for the streaming player SDK's TritonPlayer (com.tritondigital.player), which is not
// served here. A plain player that plays no audio: play() reports connecting then playing,
// pause() paused, stop() stopped, release() released, each reported on the main looper as a real
// player reports asynchronously. For an on-demand media URL it keeps a position clock that runs on
// SystemClock.elapsedRealtime() while playing, can be moved with seekTo, and reports completed
// when it reaches the duration. Live station mounts are not seekable and keep position 0.
package com.tritondigital.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.mediarouter.media.MediaRouter;

public class TritonPlayer extends MediaPlayer {

    /** String: the live station mount to play. A mount makes the stream live (not seekable). */
    public static final String SETTINGS_STATION_MOUNT = "station_mount";
    /** String: the station's display name. */
    public static final String SETTINGS_STATION_NAME = "station_name";
    /** String: the station's broadcaster. */
    public static final String SETTINGS_STATION_BROADCASTER = "station_broadcaster";
    /** String: an on-demand media URL or file path (used when no mount is given); seekable. */
    public static final String SETTINGS_MEDIA_URL = "media_url";
    /** String: how the stream is carried; kept in the settings as given, the player reads nothing from it. */
    public static final String SETTINGS_TRANSPORT = "transport";
    /** int or long: the on-demand media's duration in ms; DEFAULT_DURATION_MS when absent or not positive. */
    public static final String SETTINGS_DURATION = "duration";

    public static final int DEFAULT_DURATION_MS = 30 * 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mMount;
    private final String mMediaUrl;
    private final int mDurationMs;
    private int mState = STATE_STOPPED;
    private int mErrorCode = ERROR_NONE;
    private int mBasePositionMs = 0;
    private long mPlayStartedAt = 0L;
    private MediaRouter.RouteInfo mMediaRoute;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_PLAYING) {
                mBasePositionMs = mDurationMs;
                setState(STATE_COMPLETED);
            }
        }
    };

    public TritonPlayer(Context context, Bundle settings) {
        super(settings);
        mMount = mSettings.getString(SETTINGS_STATION_MOUNT);
        mMediaUrl = mSettings.getString(SETTINGS_MEDIA_URL);
        Object duration = mSettings.get(SETTINGS_DURATION);
        int durationMs = duration instanceof Number ? (int) ((Number) duration).longValue() : 0;
        mDurationMs = durationMs > 0 ? durationMs : DEFAULT_DURATION_MS;
    }

    private boolean isLive() {
        return !TextUtils.isEmpty(mMount);
    }

    private boolean isOnDemand() {
        return !isLive() && !TextUtils.isEmpty(mMediaUrl);
    }

    private void setState(final int state) {
        mState = state;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateChangedListener != null) {
                    mStateChangedListener.onStateChanged(TritonPlayer.this, state);
                }
            }
        });
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (isOnDemand() && mState == STATE_PLAYING) {
            mHandler.postDelayed(mCompletion, Math.max(0, mDurationMs - getPosition()));
        }
    }

    public void play() {
        if (mState == STATE_PLAYING || mState == STATE_RELEASED) {
            return;
        }
        setState(STATE_CONNECTING);
        if (!isLive() && !isOnDemand()) {
            mErrorCode = ERROR_NO_STREAM;
            setState(STATE_ERROR);
            return;
        }
        mErrorCode = ERROR_NONE;
        if (mBasePositionMs >= mDurationMs) {
            // Playing again after completion starts from the beginning.
            mBasePositionMs = 0;
        }
        mPlayStartedAt = SystemClock.elapsedRealtime();
        setState(STATE_PLAYING);
        scheduleCompletion();
    }

    public void pause() {
        if (mState != STATE_PLAYING) {
            return;
        }
        mBasePositionMs = getPosition();
        mHandler.removeCallbacks(mCompletion);
        setState(STATE_PAUSED);
    }

    public void stop() {
        if (mState == STATE_STOPPED || mState == STATE_RELEASED) {
            return;
        }
        mBasePositionMs = 0;
        mHandler.removeCallbacks(mCompletion);
        setState(STATE_STOPPED);
    }

    public void release() {
        if (mState == STATE_RELEASED) {
            return;
        }
        mHandler.removeCallbacks(mCompletion);
        setState(STATE_RELEASED);
    }

    /**
     * Moves the on-demand position to {@code position} ms (kept within 0..duration); {@code original}
     * is the position first asked for, before any adjustment by the caller. Ignored when not seekable.
     */
    public void seekTo(int position, int original) {
        if (!isSeekable()) {
            return;
        }
        mBasePositionMs = Math.max(0, Math.min(position, mDurationMs));
        mPlayStartedAt = SystemClock.elapsedRealtime();
        scheduleCompletion();
    }

    public boolean isSeekable() {
        return isOnDemand();
    }

    /** The position in ms: runs while playing for on-demand media, 0 for live mounts. */
    public int getPosition() {
        if (!isOnDemand()) {
            return 0;
        }
        if (mState == STATE_PLAYING) {
            long played = SystemClock.elapsedRealtime() - mPlayStartedAt;
            return (int) Math.min((long) mDurationMs, mBasePositionMs + played);
        }
        return mBasePositionMs;
    }

    /** The duration in ms for on-demand media, 0 for live mounts. */
    public int getDuration() {
        return isOnDemand() ? mDurationMs : 0;
    }

    /** The last cue point received; the stand-in reads no stream metadata, so there is none. */
    public Bundle getLastCuePoint() {
        return null;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** The URL a cast device can play: the on-demand media URL; none for live mounts. */
    public String getCastStreamingUrl() {
        return isOnDemand() ? mMediaUrl : null;
    }

    /** The stand-in serves no side-band metadata stream. */
    public String getSideBandMetadataUrl() {
        return null;
    }

    public void setMediaRoute(MediaRouter.RouteInfo route) {
        mMediaRoute = route;
    }
}
