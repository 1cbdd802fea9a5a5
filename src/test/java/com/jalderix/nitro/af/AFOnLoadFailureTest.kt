/*
 * Checks that when libAF.so cannot be found, initializeNative logs an error and rethrows
 * UnsatisfiedLinkError on every call.
 */
package com.jalderix.nitro.af

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Runs in its own surefire execution, whose java.library.path holds no libAF.so. */
@RunWith(RobolectricTestRunner::class)
class AFOnLoadFailureTest {
  @Test
  fun failedLoadIsLoggedRethrownAndTriedAgain() {
    // Two calls give two throws and two error logs, so the failed load is attempted again rather
    // than remembered.
    repeat(2) {
      assertThrows(UnsatisfiedLinkError::class.java) { AFOnLoad.initializeNative() }
    }
    assertEquals(2, ShadowLog.getLogsForTag("AFOnLoad").count { it.type == Log.ERROR })
  }
}
