/*
 * Renders a duration picker from a list of second counts and two callbacks, with no state of its
 * own beyond those constructor values. Each entry in timeOptions becomes a button that hands its
 * seconds value to onTimeSelected, and the cancel button calls onDismissRequest.
 */
package com.example.appapguitar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Card content of the time selection dialog: one button per duration and a dismiss button.
class TimeSelectionDialogContent(
    private val timeOptions: List<Int>,
    private val onDismissRequest: () -> Unit,
    private val onTimeSelected: (Int) -> Unit
) {

    /**
     * This is a member extension on ColumnScope, so it can only be called where both this instance
     * and a ColumnScope receiver are in scope.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Selecciona Duración (Contrarreloj)",
                style = MaterialTheme.typography.titleLarge
            )
            // An empty timeOptions leaves only the title and the cancel button, and duplicate
            // values give duplicate buttons. The click lambda is remembered per callback and
            // seconds pair, so recompositions reuse it until one of those changes.
            timeOptions.forEach { seconds ->
                val onTimeOptionClick = remember(onTimeSelected, seconds) { { onTimeSelected(seconds) } }
                Button(
                    onClick = onTimeOptionClick,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // For example, an option of 30 reads "30 Segundos".
                    Text(text = "$seconds Segundos")
                }
            }
            // align(End) overrides the column's centered alignment for this button only, placing
            // it at the trailing edge.
            TextButton(
                onClick = onDismissRequest,
                modifier = Modifier.align(Alignment.End)
            ) {
                Text(text = "Cancelar")
            }
        }
    }
}
