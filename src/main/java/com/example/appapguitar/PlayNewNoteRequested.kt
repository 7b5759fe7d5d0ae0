/*
 * Serves both the first question and every later one, in a fixed order: release the previous
 * player, start the countdown if needed, pick and publish the note, reset the feedback, then
 * create and start the new player.
 */
package com.example.appapguitar

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Asks the next note: stops the last player, picks the note, clears the feedback and plays the
 * note's sample with the loop flag. In time attack the first call starts the countdown. A finished
 * round asks nothing.
 */
fun playNewNoteRequested(
    gameMode: GameMode,
    activeNotes: List<SoundNote>,
    timeAttackDurationInSeconds: Int,
    isTimeAttackFinished: MutableState<Boolean>,
    isSurvivalGameOver: MutableState<Boolean>,
    mediaPlayer: MutableState<MediaPlayer?>,
    isSoundPlaying: MutableState<Boolean>,
    currentCorrectNote: MutableState<SoundNote?>,
    feedbackUserText: MutableState<String>,
    answerFeedbackState: MutableState<AnswerFeedbackState>,
    timeAttackTimerJob: MutableState<Job?>,
    coroutineScope: CoroutineScope,
    timeAttackRemainingTime: MutableState<Int>,
    timeAttackScore: MutableState<Int>,
    context: Context,
    isLoopingEnabled: MutableState<Boolean>
) {
    if (isTimeAttackFinished.value || isSurvivalGameOver.value) return
    // Releasing first keeps at most one player alive.
    stopAndReleaseMediaPlayer(mediaPlayer = mediaPlayer, isSoundPlaying = isSoundPlaying)

    // タイムアタックのカウントダウンは最初の出題で一度だけ開始
    if (gameMode == GameMode.TIME_ATTACK && timeAttackTimerJob.value == null) {
        // Once the job below is stored, later calls skip this block, so the clock and score are
        // reset only once per round.
        timeAttackRemainingTime.value = timeAttackDurationInSeconds
        timeAttackScore.value = 0
        timeAttackTimerJob.value = coroutineScope.launch {
            // Each pass waits one second and takes one off, so 30 seconds reach 0 after 30 passes,
            // about 30 s after the first note.
            while (timeAttackRemainingTime.value > 0) {
                delay(1000)
                timeAttackRemainingTime.value--
            }
            isTimeAttackFinished.value = true
            stopAndReleaseMediaPlayer(mediaPlayer = mediaPlayer, isSoundPlaying = isSoundPlaying)
        }
    }

    val note = GuitarNoteSelector.nextNote(activeNotes)
    // A non-null note makes answers count again.
    currentCorrectNote.value = note
    feedbackUserText.value = ""
    answerFeedbackState.value = AnswerFeedbackState.NONE
    // create returns null when no player can be made; then nothing is configured and the flag
    // below stays false.
    mediaPlayer.value = MediaPlayer.create(context, note.soundResId)?.apply {
        isLooping = isLoopingEnabled.value
        // A looping player never completes, so its flag stays true until it is released.
        setOnCompletionListener { isSoundPlaying.value = false }
        start()
    }
    isSoundPlaying.value = mediaPlayer.value != null
}
