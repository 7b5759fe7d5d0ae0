/*
 * Declaration order sets the button rows and the statistics list; noteName must match the button
 * labels, since answers compare names.
 */
package com.example.appapguitar

import androidx.annotation.RawRes

/**
 * A note: its name, as on its button, and its sample in res/raw.
 */
enum class SoundNote(val noteName: String, @RawRes val soundResId: Int) {
    DO("Do", R.raw.note_do),
    RE("Re", R.raw.note_re),
    MI("Mi", R.raw.note_mi),
    FA("Fa", R.raw.note_fa),
    SOL("Sol", R.raw.note_sol),
    LA("La", R.raw.note_la),
    SI("Si", R.raw.note_si)
}
