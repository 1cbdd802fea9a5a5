package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the TimerParams struct.
 */
@DoNotStrip
@Keep
data class TimerParams (
  @DoNotStrip
  @Keep
  val duration: Double,
  @DoNotStrip
  @Keep
  val artwork: String
)
