package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.margelo.nitro.core.HybridObject

/**
 * Represents the JavaScript object/instance.
 * HybridAudioPlayerSpec's jsi::HostObject can only be used from the JS Thread.
 *
 * HybridAudioPlayerSpec is the abstract Kotlin base that joins JS and the native implementation
 * (`HybridAudioPlayer`), which holds the actual state.
 */
@DoNotStrip
@Keep
abstract class HybridAudioPlayerSpec: HybridObject() {
  /**
   * Creates the native counterpart; the HybridData holds it.
   */
  private external fun initHybrid(): HybridData

  companion object {
    private const val TAG = "HybridAudioPlayerSpec"
  }

  /**
   * Kept and unstripped so code shrinking does not remove or rename it.
   */
  @Keep
  @DoNotStrip
  private lateinit var mHybridData: HybridData

  init {
    // Runs in the base constructor, before any subclass field is set.
    mHybridData = initHybrid()
    super.updateNative(mHybridData)
  }
  /**
   * Keeps the field and the base in step when the native side is replaced.
   */
  protected override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Methods
  @DoNotStrip
  private fun remoteCommandCallback_cxx(command: Func_void_std__string) {
    this.remoteCommandCallback(command)
  }
  @DoNotStrip
  private fun startTimer_cxx(params: TimerParams, progressCallback: Func_void_double_double, actionCallback: Func_void) {
    this.startTimer(params, progressCallback, actionCallback)
  }
  abstract fun initialize(): Unit
  abstract fun play(track: Track): Unit
  abstract fun pause(): Unit
  abstract fun stop(): Unit
  abstract fun resume(): Unit
  abstract fun destroy(): Unit
  abstract fun getCurrentTime(): Double
  abstract fun getDuration(): Double
  abstract fun remoteCommandCallback(command: (String) -> Unit): Unit
  abstract fun startTimer(params: TimerParams, progressCallback: (Double, Double) -> Unit, actionCallback: () -> Unit): Unit
  abstract fun cancelTimer(): Unit
}
