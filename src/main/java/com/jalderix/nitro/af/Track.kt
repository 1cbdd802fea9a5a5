package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the Track struct.
 */
@DoNotStrip
@Keep
data class Track (
  @DoNotStrip
  @Keep
  val id: String,
  @DoNotStrip
  @Keep
  val fileUri: String,
  @DoNotStrip
  @Keep
  val artwork: String,
  @DoNotStrip
  @Keep
  val title: String,
  @DoNotStrip
  @Keep
  val artist: String
)
