/*
 * Collects every Compose root view as it is created, dialog windows included, and searches the
 * semantics trees of those still attached. Nodes are matched by text, content description or test
 * tag. A click runs the node's OnClick action, then idles the main looper so recomposition and due
 * coroutines run.
 */
package com.example.appapguitar

import android.os.Looper.getMainLooper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsProperties as P
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives Compose under Robolectric without ui-test: every Compose root, its semantics, click by text. */
object Ui {
    private val roots = mutableListOf<ViewRootForTest>()
    /**
     * The property makes kotlinx.coroutines delays run on the main dispatcher, so they follow the
     * looper clock that idle() advances; clearing roots drops views from earlier tests.
     */
    fun start() { System.setProperty("kotlinx.coroutines.main.delay", "true"); roots.clear(); ViewRootForTest.onViewCreatedCallback = { roots += it } }
    fun idle(ms: Long = 0) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
    /**
     * Detached roots, such as a closed dialog, are skipped.
     */
    private fun nodes() = roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    private fun SemanticsNode.words() = config.getOrNull(P.Text).orEmpty().map { "$it" } +
        config.getOrNull(P.ContentDescription).orEmpty() + listOfNotNull(config.getOrNull(P.TestTag))
    fun texts() = nodes().flatMap { it.config.getOrNull(P.Text).orEmpty().map { t -> "$t" } }
    /**
     * Nodes are tried in tree order; first throws NoSuchElementException when nothing matches.
     */
    private fun node(word: String?) = nodes().first { if (word == null) OnClick in it.config && it.words().isEmpty() else word in it.words() }
    /** Clicks by word; with null, the first control that has none (an icon button, a switch). */
    fun click(word: String?) { node(word).config[OnClick].action!!(); idle() }
    /**
     * A node counts as enabled when it has no Disabled property.
     */
    fun enabled(word: String) = P.Disabled !in node(word).config
}
