/*
 * Builds the click handler for one note button from the screen's shared states. Each click grades
 * the chosen name against the asked note, updates session counters and persisted statistics,
 * applies the mode's rule, clears the asked note and, unless the round has ended, launches the
 * request for the next one.
 */
package com.example.appapguitar

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The click of the note button named noteName. It shows the chosen name, sets right or wrong,
 * counts the answer, scores or costs a life by mode, blocks the buttons until the next note and
 * asks that note unless the round is over. Without an asked note it does nothing.
 */
fun noteButtonClick(
    gameMode: GameMode,
    noteName: String,
    context: Context,
    sessionNoteAccuracyMap: SnapshotStateMap<SoundNote, Int>,
    onUpdatePersistentStats: (SoundNote, Boolean) -> Unit,
    activeNotes: List<SoundNote>,
    coroutineScope: CoroutineScope,
    currentNote: MutableState<SoundNote?>,
    isTimeAttackFinished: MutableState<Boolean>,
    isSurvivalGameOver: MutableState<Boolean>,
    mediaPlayer: MutableState<MediaPlayer?>,
    isSoundPlaying: MutableState<Boolean>,
    feedbackUserText: MutableState<String>,
    answerFeedback: MutableState<AnswerFeedbackState>,
    totalQuestionsAsked: MutableState<Int>,
    consecutiveHits: MutableState<Int>,
    totalCorrectAnswers: MutableState<Int>,
    timeAttackScore: MutableState<Int>,
    survivalScore: MutableState<Int>,
    remainingLives: MutableState<Int>,
    timeAttackDurationInSeconds: Int,
    timerJob: MutableState<Job?>,
    remainingTime: MutableState<Int>,
    isLoopingEnabled: MutableState<Boolean>
): () -> Unit = click@{
    // Because the asked note is cleared after each answer, repeat clicks during the pause count
    // nothing, so one question is graded once.
    val correctNote = currentNote.value ?: return@click
    // Grading compares display names, so a button label must equal its note's noteName exactly.
    val isCorrect = noteName == correctNote.noteName
    // The feedback shows the chosen name, right or wrong, not the answer.
    feedbackUserText.value = noteName
    answerFeedback.value = if (isCorrect) AnswerFeedbackState.CORRECT else AnswerFeedbackState.INCORRECT

    // 正誤の集計（セッションと永続統計）
    totalQuestionsAsked.value++
    if (isCorrect) {
        totalCorrectAnswers.value++
        consecutiveHits.value++
        sessionNoteAccuracyMap[correctNote] = (sessionNoteAccuracyMap[correctNote] ?: 0) + 1
    } else {
        consecutiveHits.value = 0
    }
    // Called for every graded answer in every mode, keyed by the asked note, not the chosen one.
    onUpdatePersistentStats(correctNote, isCorrect)

    when (gameMode) {
        // A wrong answer in time attack costs nothing.
        GameMode.TIME_ATTACK -> if (isCorrect) timeAttackScore.value++
        GameMode.SURVIVAL -> if (isCorrect) {
            survivalScore.value++
        } else if (--remainingLives.value <= 0) {
            isSurvivalGameOver.value = true
            // No further note will be asked, so the last sample is released here.
            stopAndReleaseMediaPlayer(mediaPlayer = mediaPlayer, isSoundPlaying = isSoundPlaying)
        }
        else -> Unit
    }

    // 次の出題まではボタンを無効化
    currentNote.value = null
    // playNewNoteRequested checks both flags again, so a round that ends during the pause still
    // asks nothing.
    if (!isTimeAttackFinished.value && !isSurvivalGameOver.value) {
        coroutineScope.launch {
            delayedPlayNewNoteRequested(
                gameMode = gameMode,
                activeNotes = activeNotes,
                timeAttackDurationInSeconds = timeAttackDurationInSeconds,
                isTimeAttackFinished = isTimeAttackFinished,
                isSurvivalGameOver = isSurvivalGameOver,
                mediaPlayer = mediaPlayer,
                isSoundPlaying = isSoundPlaying,
                currentCorrectNote = currentNote,
                feedbackUserText = feedbackUserText,
                answerFeedbackState = answerFeedback,
                timeAttackTimerJob = timerJob,
                coroutineScope = coroutineScope,
                timeAttackRemainingTime = remainingTime,
                timeAttackScore = timeAttackScore,
                context = context,
                isLoopingEnabled = isLoopingEnabled
            )
        }
    }
}
