/*
 * Launches the real activity under Robolectric and plays it through Ui, clicking by visible text
 * and advancing the paused main looper so that delays pass. Every MediaPlayer the app creates is
 * collected in players, so the tests can check how many samples were made and whether each was
 * started or released. The asked note is read from GuitarNoteSelector, since the screen does not
 * name it before an answer.
 */
package com.example.appapguitar

import android.media.MediaPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** The jobs, run from MainActivity as a phone user runs them. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val players = mutableListOf<MediaPlayer>()
    /**
     * Lazy, so start() registers Ui's root callback before the activity builds its views.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }

    @Before
    fun start() {
        // Each sample is reported as lasting 1000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        Ui.start()
        activity
        Ui.idle()
    }

    private fun asked() = GuitarNoteSelector.lastNote!!.noteName
    /**
     * With seven notes there is always another one to answer wrongly.
     */
    private fun wrong() = SoundNote.entries.first { it.noteName != asked() }.noteName
    private fun shows(vararg texts: String) = Ui.texts().containsAll(texts.toList())

    /** Answers, then waits the pause after which the next note is asked. */
    private fun answer(noteName: String) {
        Ui.click(noteName)
        Ui.idle(300)
    }

    @Test
    fun startShowsTheMenu() {
        assertTrue(shows("Práctica", "Contrarreloj", "Supervivencia", "Estadísticas"))
    }

    @Test
    fun practiceAnswersRightAndWrong() {
        Ui.click("Práctica")
        // A single started player shows that the first note played on entry.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.single()).state)
        val first = asked()
        Ui.click(first)
        // The name appears twice: on its button and as the feedback.
        assertEquals(2, Ui.texts().count { it == first })
        assertTrue(shows("Aciertos: 1 de 1 · Racha: 1"))
        // The buttons stay disabled during the pause, until the next note is asked.
        assertFalse(Ui.enabled(wrong()))
        Ui.idle(300)
        assertEquals(2, players.size)
        assertTrue(Ui.enabled(wrong()))
        answer(wrong())
        assertTrue(shows("Aciertos: 1 de 2 · Racha: 0"))
    }

    @Test
    fun timeAttackCountsDownToTheEndAndPlaysAgain() {
        Ui.click("Contrarreloj")
        Ui.click("30 Segundos")
        answer(asked())
        // 300 ms is under one tick, so the clock still shows 30.
        assertTrue(shows("Tiempo: 30 s", "Puntuación: 1"))
        // 31 s covers all 30 one-second ticks.
        Ui.idle(31_000)
        assertTrue(shows("Tiempo: 0 s", "¡Tiempo Agotado!", "Puntuación Final: 1"))
        assertFalse(Ui.enabled("Do"))
        // END means the last player was released when time ran out.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.last()).state)
        Ui.click("Intentar de nuevo Contrarreloj")
        assertTrue(shows("Tiempo: 30 s", "Puntuación: 0"))
        assertTrue(Ui.enabled("Do"))
    }

    @Test
    fun timeSelectionCancelStaysOnTheMenu() {
        Ui.click("Contrarreloj")
        Ui.click("Cancelar")
        assertFalse(shows("Cancelar"))
        assertTrue(shows("Práctica"))
    }

    @Test
    fun survivalEndsWithTheLastLifeAndPlaysAgain() {
        Ui.click("Supervivencia")
        answer(asked())
        // Lives go from 3 to 1; the game is not yet over.
        repeat(2) { answer(wrong()) }
        assertFalse(shows("¡Juego Terminado!"))
        answer(wrong())
        assertTrue(shows("¡Juego Terminado!", "Puntuación Total: 1"))
        // No new note was asked, so asked() is still the last note, and its button is disabled.
        assertFalse(Ui.enabled(asked()))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.last()).state)
        Ui.click("Intentar de nuevo Supervivencia")
        assertTrue(shows("Puntuación: 0"))
        assertTrue(Ui.enabled("Do"))
    }

    @Test
    fun loopSwitchLoopsTheCurrentAndTheNextSamples() {
        Ui.click("Práctica")
        // Null clicks the first wordless control here, the loop switch.
        Ui.click(null)
        assertTrue(players.single().isLooping)
        answer(asked())
        assertTrue(players.last().isLooping)
    }

    @Test
    fun menuButtonReleasesThePlayerAndReturnsToTheMenu() {
        Ui.click("Práctica")
        Ui.click("Volver al Menú")
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.single()).state)
        // Leaving the screen cleared the selector's last note.
        assertNull(GuitarNoteSelector.lastNote)
        assertTrue(shows("Práctica", "Estadísticas"))
    }

    @Test
    fun statisticsShowThePersistedAnswersAfterARestart() {
        Ui.click("Práctica")
        val note = asked()
        answer(note)
        Ui.click("Volver al Menú")
        Ui.click("Estadísticas")
        assertTrue(shows("$note — aciertos: 1 de 1"))
        // Here null clicks the back button.
        Ui.click(null)
        assertTrue(shows("Práctica"))
        // Recreating the activity drops all Compose state; the counts come back from
        // SharedPreferences.
        activity.recreate()
        Ui.idle()
        Ui.click("Estadísticas")
        assertTrue(shows("$note — aciertos: 1 de 1"))
    }
}
