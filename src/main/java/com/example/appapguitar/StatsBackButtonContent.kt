/*
 * Wraps a back-arrow IconButton as a callable Composable. Clicking it runs the onGoBack lambda
 * given at construction, passed through unchanged.
 */
package com.example.appapguitar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * 統計画面に表示される「戻る」ボタンのComposableをカプセル化するクラス。
 *
 * @param onGoBack 戻る操作のためのラムダ。
 */
internal class StatsBackButtonContent(
    private val onGoBack: () -> Unit
) {
    // invoke演算子を使って、アクションをComposableにする
    @Composable
    operator fun invoke() {
        // The icon has no contentDescription, so it carries no text label.
        IconButton(
            onClick = onGoBack,
            content = {
                // 戻るアイコンを描画
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        )
    }
}
