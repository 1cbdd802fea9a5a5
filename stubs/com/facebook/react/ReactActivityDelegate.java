package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

/**
 * Stand-in for React Native's ReactActivityDelegate. onCreate loads the main component: the host
 * renders it into a React root view; here the root view is an empty FrameLayout tagged with the
 * component's name, set as the activity's content.
 */
public class ReactActivityDelegate {
  private final Activity mActivity;
  private final @Nullable String mMainComponentName;

  public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (mMainComponentName != null) {
      loadApp(mMainComponentName);
    }
  }

  protected void loadApp(String appKey) {
    FrameLayout rootView = new FrameLayout(mActivity);
    rootView.setTag(appKey);
    mActivity.setContentView(rootView);
  }
}
