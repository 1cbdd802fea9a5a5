package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;

/**
 * Stand-in for React Native's ReactActivity, the host activity of a React Native app. A plain
 * Activity: onCreate creates the React delegate and hands it the start, and a back press that no
 * JavaScript handler takes ends in invokeDefaultOnBackPressed.
 */
public abstract class ReactActivity extends Activity {
  private @Nullable ReactActivityDelegate mDelegate;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDelegate = createReactActivityDelegate();
    mDelegate.onCreate(savedInstanceState);
  }

  /** The name of the root component registered on the JavaScript side. */
  protected @Nullable String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  public void onBackPressed() {
    invokeDefaultOnBackPressed();
  }

  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }
}
