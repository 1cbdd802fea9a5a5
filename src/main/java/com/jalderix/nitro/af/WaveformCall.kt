package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the WaveformCall struct.
 */
@DoNotStrip
@Keep
data class WaveformCall (
  @DoNotStrip
  @Keep
  val samples: DoubleArray,
  @DoNotStrip
  @Keep
  val duration: Double
)
