/*
 * Draws the survival status: a row of hearts, one for each starting life and tinted by how many
 * lives remain, followed by the running score. Both values come from shared mutable state, so the
 * row redraws when the game updates them.
 */
package com.example.appapguitar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.GuitarTrainingLivesRow(
    initialLives: Int,
    remainingLives: MutableState<Int>,
    survivalScore: MutableState<Int>
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Vidas: ", style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.onBackground)
        // One heart per initial life; lost lives are drawn gray
        for (i in 1..initialLives) {
            Icon(
                imageVector = Icons.Filled.Favorite,
                contentDescription = "Vida",
                modifier = Modifier.size(30.dp),
                tint = if (i <= remainingLives.value) Color.Red else Color.Gray
            )
        }
    }
    Text("Puntuación: ${survivalScore.value}", style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.onBackground)
}
