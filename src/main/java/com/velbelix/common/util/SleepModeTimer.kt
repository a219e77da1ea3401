/*
 * Runs one app-wide countdown that pauses music playback when it expires, and keeps the chosen
 * time label in SharedPrefManager while it runs. Starting replaces any running timer and resets
 * isTimerStop to false, and a natural expiry sets it to true. Cancelling clears the stored label
 * and the timer but leaves isTimerStop unchanged.
 */
package com.velbelix.common.util

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.tv.data.SharedPrefManager

object SleepModeTimer {

    private var sleepTimer: CountDownTimer? = null

    private val _isTimerStop = MutableLiveData(false)

    val isTimerStop: LiveData<Boolean>
        get() = _isTimerStop

    fun startSleepTimer(duration: Long, selectedTime: String) {
        // Cancelling first keeps only one countdown alive, so restarting never leaves an older
        // timer that could pause playback later.
        sleepTimer?.cancel()
        _isTimerStop.value = false
        SharedPrefManager.saveObject(SharedPrefManager.SLEEP_MODE, selectedTime)
        // Ticks arrive every 1000 ms but do nothing, so only onFinish has an effect.
        sleepTimer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            // Pauses playback when the timer runs out, if something is playing
            override fun onFinish() {
                if (MusicServiceConnectionManager.instance
                        .connection.musicPlaybackState.value is PlaybackState.Playing
                ) {
                    MusicServiceConnectionManager.instance
                        .connection.playbackCommand.postValue(PlaybackCommand.Pause)
                }
                _isTimerStop.value = true
            }
        }.start()
    }

    fun cancelSleepTimer() {
        SharedPrefManager.removeObject(SharedPrefManager.SLEEP_MODE)
        sleepTimer?.cancel()
        sleepTimer = null
    }
}
