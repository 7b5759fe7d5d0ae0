/*
 * Stops the training screen's resources when Compose disposes the effect: dispose hands the player
 * and playing-flag states to stopAndReleaseMediaPlayer, then cancels the timer job if one is set,
 * then calls GuitarNoteSelector.reset().
 */
package com.example.appapguitar

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

// プロパティとしてパラメータを保持
// mediaPlayer, isSoundPlaying: プレイヤーを停止・解放するために必要
// timerJob: そのキャンセルに必要
class GuitarTrainingDisposeEffect(
    val mediaPlayer: MutableState<MediaPlayer?>,
    val isSoundPlaying: MutableState<Boolean>,
    val timerJob: MutableState<Job?>,
) : DisposableEffectResult {
    // dispose関数を直接定義
    override fun dispose() {
        // The state holders themselves are passed here, not their current values.
        stopAndReleaseMediaPlayer(
            mediaPlayer = mediaPlayer,
            isSoundPlaying = isSoundPlaying
        )
        // タイマーもキャンセル
        timerJob.value?.cancel()

        // ゲームセレクターの状態もリセット
        GuitarNoteSelector.reset()
    }
}
