package expo.modules.splashscreen

import android.app.Activity

/**
 * Stand-in for Expo's SplashScreenManager. The host shows a native splash screen on the activity
 * until JavaScript hides it; this stand-in shows none.
 */
object SplashScreenManager {
  fun registerOnActivity(activity: Activity) {}
}
