/*
 * Builds a peak outline of an audio file for drawing. getWaveform decodes the first audio track to
 * mono PCM and resamples it to targetSampleRate. It then reduces the signal to window peaks and
 * scales them so that full scale equals setHeight. All decoding runs synchronously on the calling
 * thread. The returned duration comes from the decoded frame count and sample rate, in
 * milliseconds.
 */
package com.jalderix.nitro.af

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import com.margelo.nitro.NitroModules
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

class HybridWaveform : HybridWaveformSpec() {
  override fun getWaveform(
    fileUri: String,
    targetSampleRate: Double,
    setHeight: Double,
    setLength: Double,
    compressExactLength: Boolean,
    useNewResample: Boolean
  ): WaveformCall {
    val (mono, sampleRate) = decodeMono(fileUri)
    // For example, 44100 frames at 44100 Hz give 1000 ms.
    val durationMs = mono.size * 1000.0 / sampleRate
    // The step is source frames per output sample, e.g. 44100 Hz to 100 Hz gives 441.
    val signal = resample(mono, sampleRate / targetSampleRate, useNewResample)
    val peaks = windowPeaks(signal, setLength.toInt(), compressExactLength)
    // Full scale (32767) becomes setHeight.
    return WaveformCall(peaks.map { it * setHeight / Short.MAX_VALUE }.toDoubleArray(), durationMs)
  }

  /** Decodes the first audio track to 16-bit PCM, averaging each frame's channels. */
  private fun decodeMono(fileUri: String): Pair<DoubleArray, Int> {
    val extractor = MediaExtractor()
    extractor.setDataSource(NitroModules.applicationContext!!, Uri.parse(fileUri), null)
    // first throws if no track has an audio MIME type.
    val track = (0 until extractor.trackCount).first {
      extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)!!.startsWith("audio/")
    }
    val format = extractor.getTrackFormat(track)
    extractor.selectTrack(track)
    val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
    codec.configure(format, null, null, 0)
    codec.start()
    var outputFormat = format
    val pcm = ByteArrayOutputStream()
    val info = MediaCodec.BufferInfo()
    var inputEnded = false
    while (true) {
      if (!inputEnded) {
        // Feeding and draining share one loop, each waiting at most TIMEOUT_US, until the decoder
        // reports end of stream on an output buffer.
        val index = codec.dequeueInputBuffer(TIMEOUT_US)
        if (index >= 0) {
          val size = extractor.readSampleData(codec.getInputBuffer(index)!!, 0)
          // readSampleData returns a negative size when samples run out. An empty buffer is then
          // queued with the end-of-stream flag, so the decoder flushes its remaining output.
          inputEnded = size < 0
          val flags = if (inputEnded) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0
          codec.queueInputBuffer(index, 0, size.coerceAtLeast(0), extractor.sampleTime, flags)
          extractor.advance()
        }
      }
      val index = codec.dequeueOutputBuffer(info, TIMEOUT_US)
      // The decoder's real channel count and sample rate are read from this format, not from the
      // container's.
      if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        outputFormat = codec.outputFormat
      } else if (index >= 0) {
        val buffer = codec.getOutputBuffer(index)!!
        val bytes = ByteArray(info.size)
        // Only the info.size bytes starting at info.offset hold valid PCM.
        buffer.position(info.offset)
        buffer.get(bytes)
        pcm.write(bytes)
        codec.releaseOutputBuffer(index, false)
        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
      }
    }
    codec.stop()
    codec.release()
    extractor.release()

    val channels = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
    // The decoded bytes are read as 16-bit little-endian samples, interleaved by channel.
    val samples = ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
    // Each frame is the mean of its channels, e.g. stereo samples 100 and -300 give -100.
    val mono = DoubleArray(samples.remaining() / channels) { frame ->
      (0 until channels).sumOf { samples.get(frame * channels + it).toDouble() } / channels
    }
    return Pair(mono, outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE))
  }

  /**
   * Takes a sample every step input samples: between the two neighbours by linear interpolation,
   * or the nearest one.
   */
  private fun resample(input: DoubleArray, step: Double, interpolate: Boolean): DoubleArray {
    // For example, 10 samples with step 3 give 3 outputs at positions 0, 3 and 6.
    val count = floor(input.size / step).toInt()
    return DoubleArray(count) { i ->
      val position = i * step
      if (interpolate) {
        val before = floor(position).toInt()
        // Clamped so that a position inside the last interval reuses the last sample instead of
        // reading past the end.
        val after = (before + 1).coerceAtMost(input.size - 1)
        input[before] + (input[after] - input[before]) * (position - before)
      } else {
        input[position.roundToInt().coerceAtMost(input.size - 1)]
      }
    }
  }

  /**
   * The largest magnitude in each window. Exact windows are fractional, so that exactly length
   * values come back; otherwise each window holds the same whole number of samples, the smallest
   * that makes at most length windows, and the last one holds what is left.
   */
  private fun windowPeaks(signal: DoubleArray, length: Int, exact: Boolean): DoubleArray {
    // Covers [from, to) clipped to the signal; an empty range gives 0.0.
    fun peak(from: Int, to: Int) =
        (from until to.coerceAtMost(signal.size)).maxOfOrNull { abs(signal[it]) } ?: 0.0
    if (exact) {
      // For example, 10 samples with length 4 give a window of 2.5 and ranges [0,2), [2,5), [5,7),
      // [7,10). The floor of one at least one sample keeps windows under 1 from being empty.
      val window = signal.size.toDouble() / length
      return DoubleArray(length) { k ->
        val from = floor(k * window).toInt()
        peak(from, floor((k + 1) * window).toInt().coerceAtLeast(from + 1))
      }
    }
    // For example, 10 samples with length 4 give window 3 and ranges [0,3), [3,6), [6,9), [9,10).
    // With length 6 the window is 2, so only 5 values come back.
    val window = ceil(signal.size.toDouble() / length).toInt().coerceAtLeast(1)
    return DoubleArray(ceil(signal.size.toDouble() / window).toInt()) { k ->
      peak(k * window, (k + 1) * window)
    }
  }

  companion object {
    /**
     * In microseconds, so each dequeue waits up to 10 ms.
     */
    private const val TIMEOUT_US = 10_000L
  }
}
