/*
 * Shows the closing panel of a training round as a lazy list item, choosing the title and the
 * final score from the game mode, and offers a button that restarts the same mode through
 * onPlayAgain.
 */
package com.example.appapguitar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.GuitarTrainingEndContent(
    gameMode: GameMode,
    onPlayAgain: (GameMode, Int) -> Unit,
    timeAttackDurationInSeconds: Int,
    timeAttackScore: MutableState<Int>,
    survivalScore: MutableState<Int>
) {
    Column(modifier = Modifier.padding(top = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Any mode other than TIME_ATTACK gets the second pair and shows survivalScore. Reading
        // the state values here makes the panel redraw when either score changes.
        val (endTitle, endScoreText) = if (gameMode == GameMode.TIME_ATTACK) {
            "¡Tiempo Agotado!" to "Puntuación Final: ${timeAttackScore.value}"
        } else {
            "¡Juego Terminado!" to "Puntuación Total: ${survivalScore.value}"
        }

        Text(endTitle, style = MaterialTheme.typography.headlineSmall, color = Color.Red)
        Text(endScoreText, style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.onBackground)
        Spacer(Modifier.height(16.dp))
        // The Int passed back is the time-attack duration in seconds, or 0 for any other mode.
        // With a 60-second setting, a restart calls onPlayAgain(TIME_ATTACK, 60).
        Button(onClick = { onPlayAgain(gameMode, if (gameMode == GameMode.TIME_ATTACK) timeAttackDurationInSeconds else 0) }) {
            Text("Intentar de nuevo ${gameMode.label}")
        }
    }
}
