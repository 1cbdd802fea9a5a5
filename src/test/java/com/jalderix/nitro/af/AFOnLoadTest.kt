/*
 * Checks that initializeNative loads the native library once and that the hybrid specs can be
 * created afterwards.
 */
package com.jalderix.nitro.af

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AFOnLoadTest {
  @Test
  fun libraryLoadsOnceAndLetsSpecsBeCreated() {
    AFOnLoad.initializeNative()
    ShadowLog.clear()
    // The log is cleared between the calls, so an empty log shows that the second call logged
    // nothing.
    AFOnLoad.initializeNative()
    assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag("AFOnLoad"))
    HybridAudioPlayer()
    HybridWaveform()
  }
}
