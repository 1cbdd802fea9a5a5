package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

/**
* Represents the Java/Kotlin callback `() -> Unit`.
 * This is implemented in C++ and bound through fbjni's HybridData.
*/
@Suppress("KotlinJniMissingFunction") // we use fbjni.
@DoNotStrip
@Keep
class Func_void_cxx private constructor(private val mHybridData: HybridData): Func_void {
/**
 * Calls into the native function held by mHybridData. Instances are only created from native code,
 * via the private constructor.
 */
override fun invoke() {
  return invoke_cxx()
}


// 
// C++ implementation bindings
// 
@DoNotStrip
@Keep
@FastNative
private external fun invoke_cxx();

}
