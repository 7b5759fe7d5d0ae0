/*
 * Calls noteButtonClick directly with hand-made states instead of a screen, and records persisted
 * answers in a list rather than in SharedPreferences. The fields are shared by the clicks of one
 * test, so their effects add up. Each click clears currentNote, so the test sets LA again before
 * the next one.
 */
package com.example.appapguitar

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules of a note button's click and of the next note's choice. */
@RunWith(RobolectricTestRunner::class)
class NoteButtonClickTest {
    private val currentNote = mutableStateOf<SoundNote?>(SoundNote.LA)
    private val answerFeedback = mutableStateOf(AnswerFeedbackState.NONE)
    private val totalQuestionsAsked = mutableStateOf(0)
    private val timeAttackScore = mutableStateOf(0)
    private val survivalScore = mutableStateOf(0)
    private val remainingLives = mutableStateOf(SURVIVAL_INITIAL_LIVES)
    private val sessionNoteAccuracyMap = mutableStateMapOf<SoundNote, Int>()
    private val persisted = mutableListOf<Pair<SoundNote, Boolean>>()

    /**
     * Builds the handler and invokes it at once; the round-over flags are fresh false states on
     * every call.
     */
    private fun click(gameMode: GameMode, noteName: String) = noteButtonClick(
        gameMode, noteName, RuntimeEnvironment.getApplication(), sessionNoteAccuracyMap,
        { note, isCorrect -> persisted += note to isCorrect }, SoundNote.entries, MainScope(), currentNote,
        mutableStateOf(false), mutableStateOf(false), mutableStateOf(null), mutableStateOf(false),
        mutableStateOf(""), answerFeedback, totalQuestionsAsked, mutableStateOf(0), mutableStateOf(0),
        timeAttackScore, survivalScore, remainingLives, 30, mutableStateOf(null), mutableStateOf(30),
        mutableStateOf(false)
    )()

    @Test
    fun onlySurvivalCostsLivesAndTheSessionMapCountsRightAnswers() {
        click(GameMode.TIME_ATTACK, "La")
        assertEquals(AnswerFeedbackState.CORRECT, answerFeedback.value)
        currentNote.value = SoundNote.LA
        click(GameMode.TIME_ATTACK, "Do")
        currentNote.value = SoundNote.LA
        click(GameMode.PRACTICE, "Do")
        assertEquals(AnswerFeedbackState.INCORRECT, answerFeedback.value)
        // One time-attack hit scores 1; there was no survival click, so the survival score is 0
        // and no life is lost.
        assertEquals(
            listOf(1, 0, SURVIVAL_INITIAL_LIVES),
            listOf(timeAttackScore.value, survivalScore.value, remainingLives.value)
        )
        // Only the first, correct click adds to the session map.
        assertEquals(mapOf(SoundNote.LA to 1), sessionNoteAccuracyMap.toMap())
        // Every record names the asked note LA, together with whether the answer was right.
        assertEquals(listOf(SoundNote.LA to true, SoundNote.LA to false, SoundNote.LA to false), persisted)
        // The click cleared the asked note: a click before the next one counts nothing.
        click(GameMode.PRACTICE, "La")
        // Still 3: the fourth click found no asked note.
        assertEquals(3, totalQuestionsAsked.value)
    }

    @Test
    fun selectorNeverAsksTheSameNoteTwiceInARowUnlessItIsTheOnlyOne() {
        // With seven notes, excluding the last one always leaves six to choose from.
        var last = GuitarNoteSelector.nextNote(SoundNote.entries)
        repeat(50) {
            val next = GuitarNoteSelector.nextNote(SoundNote.entries)
            assertNotEquals(last, next)
            last = next
        }
        // A one-note list leaves nothing after the filter, so ifEmpty falls back and the same note
        // repeats.
        assertEquals(last, GuitarNoteSelector.nextNote(listOf(last)))
    }
}
