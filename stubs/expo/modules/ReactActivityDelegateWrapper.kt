package expo.modules

import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

/**
 * Stand-in for Expo's ReactActivityDelegateWrapper: wraps the app's React delegate and hands it
 * the activity's start. Expo's own lifecycle listeners are not part of this stand-in.
 */
class ReactActivityDelegateWrapper(
  activity: ReactActivity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, null) {
  override fun onCreate(savedInstanceState: Bundle?) {
    delegate.onCreate(savedInstanceState)
  }
}
