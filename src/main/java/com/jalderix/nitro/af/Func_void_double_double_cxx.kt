package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

/**
* Represents the Java/Kotlin callback `(elapsed: Double, remaining: Double) -> Unit`.
 * This is implemented in C++ and bound through fbjni's HybridData.
*/
@Suppress("KotlinJniMissingFunction") // we use fbjni.
@DoNotStrip
@Keep
class Func_void_double_double_cxx private constructor(private val mHybridData: HybridData): Func_void_double_double {
/**
 * Passes elapsed and remaining straight to native code. Instances come only from native code
 * through the private constructor.
 */
override fun invoke(elapsed: Double, remaining: Double) {
  return invoke_cxx(elapsed, remaining)
}
// 
// C++ implementation bindings
// 
@DoNotStrip
@Keep
@FastNative
private external fun invoke_cxx(elapsed: Double, remaining: Double);

}
