/*
 * Tests the player spec end to end against the playback service and ExoPlayer under Robolectric.
 * Before each test the native library is loaded and the player is created with a callback that
 * records remote commands. The service is then created and bound before initialize, and the test
 * waits until the player's controller connects. After each test the player and service are
 * destroyed. Tracks are sine-wave WAV files in a temporary folder, and the tests poll the main
 * looper because playback runs on ExoPlayer's own threads.
 */
package com.jalderix.nitro.af

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import com.dalravik.flashcards.android.MainActivity
import com.margelo.nitro.NitroModules
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
  /**
   * Holds the WAV files that track writes, and JUnit deletes it after each test.
   */
  @get:Rule val folder = TemporaryFolder()
  private lateinit var app: Application
  private lateinit var player: HybridAudioPlayer
  private lateinit var service: ServiceController<AudioPlaybackService>
  private lateinit var session: MediaSession
  /**
   * Commands reported through the player's callback, in the order they arrive.
   */
  private val commands = mutableListOf<String>()

  @Before
  fun startPlayer() {
    app = RuntimeEnvironment.getApplication()
    NitroModules.applicationContext = app
    AFOnLoad.initializeNative()
    player = HybridAudioPlayer()
    player.remoteCommandCallback { commands += it }
    // This must come before initialize: the foreground start that initialize requests is only
    // recorded, so the service must already exist and be bound for the controller to connect.
    service = AndroidHost.createService(app)
    player.initialize()
    session = AndroidHost.awaitController(service.get())
  }

  @After
  fun stopPlayer() {
    player.destroy()
    service.destroy()
  }

  private fun track(seconds: Int, artwork: String = "🎵"): Track {
    // At 8000 samples a second this gives the requested seconds of audio: a sine of amplitude 8000
    // with a period of 8π, about 25 samples.
    val samples = ShortArray(8000 * seconds) { (Math.sin(it / 4.0) * 8000).toInt().toShort() }
    // newFile fails if the name already exists, so each test can call track only once.
    val wav = AndroidHost.writeWav(folder.newFile("track.wav"), samples, 8000)
    return Track("1", Uri.fromFile(wav).toString(), artwork, "Title", "Artist")
  }

  @Test
  fun serviceRunsInForegroundWithSessionAndReleasesOnDestroy() {
    assertEquals(
        AudioPlaybackService::class.java.name,
        shadowOf(app).nextStartedService.component!!.className)
    val manager = app.getSystemService(NotificationManager::class.java)
    // The service creates this channel, and low importance keeps its notification from making
    // sound.
    val channel = manager.getNotificationChannel("AudioPlaybackServiceChannel")
    assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
    val shadow = shadowOf(service.get())
    assertEquals(1, shadow.lastForegroundNotificationId)
    val notification = shadow.lastForegroundNotification
    assertEquals("Audio Flashcards", notification.extras.getString(Notification.EXTRA_TITLE))
    assertEquals("Audio playback running", notification.extras.getString(Notification.EXTRA_TEXT))
    assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
    assertEquals(
        MainActivity::class.java.name,
        shadowOf(session.sessionActivity).savedIntent.component!!.className)
    assertTrue(session.player is DummyNavPlayer)
    // DummyNavPlayer forwards to the ExoPlayer, which is unwrapped here so its release can be
    // checked after destroy.
    val exoPlayer = (session.player as ForwardingPlayer).wrappedPlayer as ExoPlayer

    // Destroyed inside the test, before stopPlayer also destroys it, so the release checks below
    // can run.
    service.destroy()
    assertTrue(shadow.isForegroundStopped)
    assertTrue(shadow.notificationShouldRemoved)
    assertTrue(service.get().sessions.isEmpty())
    assertTrue(exoPlayer.isReleased)
  }

  private fun playUntilReady(track: Track) {
    player.play(track)
    AndroidHost.idleUntil("the track to be prepared") {
      // STATE_ENDED also counts, because a short track may play through before the wait sees
      // READY.
      session.player.playbackState.let { it == Player.STATE_READY || it == Player.STATE_ENDED }
    }
  }

  @Test
  fun remoteCommandsAreReportedThroughDummyNavPlayer() {
    playUntilReady(track(3))
    val remote = AndroidHost.connectController(app)
    // Next and previous are offered to other controllers even with one track, since the session's
    // player reports items on both sides.
    assertTrue(remote.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM))
    assertTrue(remote.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM))
    assertTrue(session.player.hasNextMediaItem() && session.player.hasPreviousMediaItem())
    // Clears the commands from connecting and preparing, so only the remote's calls are compared.
    commands.clear()

    remote.pause()
    remote.play()
    remote.seekTo(1500)
    remote.seekToNextMediaItem()
    remote.seekToPrevious()
    remote.seekToPreviousMediaItem()
    remote.stop()
    AndroidHost.idleUntil("remoteStop") { "remoteStop" in commands }
    // trackFinish is filtered out because the track may end during these calls. Both
    // seekToPrevious and seekToPreviousMediaItem report remotePrevious, and seekTo reports its
    // position in milliseconds as a double.
    assertEquals(
        listOf(
            "remotePause", "remotePlay", "remoteSeek:1500.0", "remoteNext", "remotePrevious",
            "remotePrevious", "remoteStop"),
        commands.filter { it != "trackFinish" })
    // After stop, the session's player holds no items and sits at position 0.
    assertEquals(0, session.player.mediaItemCount)
    assertEquals(0L, session.player.currentPosition)
    remote.release()
  }

  @Test
  fun playedTrackEndsWithTrackFinishAndCarriesItsMetadata() {
    player.play(track(1))
    AndroidHost.idleUntil("trackFinish") { "trackFinish" in commands }
    val metadata = session.player.mediaMetadata
    assertEquals("Title", metadata.title.toString())
    assertEquals("Artist", metadata.artist.toString())
    val art = metadata.artworkData!!
    assertNotNull(BitmapFactory.decodeByteArray(art, 0, art.size))
  }

  @Test
  fun emptyArtworkStillPlays() {
    playUntilReady(track(1, artwork = ""))
    assertEquals("Title", session.player.mediaMetadata.title.toString())
  }

  @Test
  fun pauseResumeStopActThroughTheControllerAndDestroyClearsTheCallback() {
    playUntilReady(track(3))
    // A 3-second track gives a duration of 3000 ms, within 1 ms.
    assertEquals(3000.0, player.getDuration(), 1.0)
    // Duration plus position is at least 3000 ms however far playback has gone.
    assertTrue(AndroidHost.callFromJsThread { player.getDuration() + player.getCurrentTime() } >= 3000.0)
    player.pause()
    AndroidHost.idleUntil("pause") { !session.player.playWhenReady }
    player.resume()
    AndroidHost.idleUntil("resume") { session.player.playWhenReady }
    player.stop()
    AndroidHost.idleUntil("stop") { session.player.playbackState == Player.STATE_IDLE }
    assertEquals(0.0, player.getCurrentTime(), 0.0)

    player.destroy()
    // The static callback is cleared asynchronously, so the test polls for it. Afterwards only the
    // notification's controller stays connected.
    AndroidHost.idleUntil("destroy") { HybridAudioPlayer.commandCallback == null }
    assertTrue(session.connectedControllers.all { session.isMediaNotificationController(it) })
  }

  @Test
  fun laterCallbackReplacesTheFirst() {
    val second = mutableListOf<String>()
    // Registering again replaces the callback instead of adding one, so the pause reaches only the
    // second list.
    player.remoteCommandCallback { second += it }
    commands.clear()
    player.pause()
    AndroidHost.idleUntil("remotePause") { "remotePause" in second }
    assertTrue(commands.isEmpty())
  }
}
