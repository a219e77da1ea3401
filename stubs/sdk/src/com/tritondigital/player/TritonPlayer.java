// Stand-in for the streaming player SDK's TritonPlayer (com.tritondigital.player), which is not
// served here. A plain player that plays no audio: play() reports connecting then playing,
// pause() paused, stop() stopped, release() released, each reported on the main looper as a real
// player reports asynchronously. For an on-demand media URL it keeps a position clock that runs on
// SystemClock.elapsedRealtime() while playing, can be moved with seekTo, and reports completed
// when it reaches the duration. Live station mounts are not seekable and keep position 0; while
// one plays, the player reads the stream's track cue points from the server that serves the
// mount (<mount>.mp3 -> <mount>.cue, what the station plays by the server's clock) and delivers
// one when playback starts and one each time the song changes.
package com.tritondigital.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.mediarouter.media.MediaRouter;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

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
    private Bundle mLastCuePoint;
    /** When the song last announced since playback started began (cue_time_start); -1 for none yet. */
    private long mAnnouncedStart = -1;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_PLAYING) {
                mBasePositionMs = mDurationMs;
                setState(STATE_COMPLETED);
            }
        }
    };

    /** Reads the mount's cue point off the main thread and hands it to deliverCuePoint. */
    private final Runnable mCueCheck = new Runnable() {
        @Override
        public void run() {
            final String url = mMount.replaceFirst("\\.mp3$", ".cue");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        final JSONObject cue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                deliverCuePoint(cue);
                            }
                        });
                    } catch (Exception noCuePoint) {
                        // No cue point service for this mount: the stream carries none.
                    }
                }
            }).start();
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

    /** A song not yet announced since playback started goes to the listener; checks again when it ends. */
    private void deliverCuePoint(JSONObject cue) {
        if (mState != STATE_PLAYING) {
            return;
        }
        long start = cue.optLong("cue_time_start");
        if (start != mAnnouncedStart) {
            mAnnouncedStart = start;
            mLastCuePoint = new Bundle();
            for (Iterator<String> keys = cue.keys(); keys.hasNext(); ) {
                String key = keys.next();
                mLastCuePoint.putString(key, cue.isNull(key) ? null : cue.optString(key));
            }
            if (mCuePointListener != null) {
                mCuePointListener.onCuePointReceived(this, mLastCuePoint);
            }
        }
        mHandler.removeCallbacks(mCueCheck);
        mHandler.postDelayed(mCueCheck, Math.max(1000, cue.optLong("cue_time_left")));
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
        if (isLive()) {
            mAnnouncedStart = -1;
            mHandler.post(mCueCheck);
        }
    }

    public void pause() {
        if (mState != STATE_PLAYING) {
            return;
        }
        mBasePositionMs = getPosition();
        mHandler.removeCallbacks(mCompletion);
        mHandler.removeCallbacks(mCueCheck);
        setState(STATE_PAUSED);
    }

    public void stop() {
        if (mState == STATE_STOPPED || mState == STATE_RELEASED) {
            return;
        }
        mBasePositionMs = 0;
        mHandler.removeCallbacks(mCompletion);
        mHandler.removeCallbacks(mCueCheck);
        setState(STATE_STOPPED);
    }

    public void release() {
        if (mState == STATE_RELEASED) {
            return;
        }
        mHandler.removeCallbacks(mCompletion);
        mHandler.removeCallbacks(mCueCheck);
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

    /** The last cue point received; null before the first. */
    public Bundle getLastCuePoint() {
        return mLastCuePoint;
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
