package com.margelo.nitro.core

import com.facebook.jni.HybridData
import com.facebook.soloader.nativeloader.NativeLoader
import com.facebook.soloader.nativeloader.NativeLoaderDelegate

/**
 * Stand-in for the Nitro runtime's HybridObject, the base of every spec: it keeps the HybridData
 * that binds the object to its native part. fbjni's HybridData loads its library through
 * NativeLoader, which the host's SoLoader initialises on Android; here this class does it before
 * any spec is created.
 */
abstract class HybridObject {
  private var hybridData: HybridData? = null

  protected open fun updateNative(hybridData: HybridData) {
    this.hybridData = hybridData
  }

  private object SystemLoader : NativeLoaderDelegate {
    // fbjni's native part is in the AF stand-in (stubs/native/AF.c).
    override fun loadLibrary(shortName: String, flags: Int): Boolean {
      System.loadLibrary(if (shortName == "fbjni") "AF" else shortName)
      return true
    }

    override fun getLibraryPath(libName: String): String? = null

    override fun getSoSourcesVersion(): Int = 0
  }

  companion object {
    init {
      NativeLoader.initIfUninitialized(SystemLoader)
    }
  }
}
