package com.example.appapguitar

import android.content.Context

/**
 * Passes every argument unchanged to playNewNoteRequested, after a short pause.
 */
suspend fun delayedPlayNewNoteRequested(
    gameMode: GameMode,
    activeNotes: List<SoundNote>,
    timeAttackDurationInSeconds: Int,
    isTimeAttackFinished: androidx.compose.runtime.MutableState<Boolean>,
    isSurvivalGameOver: androidx.compose.runtime.MutableState<Boolean>,
    mediaPlayer: androidx.compose.runtime.MutableState<android.media.MediaPlayer?>,
    isSoundPlaying: androidx.compose.runtime.MutableState<Boolean>,
    currentCorrectNote: androidx.compose.runtime.MutableState<SoundNote?>,
    feedbackUserText: androidx.compose.runtime.MutableState<String>,
    answerFeedbackState: androidx.compose.runtime.MutableState<AnswerFeedbackState>,
    timeAttackTimerJob: androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    timeAttackRemainingTime: androidx.compose.runtime.MutableState<Int>,
    timeAttackScore: androidx.compose.runtime.MutableState<Int>,
    context: Context,
    isLoopingEnabled: androidx.compose.runtime.MutableState<Boolean>
) {
    // delay can be cancelled, so if the calling coroutine is cancelled within these 300 ms, the
    // next note is never requested.
    kotlinx.coroutines.delay(300)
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
