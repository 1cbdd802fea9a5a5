/*
 * Declares the getWaveform contract that the JS binding calls and HybridWaveform implements.
 * Construction asks the native side for a HybridData handle through initHybrid and passes it to
 * HybridObject. updateNative then keeps the stored field matching any handle supplied later.
 */
package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.margelo.nitro.core.HybridObject

/**
 * Represents the JavaScript object/instance.
 * HybridWaveformSpec's jsi::HostObject can only be used from the JS Thread.
 */
@DoNotStrip
@Keep
abstract class HybridWaveformSpec: HybridObject() {
  private external fun initHybrid(): HybridData

  companion object {
    private const val TAG = "HybridWaveformSpec"
  }

  @Keep
  @DoNotStrip
  private lateinit var mHybridData: HybridData

  init {
    mHybridData = initHybrid()
    super.updateNative(mHybridData)
  }
  protected override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Methods
  abstract fun getWaveform(fileUri: String, targetSampleRate: Double, setHeight: Double, setLength: Double, compressExactLength: Boolean, useNewResample: Boolean): WaveformCall
}
