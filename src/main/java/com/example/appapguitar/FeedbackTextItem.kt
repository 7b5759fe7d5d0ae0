/*
 * Displays the current feedback message as centred title text inside a lazy list item. Both the
 * message and its colour are read from state, so the text recomposes whenever either one changes.
 */
package com.example.appapguitar

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.FeedbackTextItem(
    feedbackUserText: MutableState<String>,
    feedbackColor: State<Color>
) {
    // The fixed 48 dp height keeps the item the same size whether the message is empty, short or
    // long.
    Text(
        text = feedbackUserText.value,
        style = MaterialTheme.typography.titleMedium,
        color = feedbackColor.value,
        textAlign = TextAlign.Center,
        modifier = Modifier.height(48.dp)
    )
}
