/*
 * A single test used as a runner: it sets up the player the same way as MainActivityTest, prints
 * every text of the first screen and checks nothing.
 */
package com.example.appapguitar

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

/** Starts MainActivity under Robolectric and prints what its screen shows: `mvn -B test -Dtest=StartApp`. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // The host's part: Robolectric's player decodes nothing, so each sample is said to last a second.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        Ui.start()
        // setup() takes the activity through to resumed, so the menu is composed before idling.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Ui.idle()
        println("AppApGuitar muestra: " + Ui.texts().joinToString(" | "))
    }
}
