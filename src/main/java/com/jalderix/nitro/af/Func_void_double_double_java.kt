package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JVM callback `(elapsed: Double, remaining: Double) -> Unit`.
 * Wraps a Kotlin function so it can be passed to C++.
 */
@DoNotStrip
@Keep
class Func_void_double_double_java(private val function: (elapsed: Double, remaining: Double) -> Unit): Func_void_double_double {
  /**
   * Runs the wrapped lambda on the caller's thread, and any exception it throws reaches the
   * caller.
   */
  override fun invoke(elapsed: Double, remaining: Double) {
    return this.function(elapsed, remaining)
  }
}
