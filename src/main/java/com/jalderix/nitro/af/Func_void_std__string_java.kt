package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JVM callback `(command: String) -> Unit`.
 * Wraps a Kotlin function so it can be passed to C++.
 */
@DoNotStrip
@Keep
class Func_void_std__string_java(private val function: (command: String) -> Unit): Func_void_std__string {
  /**
   * Calls the wrapped lambda directly on the caller's thread.
   */
  override fun invoke(command: String) {
    return this.function(command)
  }
}
