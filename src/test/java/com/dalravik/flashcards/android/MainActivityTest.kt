/*
 * Checks under Robolectric that the launcher intent opens MainActivity with a root view tagged
 * "main", and how a back press behaves at different SDK levels. Every test starts the app through
 * AndroidHost.launchApp. One test overwrites Build.VERSION.SDK_INT by reflection, so the value
 * read when the test instance is built is written back after each test.
 */
package com.dalravik.flashcards.android

import android.os.Build
import android.view.ViewGroup
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import com.jalderix.nitro.af.AndroidHost
import androidx.test.runner.lifecycle.Stage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  /**
   * Read before any test changes it, so restoreSdk can put the real level back and a faked level
   * does not carry over to other tests.
   */
  private val sdkInt = Build.VERSION.SDK_INT

  @After
  fun restoreSdk() {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdkInt)
  }

  @Test
  fun launcherIntentStartsMainActivityWithReactRootForMain() {
    val activity = AndroidHost.launchApp(RuntimeEnvironment.getApplication())
    assertTrue(activity is MainActivity)
    assertEquals(
        Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity))
    val content = activity.findViewById<ViewGroup>(android.R.id.content)
    // The React root view is the content frame's first child, and its tag holds the main
    // component's name.
    assertEquals("main", content.getChildAt(0).tag)
  }

  @Test
  fun backOnAndroid11MovesTaskToBackInsteadOfFinishing() {
    // Android 11 (API 30): at this level back is expected to move the task to the back and leave
    // the activity running.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    val activity = AndroidHost.launchApp(RuntimeEnvironment.getApplication())
    activity.onBackPressed()
    assertFalse(activity.isFinishing)
    assertTrue(shadowOf(activity).isTaskMovedToBack)
  }

  @Test
  fun backOnNewerAndroidFinishes() {
    val activity = AndroidHost.launchApp(RuntimeEnvironment.getApplication())
    activity.onBackPressed()
    assertTrue(activity.isFinishing)
  }
}
