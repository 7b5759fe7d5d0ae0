/*
 * Hosts the app's Compose tree and switches between the menu, the training screen and the
 * statistics screen with plain remembered flags. Statistics win, then a chosen mode; otherwise the
 * menu shows. Time attack first opens a dialog to pick seconds, the other modes start at once, and
 * every start goes through startRound.
 */
package com.example.appapguitar

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole app sits in a MaterialTheme and a full-screen Surface, so its text and buttons
        // take the theme's styles.
        setContent {
            MaterialTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    AppApGuitarApp()
                }
            }
        }
    }
}

/**
 * Moves between the menu, the training screen and the statistics screen. Each round of training
 * gets its own key, so "Intentar de nuevo" starts from fresh states.
 */
@Composable
fun AppApGuitarApp() {
    val context = LocalContext.current
    var gameMode by remember { mutableStateOf<GameMode?>(null) }
    // Other modes pass 0, so this only matters for time attack.
    var timeAttackDurationInSeconds by remember { mutableStateOf(0) }
    var round by remember { mutableStateOf(0) }
    var showStats by remember { mutableStateOf(false) }
    var showTimeSelection by remember { mutableStateOf(false) }
    // Incrementing round is what gives a replay with the same mode and seconds a new keyed screen;
    // without it the finished screen and its state would stay. For example, replaying a 30 s round
    // calls this with TIME_ATTACK and 30, and only round changes.
    val startRound: (GameMode, Int) -> Unit = { mode, seconds ->
        timeAttackDurationInSeconds = seconds
        gameMode = mode
        round++
    }

    // Copied to a local val because a delegated var cannot be smart cast to non-null in the branch
    // below.
    val mode = gameMode
    when {
        showStats -> StatsScreen(onGoBack = { showStats = false })
        mode != null -> key(round) {
            // Setting gameMode to null removes this screen from composition, which cancels its
            // coroutine scope and runs its disposal effect.
            GuitarTrainingScreen(
                gameMode = mode,
                timeAttackDurationInSeconds = timeAttackDurationInSeconds,
                onUpdatePersistentStats = { note, isCorrect -> updatePersistentStats(context, note, isCorrect) },
                onPlayAgain = startRound,
                onGoBackToMenu = { gameMode = null }
            )
        }
        else -> Column(
            modifier = Modifier.fillMaxSize().padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("AppApGuitar", style = MaterialTheme.typography.headlineLarge)
            // A new GameMode entry gets a menu button automatically and starts with 0 seconds.
            GameMode.entries.forEach { menuMode ->
                Button(
                    onClick = {
                        if (menuMode == GameMode.TIME_ATTACK) showTimeSelection = true else startRound(menuMode, 0)
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(menuMode.label)
                }
            }
            Button(onClick = { showStats = true }, modifier = Modifier.fillMaxWidth()) {
                Text("Estadísticas")
            }
        }
    }

    // Drawn after the branch, so the dialog sits over the menu; dismissing it only hides it.
    if (showTimeSelection) {
        val onDismissRequest = { showTimeSelection = false }
        Dialog(onDismissRequest = onDismissRequest) {
            Card {
                // The offered durations are 30, 60 and 90 seconds; a choice closes the dialog
                // before starting the round, so it does not stay over the training screen.
                with(TimeSelectionDialogContent(listOf(30, 60, 90), onDismissRequest) { seconds ->
                    showTimeSelection = false
                    startRound(GameMode.TIME_ATTACK, seconds)
                }) { invoke() }
            }
        }
    }
}
