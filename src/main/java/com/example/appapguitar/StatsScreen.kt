/*
 * Per-note answer counts persist as two Int entries per note in a private SharedPreferences file;
 * updatePersistentStats adds one answer at a time and StatsScreen reads the totals.
 */
package com.example.appapguitar

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

private const val STATS_PREFERENCES = "estadisticas_notas"

/**
 * Keys use the enum constant's name, such as "LA_aciertos", not the display name, so renaming a
 * constant leaves its old counts behind.
 */
private fun correctKey(note: SoundNote) = "${note.name}_aciertos"
private fun totalKey(note: SoundNote) = "${note.name}_total"

// Stores one answer to the note in the app's SharedPreferences, so it outlives a restart.
fun updatePersistentStats(context: Context, note: SoundNote, isCorrect: Boolean) {
    val preferences = context.getSharedPreferences(STATS_PREFERENCES, Context.MODE_PRIVATE)
    // Each call reads both counts and writes them back: a stored 2 of 5 plus a wrong answer
    // becomes 2 of 6. apply() updates the in-memory values at once and writes the file later.
    preferences.edit()
        .putInt(correctKey(note), preferences.getInt(correctKey(note), 0) + if (isCorrect) 1 else 0)
        .putInt(totalKey(note), preferences.getInt(totalKey(note), 0) + 1)
        .apply()
}

/**
 * The statistics screen: each note with its persisted right and total answers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatsScreen(onGoBack: () -> Unit) {
    // Counts are read while composing and are not observed; a note never answered shows 0 of 0.
    val preferences = LocalContext.current.getSharedPreferences(STATS_PREFERENCES, Context.MODE_PRIVATE)
    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Estadísticas") }, navigationIcon = { StatsBackButtonContent(onGoBack)() })
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(16.dp)) {
            SoundNote.entries.forEach { note ->
                Text(
                    "${note.noteName} — aciertos: ${preferences.getInt(correctKey(note), 0)} de ${preferences.getInt(totalKey(note), 0)}",
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
