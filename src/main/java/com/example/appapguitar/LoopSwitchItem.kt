/*
 * Draws a labelled switch that turns sound looping on or off. Toggling the switch writes the new
 * value to the shared isLoopingEnabled state and applies it at once to the current MediaPlayer, if
 * there is one. While looping is on, the switch thumb shows a small filled dot.
 */
package com.example.appapguitar

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.LoopSwitchItem(
    isLoopingEnabled: MutableState<Boolean>,
    mediaPlayer: MutableState<MediaPlayer?>
) {
    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Sonido en Bucle:",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The player update uses a null-safe call. When mediaPlayer holds null, only
        // isLoopingEnabled changes, and that flag is the sole record of the choice until a player
        // exists.
        Switch(
            checked = isLoopingEnabled.value,
            onCheckedChange = { shouldLoop ->
                isLoopingEnabled.value = shouldLoop
                mediaPlayer.value?.isLooping = shouldLoop
            },
            thumbContent = {
                if (isLoopingEnabled.value) {
                    // The dot is a Spacer sized to the switch icon size and given a circular
                    // background in the primary colour. When looping is off, this lambda draws
                    // nothing and the default thumb is shown.
                    Spacer(
                        modifier = Modifier
                            .size(SwitchDefaults.IconSize)
                            .padding(2.dp)
                            .background(MaterialTheme.colorScheme.primary, CircleShape)
                    )
                }
            }
        )
    }
}
