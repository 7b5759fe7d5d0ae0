/*
 * Each label is the Spanish menu button text; the menu shows one button per entry, in declaration
 * order.
 */
package com.example.appapguitar

/**
 * Game modes of the menu. TIME_ATTACK and SURVIVAL have their own rules; PRACTICE is the
 * "other modes" of the training screen's comments.
 */
enum class GameMode(val label: String) {
    PRACTICE("Práctica"),
    TIME_ATTACK("Contrarreloj"),
    SURVIVAL("Supervivencia")
}
