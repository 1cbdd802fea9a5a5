package com.jalderix.nitro.af

class HybridWaveform : HybridWaveformSpec() {
  override fun getWaveform(
    fileUri: String,
    targetSampleRate: Double,
    setHeight: Double,
    setLength: Double,
    compressExactLength: Boolean,
    useNewResample: Boolean
  ): WaveformCall {
    // Every call returns these five samples, whatever the arguments.
    val dummyData = listOf(0.1, 0.5, 0.3, 0.8, 0.2).toDoubleArray()
    return WaveformCall(dummyData, 3000.0)
  }
}
