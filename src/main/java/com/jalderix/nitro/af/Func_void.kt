package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JVM callback `() -> Unit`.
 * This is implemented by Nitro and can be passed to C++.
 */
@Keep
@DoNotStrip
fun interface Func_void: () -> Unit {
  /**
   * Kept and unstripped so native code can still find invoke by name after shrinking.
   */
  @Keep
  @DoNotStrip
  override fun invoke()
}
