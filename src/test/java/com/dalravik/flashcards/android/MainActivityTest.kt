package com.dalravik.flashcards.android

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  private val sdkInt = Build.VERSION.SDK_INT

  @After
  fun restoreSdk() {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdkInt)
  }

  private fun launch(): ActivityController<Activity> {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val controller = Robolectric.buildActivity(
        Class.forName(intent.component!!.className) as Class<Activity>, intent)
    return controller.setup()
  }

  @Test
  fun launcherIntentStartsMainActivityWithReactRootForMain() {
    val activity = launch().get()
    assertTrue(activity is MainActivity)
    assertEquals(
        Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity))
    val content = activity.findViewById<ViewGroup>(android.R.id.content)
    assertEquals("main", content.getChildAt(0).tag)
  }

  @Test
  fun backOnAndroid11MovesTaskToBackInsteadOfFinishing() {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    val activity = launch().get()
    activity.onBackPressed()
    assertFalse(activity.isFinishing)
    assertTrue(shadowOf(activity).isTaskMovedToBack)
  }

  @Test
  fun backOnNewerAndroidFinishes() {
    val activity = launch().get()
    activity.onBackPressed()
    assertTrue(activity.isFinishing)
  }
}
