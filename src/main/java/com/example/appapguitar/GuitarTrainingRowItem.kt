/*
 * Renders one row of note-answer buttons as an item inside a LazyColumn. The class keeps
 * references to all shared game state, as MutableState holders and a snapshot map, taken at
 * construction. invoke picks the row at the given index from items and draws one equally weighted
 * Button for each note name. Each button's onClick is the lambda returned by noteButtonClick,
 * which gets the note name plus every shared state. Buttons are enabled only while a question is
 * set and the current mode's end flag is not raised. Rows with fewer than four buttons are padded
 * with weighted Spacers so that button widths match full rows.
 */
package com.example.appapguitar

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * 練習画面における、ノートボタンの1行分（最大4つのボタン）を表すLazyColumnのアイテムです。
 *
 * @param items 全てのボタン行のリスト。
 * @param gameMode 現在のゲームモード。ボタンの有効/無効状態に影響。
 * @param context 現在のコンテキスト。
 * @param sessionNoteAccuracyMap このセッションで更新されるノートごとの正誤のマップ。
 * @param onUpdatePersistentStats 永続的な統計情報を更新するためのコールバック。
 * @param activeNotes 出題対象のノートのリスト。
 * @param coroutineScope ボタン押下時の処理に利用するコルーチンスコープ。
 * @param currentNote 現在の問題の正解ノート。これがnullの間はボタンを無効化。
 * @param isTimeAttackFinished タイムアタックが終了したかどうかを示すStateフラグ。
 * @param isSurvivalGameOver サバイバルモードがゲームオーバーになったかどうかを示すStateフラグ。
 * @param mediaPlayer 音声再生用のMediaPlayerインスタンス。
 * @param isSoundPlaying 音声再生中かどうかを示すStateフラグ。
 * @param feedbackUserText ユーザーが選択したノートの名前を表示するためのStateオブジェクト。
 * @param answerFeedback 回答の正誤状態（NONE, CORRECT, INCORRECT）を表すStateオブジェクト。
 * @param totalQuestionsAsked 出題された問題の総数。
 * @param consecutiveHits 現在の連続正解数（コンボ）。
 * @param totalCorrectAnswers 正解総数。
 * @param timeAttackScore タイムアタックのスコア。
 * @param survivalScore サバイバルモードのスコア。
 * @param remainingLives サバイバルモードの残りライフ。
 * @param timeAttackDurationInSeconds タイムアタックの制限時間（秒）。
 * @param timerJob タイムアタックのカウントダウンコルーチンの参照。
 * @param remainingTime タイムアタックの残り時間表示用Stateオブジェクト。
 * @param isLoopingEnabled ループ再生が有効かどうかを示すStateオブジェクト。
 */
class GuitarTrainingRowItem(
    // プロパティとしてパラメータを保持
    val items: List<List<String>>,
    val gameMode: GameMode,
    val context: Context,
    val sessionNoteAccuracyMap: SnapshotStateMap<SoundNote, Int>,
    val onUpdatePersistentStats: (SoundNote, Boolean) -> Unit,
    val activeNotes: List<SoundNote>,
    val coroutineScope: CoroutineScope,
    val currentNote: MutableState<SoundNote?>,
    val isTimeAttackFinished: MutableState<Boolean>,
    val isSurvivalGameOver: MutableState<Boolean>,
    val mediaPlayer: MutableState<MediaPlayer?>,
    val isSoundPlaying: MutableState<Boolean>,
    val feedbackUserText: MutableState<String>,
    val answerFeedback: MutableState<AnswerFeedbackState>,
    val totalQuestionsAsked: MutableState<Int>,
    val consecutiveHits: MutableState<Int>,
    val totalCorrectAnswers: MutableState<Int>,
    val timeAttackScore: MutableState<Int>,
    val survivalScore: MutableState<Int>,
    val remainingLives: MutableState<Int>,
    val timeAttackDurationInSeconds: Int,
    val timerJob: MutableState<Job?>,
    val remainingTime: MutableState<Int>,
    val isLoopingEnabled: MutableState<Boolean>
) {
    // invokeメソッドは LazyItemScope.() から直接パラメータを受け取るようにする
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) { // scopeは必要な場合のみ使用
        // index must lie within the bounds of items, or List.get throws IndexOutOfBoundsException.
        val buttonsInThisRow = items[index]
        // noteButtonClick is called during composition, so every recomposition builds a fresh
        // onClick for each button, holding the current gameMode and note name. In the enabled
        // check, a mode's flag counts only in its own mode. For example, in TIME_ATTACK with
        // isTimeAttackFinished true, every button is disabled even though currentNote is set. In
        // SURVIVAL the time-attack flag is ignored. Because every child has weight 1f, the width
        // left after the 8.dp gaps is split equally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // 行内の各ノートにボタンを1つずつ配置
            buttonsInThisRow.forEach { noteName ->
                Button(
                    onClick = noteButtonClick(
                        gameMode,
                        noteName,
                        context,
                        sessionNoteAccuracyMap,
                        onUpdatePersistentStats,
                        activeNotes,
                        coroutineScope,
                        currentNote,
                        isTimeAttackFinished,
                        isSurvivalGameOver,

                        mediaPlayer,
                        isSoundPlaying,
                        feedbackUserText,
                        answerFeedback,
                        totalQuestionsAsked,
                        consecutiveHits,
                        totalCorrectAnswers,
                        timeAttackScore,
                        survivalScore,
                        remainingLives,
                        timeAttackDurationInSeconds,
                        timerJob,
                        remainingTime,
                        isLoopingEnabled
                    ),
                    modifier = Modifier
                        .weight(1f), // 均等に幅を分け合う
                    enabled = currentNote.value != null &&
                            !(gameMode == GameMode.TIME_ATTACK && isTimeAttackFinished.value) &&
                            !(gameMode == GameMode.SURVIVAL && isSurvivalGameOver.value)
                ) {
                    // The label is the raw string from items, and the same string is the note name
                    // handed to noteButtonClick.
                    Text(text = noteName)
                }
            }
            // 配置するボタンの数が4つ未満の場合にスペースを追加
            if (buttonsInThisRow.size < 4 && buttonsInThisRow.isNotEmpty()) {
                // Example: a last row with 3 notes gets 4 - 3 = 1 Spacer, so each button keeps a
                // quarter of the width, as in full rows. An empty row gets no Spacers. A row with
                // more than 4 notes skips padding, and all its buttons share the width.
                val emptyCellSpan = 4 - buttonsInThisRow.size
                // ボタンと同じweightを持つSpacerを挿入
                repeat(emptyCellSpan) {
                    // A Spacer draws nothing; it only takes up one button slot of width.
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}
