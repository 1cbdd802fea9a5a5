/*
 * Runs one given track through the whole app and prints each step. It launches the activity, loads
 * the native library, creates the player and waveform specs, and starts and binds the playback
 * service. It then plays, pauses and resumes the track and waits for it to end, learning of
 * commands through the player's callback. A second controller, a timer and a waveform of the same
 * file follow. Teardown destroys the player, presses back and destroys the service. The main
 * looper is idled after each player call because their effects are posted there.
 */
package com.jalderix.nitro.af

import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import com.margelo.nitro.NitroModules
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/**
 * The start example: `mvn -q test -Dtest=AppStart -Dtrack=/path/to/file.wav` (optional -Dtitle,
 * -Dartist, -Demoji). Robolectric stands for Android, and this class does the two hosts' parts:
 * Android's (launching the app, creating and binding the service, the device's decoder) and the
 * Nitro host's (the calls JavaScript makes). It prints what happens and decides nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
  private fun say(line: String) = println("[app] $line")

  @Test
  fun run() {
    // Without the track property the run stops at once with the usage hint.
    val file = File(System.getProperty("track") ?: error("give the track: -Dtrack=/path/to/file.wav"))
    val app = RuntimeEnvironment.getApplication()

    val activity = AndroidHost.launchApp(app)
    val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    say("launched ${activity.javaClass.simpleName}, React root component: ${root?.tag}")

    AFOnLoad.initializeNative()
    say("native library AF loaded")
    // Set before any hybrid object is created, as the Nitro host does.
    NitroModules.applicationContext = app
    val player = HybridAudioPlayer()
    val waveform = HybridWaveform()
    var finished = false
    // The callback sets finished on trackFinish, and that flag ends the wait further down.
    player.remoteCommandCallback { command ->
      say("command: $command")
      if (command == "trackFinish") finished = true
    }
    // The service is created and its binder registered before initialize, because the start that
    // initialize requests is only recorded here.
    val service = AndroidHost.createService(app)
    player.initialize()
    say("service started: ${shadowOf(app).nextStartedService?.component?.className}")
    val session = AndroidHost.awaitController(service.get())
    say("controller connected; notification: " +
        shadowOf(service.get()).lastForegroundNotification?.extras?.getString("android.title"))

    val uri = Uri.fromFile(file).toString()
    player.play(
        Track("1", uri, System.getProperty("emoji", "🎵"), System.getProperty("title", "Track"),
            System.getProperty("artist", "Unknown artist")))
    // Duration stays at zero until the media is prepared, so a positive value marks a loaded
    // track.
    AndroidHost.idleUntil("the track to load") { session.player.duration > 0 }
    say("playing ${session.player.mediaMetadata.title} by ${session.player.mediaMetadata.artist}, " +
        "artwork ${session.player.mediaMetadata.artworkData?.size} bytes of PNG")
    player.pause()
    shadowOf(Looper.getMainLooper()).idle()
    // Both queries run on another thread while the main looper keeps turning, as JavaScript would
    // call them.
    say("paused at ${AndroidHost.callFromJsThread { player.getCurrentTime() }} ms of " +
        "${AndroidHost.callFromJsThread { player.getDuration() }} ms")
    player.resume()
    shadowOf(Looper.getMainLooper()).idle()
    say("resumed at ${AndroidHost.callFromJsThread { player.getCurrentTime() }} ms")
    // The limit is longer than the default 20 seconds because the whole track has to play out.
    AndroidHost.idleUntil("trackFinish", 120) { finished }

    val remote = AndroidHost.connectController(app)
    say("second controller presses next")
    remote.seekToNextMediaItem()
    shadowOf(Looper.getMainLooper()).idle()
    remote.release()

    player.startTimer(
        TimerParams(3.0, "⏱"),
        { elapsed, remaining -> say("timer tick: elapsed $elapsed s, remaining $remaining s") },
        { say("timer action") })
    // Four seconds of looper time cover a three-second timer's ticks and its action.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

    // The extractor and decoder shadows are fed before getWaveform, which reads the file through
    // them.
    feedDecoder(app, uri, file)
    // The arguments are rate 100, height 50 and length 20, with exact windows and interpolation.
    val result = waveform.getWaveform(uri, 100.0, 50.0, 20.0, true, true)
    say("waveform of ${result.duration} ms: ${result.samples.joinToString { "%.1f".format(it) }}")

    player.destroy()
    shadowOf(Looper.getMainLooper()).idle()
    say("player destroyed; callback cleared: ${HybridAudioPlayer.commandCallback == null}")
    activity.onBackPressed()
    say("back pressed; activity finishing: ${activity.isFinishing}")
    service.destroy()
    say("service destroyed; sessions left: ${service.get().sessions.size}")
  }

  /** The device's part: its extractor hands over the WAV file's own PCM, its decoder passes it on. */
  private fun feedDecoder(app: android.content.Context, uri: String, file: File) {
    val wav = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
    var channels = 1
    var rate = 0
    // Chunks start after the 12-byte RIFF header: "RIFF", the size and "WAVE".
    var position = 12
    // Each pass reads one chunk's 4-byte id and 4-byte little-endian size. The loop ends when
    // fewer than 8 bytes remain.
    while (position + 8 <= wav.limit()) {
      val id = String(wav.array(), position, 4, Charsets.US_ASCII)
      val size = wav.getInt(position + 4)
      if (id == "fmt ") {
        // In the fmt body the channel count sits at offset 2 and the rate at offset 4, which is 10
        // and 12 from the chunk id.
        channels = wav.getShort(position + 10).toInt()
        rate = wav.getInt(position + 12)
      } else if (id == "data") {
        // The PCM is clipped to the end of the file if the data size claims more bytes than
        // remain.
        val pcm = wav.array().copyOfRange(position + 8, minOf(position + 8 + size, wav.limit()))
        ShadowMediaExtractor.addTrack(
            DataSource.toDataSource(app, Uri.parse(uri)),
            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, rate, channels), pcm)
      }
      // Chunks are padded to an even length, so an odd size skips one more byte: a 9-byte chunk
      // advances 8 + 9 + 1 = 18.
      position += 8 + size + size % 2
    }
    // The decoder copies input to output unchanged, so the waveform is computed from the file's
    // own PCM.
    ShadowMediaCodec.addDecoder(
        MediaFormat.MIMETYPE_AUDIO_RAW,
        ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
  }
}
