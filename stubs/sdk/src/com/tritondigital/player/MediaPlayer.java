// Stand-in for the streaming player SDK's MediaPlayer (com.tritondigital.player), which is not
// served here. Holds what the app's service base calls: the state codes, the listener interfaces
// and their setters, the settings and the debug strings. TritonPlayer does the playing.
package com.tritondigital.player;

import android.os.Bundle;

/**
 * Holds the player state and error codes, one listener interface per kind of callback with a
 * setter that keeps a single listener of that kind, a copy of the settings bundle (an empty one
 * for null), and debug helpers that turn a code into its constant's name or an "Unknown ..." text.
 */
public abstract class MediaPlayer {

    public static final int STATE_COMPLETED = 200;
    public static final int STATE_CONNECTING = 201;
    public static final int STATE_ERROR = 202;
    public static final int STATE_PLAYING = 203;
    public static final int STATE_RELEASED = 204;
    public static final int STATE_STOPPED = 205;
    public static final int STATE_PAUSED = 206;

    /** No error. */
    public static final int ERROR_NONE = 0;
    /** The settings carry neither a station mount nor a media URL. */
    public static final int ERROR_NO_STREAM = 1;

    public interface OnCuePointReceivedListener {
        void onCuePointReceived(MediaPlayer player, Bundle cuePoint);
    }

    public interface OnStateChangedListener {
        void onStateChanged(MediaPlayer player, int state);
    }

    public interface OnCloudStreamInfoReceivedListener {
        void onCloudStreamInfoReceivedListener(MediaPlayer player, String cloudStreamInfo);
    }

    public interface OnMetaDataReceivedListener {
        void onMetaDataReceived(MediaPlayer player, Bundle metadata);
    }

    public interface OnInfoListener {
        void onInfo(MediaPlayer player, int info, int extra);
    }

    public interface OnAnalyticsReceivedListener {
        void onAnalyticsReceived(MediaPlayer player, Bundle analytics);
    }

    protected final Bundle mSettings;
    protected OnCuePointReceivedListener mCuePointListener;
    protected OnStateChangedListener mStateChangedListener;
    protected OnCloudStreamInfoReceivedListener mCloudStreamInfoListener;
    protected OnMetaDataReceivedListener mMetaDataListener;
    protected OnInfoListener mInfoListener;
    protected OnAnalyticsReceivedListener mAnalyticsListener;

    protected MediaPlayer(Bundle settings) {
        mSettings = settings == null ? new Bundle() : new Bundle(settings);
    }

    /** The settings the player was built with (a copy, so later changes by the caller don't leak in). */
    public Bundle getSettings() {
        return mSettings;
    }

    public void setOnCuePointReceivedListener(OnCuePointReceivedListener listener) {
        mCuePointListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mStateChangedListener = listener;
    }

    public void setOnCloudStreamInfoReceivedListener(OnCloudStreamInfoReceivedListener listener) {
        mCloudStreamInfoListener = listener;
    }

    public void setOnMetaDataReceivedListener(OnMetaDataReceivedListener listener) {
        mMetaDataListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnAnalyticsReceivedListener(OnAnalyticsReceivedListener listener) {
        mAnalyticsListener = listener;
    }

    public static String debugStateToStr(int state) {
        switch (state) {
            case STATE_COMPLETED: return "STATE_COMPLETED";
            case STATE_CONNECTING: return "STATE_CONNECTING";
            case STATE_ERROR: return "STATE_ERROR";
            case STATE_PLAYING: return "STATE_PLAYING";
            case STATE_RELEASED: return "STATE_RELEASED";
            case STATE_STOPPED: return "STATE_STOPPED";
            case STATE_PAUSED: return "STATE_PAUSED";
            default: return "Unknown state: " + state;
        }
    }

    public static String debugErrorToStr(int error) {
        switch (error) {
            case ERROR_NONE: return "ERROR_NONE";
            case ERROR_NO_STREAM: return "ERROR_NO_STREAM";
            default: return "Unknown error: " + error;
        }
    }
}
