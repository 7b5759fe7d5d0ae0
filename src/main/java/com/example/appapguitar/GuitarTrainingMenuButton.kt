/*
 * Provides the button that leaves a training round for the menu, stopping the shared timer
 * coroutine first.
 */
package com.example.appapguitar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.Job

@Composable
fun LazyItemScope.GuitarTrainingMenuButton(
    onGoBackToMenu: () -> Unit,
    timerJob: MutableState<Job?>
) {
    Button(
        onClick = {
            timerJob.value?.cancel()
            onGoBackToMenu()
        },
        modifier = Modifier.padding(top = 8.dp)
    ) {
        Text("Volver al Menú")
    }
}
