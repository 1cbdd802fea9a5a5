package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JVM callback `(elapsed: Double, remaining: Double) -> Unit`.
 * This is implemented by Nitro and can be passed to C++.
 */
@Keep
@DoNotStrip
fun interface Func_void_double_double: (Double, Double) -> Unit {
  /**
   * A fun interface, so a plain Kotlin lambda can be passed where this type is expected.
   */
  override fun invoke(elapsed: Double, remaining: Double)
}
