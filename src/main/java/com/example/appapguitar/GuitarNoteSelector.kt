/*
 * A singleton, so lastNote is shared by every screen and test until reset() clears it.
 */
package com.example.appapguitar

/**
 * Shared picker of the next note to ask. It does not ask the same note twice in a row unless only
 * one note is active; reset() forgets the last note so a later session starts fresh.
 */
object GuitarNoteSelector {
    var lastNote: SoundNote? = null
        private set

    /**
     * An empty list makes random() throw NoSuchElementException.
     */
    fun nextNote(activeNotes: List<SoundNote>): SoundNote =
        activeNotes.filter { it != lastNote }.ifEmpty { activeNotes }.random().also { lastNote = it }

    fun reset() {
        lastNote = null
    }
}
