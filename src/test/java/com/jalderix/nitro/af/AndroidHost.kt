package com.jalderix.nitro.af

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.FutureTask
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Android's part under Robolectric (DESIGN.md): startForegroundService is only recorded, so the
 * service is created here and its binder registered for the controller's bind.
 */
object AndroidHost {
  fun createService(app: Application): ServiceController<AudioPlaybackService> {
    val service = Robolectric.buildService(AudioPlaybackService::class.java).create()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, AudioPlaybackService::class.java),
        service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
    return service
  }

  /** Starts the app's launcher activity, as the launcher does, and brings it to resumed. */
  fun launchApp(app: Application): Activity {
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(activityClass, launch).setup().get()
  }

  /** Waits until a controller other than the notification's is connected to the session. */
  fun awaitController(service: AudioPlaybackService): MediaSession {
    idleUntil("a connected controller") {
      val session = service.sessions.firstOrNull()
      session != null &&
          session.connectedControllers.any { !session.isMediaNotificationController(it) }
    }
    shadowOf(Looper.getMainLooper()).idle()
    return service.sessions.first()
  }

  /** Connects one more controller to the service's session, as system controls do. */
  fun connectController(app: Application): MediaController {
    val token = SessionToken(app, ComponentName(app, AudioPlaybackService::class.java))
    val future = MediaController.Builder(app, token).buildAsync()
    idleUntil("another controller") { future.isDone }
    return future.get()
  }

  /** Makes a call as JavaScript does, synchronously from its own thread, and returns its result. */
  fun <T> callFromJsThread(call: () -> T): T {
    val task = FutureTask(call)
    Thread(task).start()
    idleUntil("the JS thread's call") { task.isDone }
    return task.get()
  }

  /** Runs the main looper, letting ExoPlayer's threads run too, until done() holds. */
  fun idleUntil(what: String, seconds: Long = 20, done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
    while (!done()) {
      if (System.nanoTime() > end) throw AssertionError("timed out waiting for $what")
      looper.idle()
      looper.idleFor(Duration.ofMillis(10))
      Thread.sleep(1)
    }
  }

  /** Writes a mono 16-bit PCM WAV file holding samples. */
  fun writeWav(file: File, samples: ShortArray, rate: Int): File {
    fun DataOutputStream.le(value: Int, bytes: Int) {
      for (i in 0 until bytes) write(value shr (8 * i) and 0xff)
    }
    DataOutputStream(FileOutputStream(file)).use {
      it.writeBytes("RIFF")
      it.le(36 + samples.size * 2, 4)
      it.writeBytes("WAVEfmt ")
      it.le(16, 4); it.le(1, 2); it.le(1, 2); it.le(rate, 4); it.le(rate * 2, 4)
      it.le(2, 2); it.le(16, 2)
      it.writeBytes("data")
      it.le(samples.size * 2, 4)
      for (s in samples) it.le(s.toInt(), 2)
    }
    return file
  }
}
