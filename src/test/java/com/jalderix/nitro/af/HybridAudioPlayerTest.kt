/*
 * Tests the player's timer and its position queries with no service or controller. Time passes by
 * idling the main looper for whole seconds. Each tick or action is recorded as a string that names
 * its timer, so the order of events across two timers can be compared.
 */
package com.jalderix.nitro.af

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HybridAudioPlayerTest {
  private lateinit var player: HybridAudioPlayer
  private val events = mutableListOf<String>()

  @Before
  fun createPlayer() {
    AFOnLoad.initializeNative()
    player = HybridAudioPlayer()
  }

  private fun start(seconds: Double, name: String) =
      player.startTimer(
          TimerParams(seconds, ""),
          { elapsed, remaining -> events += "$name $elapsed $remaining" },
          { events += "$name action" })

  private fun passSeconds(seconds: Long) =
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

  @Test
  fun timerTicksEachSecondThenRunsTheActionOnce() {
    start(3.0, "a")
    passSeconds(10)
    // A 3-second timer ticks at elapsed 0, 1 and 2 with 3, 2 and 1 remaining, then runs its action
    // once, and nothing more happens in the remaining seconds.
    assertEquals(listOf("a 0.0 3.0", "a 1.0 2.0", "a 2.0 1.0", "a action"), events)
  }

  @Test
  fun newTimerReplacesTheRunningOneAndCancelStopsIt() {
    start(5.0, "a")
    passSeconds(1)
    // Starting b one second into a stops a. cancelTimer then stops b before its action, so no
    // action appears.
    start(2.0, "b")
    passSeconds(1)
    player.cancelTimer()
    passSeconds(10)
    assertEquals(listOf("a 0.0 5.0", "a 1.0 4.0", "b 0.0 2.0", "b 1.0 1.0"), events)
  }

  @Test
  fun positionAndDurationAreZeroWithoutController() {
    // No controller is connected in this test, so both queries give 0.
    assertEquals(0.0, player.getCurrentTime(), 0.0)
    assertEquals(0.0, player.getDuration(), 0.0)
  }
}
