/*
 * The screen maps each state to a feedback color: green, red or the default.
 */
package com.example.appapguitar

// 回答の正誤状態: まだ回答なし、正解、不正解
enum class AnswerFeedbackState {
    NONE,
    CORRECT,
    INCORRECT
}
