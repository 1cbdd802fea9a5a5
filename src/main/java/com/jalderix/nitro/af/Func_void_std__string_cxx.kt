package com.jalderix.nitro.af

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

/**
* Represents the Java/Kotlin callback `(command: String) -> Unit`.
 * This is implemented in C++ and bound through fbjni's HybridData.
*/
@Suppress("KotlinJniMissingFunction") // we use fbjni.
@DoNotStrip
@Keep
class Func_void_std__string_cxx private constructor(private val mHybridData: HybridData): Func_void_std__string {
/**
 * Hands the command string to native code. The object is built natively and bound through
 * mHybridData.
 */
override fun invoke(command: String) {
  return invoke_cxx(command)
}
// 
// C++ implementation bindings
// 
@DoNotStrip
@Keep
@FastNative
private external fun invoke_cxx(command: String);

}
