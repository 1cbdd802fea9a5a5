/*
 * Loads the native "AF" library at most once per process, guarded by a static flag; a failed load
 * is logged and rethrown.
 */
package com.jalderix.nitro.af

import android.util.Log

class AFOnLoad {
  companion object {
    private const val TAG = "AFOnLoad"
    /**
     * Set only after a successful load, so a failed attempt is tried again on the next call.
     */
    private var didLoad = false
    @JvmStatic
    fun initializeNative() {
      if (didLoad) return
      try {
        Log.i(TAG, "Loading AF C++ library...")
        System.loadLibrary("AF")
        Log.i(TAG, "Successfully loaded AF C++ library!")
        didLoad = true
      } catch (e: Error) {
        Log.e(TAG, "Failed to load AF C++ library! Is it properly installed and linked? " +
                    "Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)", e)
        throw e
      }
    }
  }
}
