/*
 * Runs one round of training. Every piece of session state is a remembered MutableState created
 * here and handed by reference to playNewNoteRequested and GuitarTrainingRowItem. Whatever writes
 * those states, this composable only redraws from them. The first note is requested once on entry,
 * and the countdown and later requests run in coroutineScope.
 */
package com.example.appapguitar

import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job

/**
 * Starting lives for survival, also passed to the lives row.
 */
const val SURVIVAL_INITIAL_LIVES = 3

/**
 * The training screen: the first commit's items in a LazyColumn. The first note is asked on
 * entry; leaving the screen runs GuitarTrainingDisposeEffect.
 */
@Composable
fun GuitarTrainingScreen(
    gameMode: GameMode,
    timeAttackDurationInSeconds: Int,
    onUpdatePersistentStats: (SoundNote, Boolean) -> Unit,
    onPlayAgain: (GameMode, Int) -> Unit,
    onGoBackToMenu: () -> Unit
) {
    val context = LocalContext.current
    // This scope is cancelled when the screen leaves composition, which also stops the countdown
    // and any next-note request still waiting.
    val coroutineScope = rememberCoroutineScope()
    // All seven notes are active; the rows, the selector and the click handlers share this one
    // list.
    val activeNotes = SoundNote.entries
    val sessionNoteAccuracyMap = remember { mutableStateMapOf<SoundNote, Int>() }
    // Null means no note is waiting for an answer: before the first request, during the pause
    // after an answer and after the round ends; clicks are ignored then.
    val currentNote = remember { mutableStateOf<SoundNote?>(null) }
    val isTimeAttackFinished = remember { mutableStateOf(false) }
    val isSurvivalGameOver = remember { mutableStateOf(false) }
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    val isSoundPlaying = remember { mutableStateOf(false) }
    val feedbackUserText = remember { mutableStateOf("") }
    val answerFeedback = remember { mutableStateOf(AnswerFeedbackState.NONE) }
    val totalQuestionsAsked = remember { mutableStateOf(0) }
    val consecutiveHits = remember { mutableStateOf(0) }
    val totalCorrectAnswers = remember { mutableStateOf(0) }
    val timeAttackScore = remember { mutableStateOf(0) }
    val survivalScore = remember { mutableStateOf(0) }
    val remainingLives = remember { mutableStateOf(SURVIVAL_INITIAL_LIVES) }
    // Stays null until the first time-attack request, which uses that null to start the countdown
    // exactly once.
    val timerJob = remember { mutableStateOf<Job?>(null) }
    // Starts at the chosen duration, which is 0 outside time attack.
    val remainingTime = remember { mutableStateOf(timeAttackDurationInSeconds) }
    val isLoopingEnabled = remember { mutableStateOf(false) }
    // Recomputed only when answerFeedback changes; Unspecified leaves the feedback text in its
    // style's color.
    val feedbackColor = remember {
        derivedStateOf {
            when (answerFeedback.value) {
                AnswerFeedbackState.CORRECT -> Color(0xFF2E7D32)
                AnswerFeedbackState.INCORRECT -> Color.Red
                AnswerFeedbackState.NONE -> Color.Unspecified
            }
        }
    }

    // Keyed on Unit, it runs once each time the screen enters composition; a replay is a new entry
    // because the caller keys the screen by round.
    LaunchedEffect(Unit) {
        playNewNoteRequested(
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
    DisposableEffect(Unit) { GuitarTrainingDisposeEffect(mediaPlayer, isSoundPlaying, timerJob) }

    // Seven names in fours give two rows, [Do, Re, Mi, Fa] and [Sol, La, Si], so two row items are
    // emitted below.
    val noteRows = activeNotes.map { it.noteName }.chunked(4)
    // It receives the state holders rather than their values, so reads through them always see the
    // current round.
    val rowItem = GuitarTrainingRowItem(
        noteRows, gameMode, context, sessionNoteAccuracyMap, onUpdatePersistentStats, activeNotes,
        coroutineScope, currentNote, isTimeAttackFinished, isSurvivalGameOver, mediaPlayer,
        isSoundPlaying, feedbackUserText, answerFeedback, totalQuestionsAsked, consecutiveHits,
        totalCorrectAnswers, timeAttackScore, survivalScore, remainingLives,
        timeAttackDurationInSeconds, timerJob, remainingTime, isLoopingEnabled
    )
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Shown in every mode; for example, one right and then one wrong answer reads "Aciertos: 1
        // de 2 · Racha: 0".
        item {
            Text(
                "Aciertos: ${totalCorrectAnswers.value} de ${totalQuestionsAsked.value} · Racha: ${consecutiveHits.value}",
                style = MaterialTheme.typography.titleMedium
            )
        }
        // Only time attack and survival add a header; practice adds nothing here.
        when (gameMode) {
            GameMode.TIME_ATTACK -> item {
                Text("Tiempo: ${remainingTime.value} s", style = MaterialTheme.typography.headlineSmall)
                Text("Puntuación: ${timeAttackScore.value}", style = MaterialTheme.typography.headlineSmall)
            }
            GameMode.SURVIVAL -> item { GuitarTrainingLivesRow(SURVIVAL_INITIAL_LIVES, remainingLives, survivalScore) }
            else -> Unit
        }
        item { FeedbackTextItem(feedbackUserText, feedbackColor) }
        items(noteRows.size) { index -> rowItem(this, index) }
        // Practice never sets either flag, so it never shows end content.
        if (isTimeAttackFinished.value || isSurvivalGameOver.value) {
            item {
                GuitarTrainingEndContent(gameMode, onPlayAgain, timeAttackDurationInSeconds, timeAttackScore, survivalScore)
            }
        }
        item { LoopSwitchItem(isLoopingEnabled, mediaPlayer) }
        item { GuitarTrainingMenuButton(onGoBackToMenu, timerJob) }
    }
}
