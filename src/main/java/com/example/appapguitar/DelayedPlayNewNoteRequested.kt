/*
 * Waits a fixed 300 milliseconds and then calls playNewNoteRequested, passing each of its sixteen
 * parameters unchanged to the parameter of the same name. The pause puts a short gap before a new
 * note request is carried out.
 */
package com.example.appapguitar

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * This is a suspending function, so it can only be called from a coroutine, and the caller's
 * coroutine controls when it runs. The coroutineScope argument is not used here; it is only handed
 * on to playNewNoteRequested.
 */
suspend fun delayedPlayNewNoteRequested(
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
    // Suspends without blocking the thread. If the calling coroutine is cancelled during the wait,
    // delay throws CancellationException and playNewNoteRequested is never reached.
    delay(300)
    // Named arguments tie each value to its matching parameter. Without them, the several
    // MutableState<Boolean> and MutableState<Int> arguments could be swapped silently if either
    // parameter list were reordered.
    playNewNoteRequested(
        gameMode = gameMode,
        activeNotes = activeNotes,
        timeAttackDurationInSeconds = timeAttackDurationInSeconds,
        isTimeAttackFinished = isTimeAttackFinished,
        isSurvivalGameOver = isSurvivalGameOver,
        mediaPlayer = mediaPlayer,
        isSoundPlaying = isSoundPlaying,
        currentCorrectNote = currentCorrectNote,
        feedbackUserText = feedbackUserText,
        answerFeedbackState = answerFeedbackState,
        timeAttackTimerJob = timeAttackTimerJob,
        coroutineScope = coroutineScope,
        timeAttackRemainingTime = timeAttackRemainingTime,
        timeAttackScore = timeAttackScore,
        context = context,
        isLoopingEnabled = isLoopingEnabled
    )
}
