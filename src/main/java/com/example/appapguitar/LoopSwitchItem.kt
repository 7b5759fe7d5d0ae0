package com.example.appapguitar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp

/**
 * Composes a row with a label and a switch that keeps the loop flag and the current player's
 * looping setting the same.
 */
@androidx.compose.runtime.Composable
fun androidx.compose.foundation.lazy.LazyItemScope.LoopSwitchItem(
    isLoopingEnabled: androidx.compose.runtime.MutableState<Boolean>,
    mediaPlayer: androidx.compose.runtime.MutableState<android.media.MediaPlayer?>
) {
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier.padding(top = 8.dp),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        Text(
            text = "Sonido en Bucle:",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyMedium
        )
        androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.width(8.dp))
        // A toggle writes the flag first, then the player. With no player yet, only the flag
        // changes.
        Switch(
            checked = isLoopingEnabled.value,
            onCheckedChange = { shouldLoop ->
                isLoopingEnabled.value = shouldLoop
                mediaPlayer.value?.isLooping = shouldLoop
            },
            thumbContent = {
                if (isLoopingEnabled.value) {
                    // The dot is drawn only while looping is on, so the switch thumb has no dot
                    // when it is off.
                    androidx.compose.foundation.layout.Spacer(
                        modifier = androidx.compose.ui.Modifier
                            .size(SwitchDefaults.IconSize)
                            .padding(2.dp)
                            .background(MaterialTheme.colorScheme.primary, CircleShape)
                    )
                }
            }
        )
    }
}
