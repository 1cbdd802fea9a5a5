/*
 * Stand-in for the native side of the af module (the C++ library AF that the Nitro host builds).
 * It holds just what the Kotlin code reaches: each spec's initHybrid hands back a new HybridData,
 * and fbjni's HybridData$Destructor.deleteNative, which has no native object to free here.
 */
#include <jni.h>

static jobject newHybridData(JNIEnv *env) {
  jclass type = (*env)->FindClass(env, "com/facebook/jni/HybridData");
  if (type == NULL) return NULL;
  jmethodID init = (*env)->GetMethodID(env, type, "<init>", "()V");
  if (init == NULL) return NULL;
  return (*env)->NewObject(env, type, init);
}

JNIEXPORT jobject JNICALL
Java_com_jalderix_nitro_af_HybridAudioPlayerSpec_initHybrid(JNIEnv *env, jobject self) {
  return newHybridData(env);
}

JNIEXPORT jobject JNICALL
Java_com_jalderix_nitro_af_HybridWaveformSpec_initHybrid(JNIEnv *env, jobject self) {
  return newHybridData(env);
}

JNIEXPORT void JNICALL
Java_com_facebook_jni_HybridData_00024Destructor_deleteNative(JNIEnv *env, jclass type, jlong pointer) {
}
