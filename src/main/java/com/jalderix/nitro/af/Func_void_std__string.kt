package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JVM callback `(command: String) -> Unit`.
 * This is implemented by Nitro and can be passed to C++.
 */
@Keep
@DoNotStrip
fun interface Func_void_std__string: (String) -> Unit {
  /**
   * A fun interface, so a plain Kotlin lambda can be passed here.
   */
  override fun invoke(command: String)
}
