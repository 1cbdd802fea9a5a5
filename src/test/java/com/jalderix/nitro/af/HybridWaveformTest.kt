/*
 * Tests waveform extraction on a fixed track fed to Robolectric's extractor and codec shadows. The
 * expected values are sample magnitudes scaled by height/32767. The tests vary the rate, the
 * length and the exact and interpolate flags to show how windows are formed and how resampling
 * picks values.
 */
package com.jalderix.nitro.af

import android.media.MediaFormat
import android.net.Uri
import com.margelo.nitro.NitroModules
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/**
 * The device's extractor and decoder are fed a stereo track at 8 samples a second whose channels
 * average to 0, -1000, ..., -7000: one second of audio.
 */
@RunWith(RobolectricTestRunner::class)
class HybridWaveformTest {
  private val uri = "file:///sdcard/card.wav"
  private lateinit var waveform: HybridWaveform

  @Before
  fun feedDevice() {
    val app = RuntimeEnvironment.getApplication()
    NitroModules.applicationContext = app
    // 32 bytes hold 8 frames of 2 channels at 2 bytes each.
    val pcm = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN)
    for (k in 0 until 8) {
      // Frame k holds -1000k+500 and -1000k-500, which average to -1000k. Frame 3, for example,
      // holds -2500 and -3500.
      pcm.putShort((-1000 * k + 500).toShort()).putShort((-1000 * k - 500).toShort())
    }
    ShadowMediaExtractor.addTrack(
        DataSource.toDataSource(app, Uri.parse(uri)),
        MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8, 2),
        pcm.array())
    // Buffers of 6 bytes split frames, as a decoder's output may.
    ShadowMediaCodec.addDecoder(
        MediaFormat.MIMETYPE_AUDIO_RAW,
        ShadowMediaCodec.CodecConfig(6, 6) { input, output -> output.put(input) })
    AFOnLoad.initializeNative()
    waveform = HybridWaveform()
  }

  /**
   * A height of 32767 makes the scale 1, so results come out in raw sample units.
   */
  private fun values(rate: Double, length: Double, exact: Boolean, interpolate: Boolean) =
      waveform.getWaveform(uri, rate, 32767.0, length, exact, interpolate).samples

  @Test
  fun waveformFollowsTheDecodedAudioScaledToTheHeight() {
    // Rate 8 over one second gives 8 samples, and length 4 groups them in pairs. Each value is the
    // larger magnitude of its pair times 327.67/32767 = 0.01, so the first pair (0, 1000) gives
    // 10. The 8 frames at 8 a second give 1000 ms.
    val result = waveform.getWaveform(uri, 8.0, 327.67, 4.0, true, true)
    assertArrayEquals(doubleArrayOf(10.0, 30.0, 50.0, 70.0), result.samples, 1e-9)
    assertEquals(1000.0, result.duration, 0.0)
  }

  @Test
  fun resamplingInterpolatesOrTakesTheNearestSample() {
    // Rate 6 asks for 6 points over 8 samples, spaced 8/6 apart. At position 1.333, interpolation
    // gives 1333.3, while the nearest sample (index 1) gives 1000.
    assertArrayEquals(
        doubleArrayOf(0.0, 1333.3, 2666.7, 4000.0, 5333.3, 6666.7),
        values(6.0, 6.0, false, true), 0.1)
    assertArrayEquals(
        doubleArrayOf(0.0, 1000.0, 3000.0, 4000.0, 5000.0, 7000.0),
        values(6.0, 6.0, false, false), 0.0)
  }

  @Test
  fun exactLengthUsesFractionalWindowsOtherwiseWholeOnes() {
    // With exact set, length 5 gives 5 windows of 8/5 = 1.6 samples. Without it, windows are whole
    // pairs, giving only 4 values, each the larger of its pair.
    assertArrayEquals(
        doubleArrayOf(0.0, 2000.0, 3000.0, 5000.0, 7000.0), values(8.0, 5.0, true, true), 0.0)
    assertArrayEquals(
        doubleArrayOf(1000.0, 3000.0, 5000.0, 7000.0), values(8.0, 5.0, false, true), 0.0)
  }
}
