/*
 * With no player it still lowers the flag, so it can run several times, and a released player is
 * never reused.
 */
package com.example.appapguitar

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

// プレイヤーを停止・解放し、再生中フラグを下ろす
fun stopAndReleaseMediaPlayer(
    mediaPlayer: MutableState<MediaPlayer?>,
    isSoundPlaying: MutableState<Boolean>
) {
    mediaPlayer.value?.run {
        stop()
        release()
    }
    mediaPlayer.value = null
    isSoundPlaying.value = false
}
