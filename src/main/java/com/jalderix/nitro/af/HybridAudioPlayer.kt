/*
 * Starts the playback service, connects a media controller to it asynchronously, and forwards the
 * JS player commands to that controller. The controller is bound to the main looper, so each
 * command is posted there, and the getters block their caller until the main thread returns a
 * value. Until the connection completes, mediaController is null and the safe calls do nothing. A
 * countdown timer runs separately on a main-looper handler. The end of a track reaches JS through
 * the static commandCallback, which remoteCommandCallback sets and destroy clears.
 */
package com.jalderix.nitro.af

import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.margelo.nitro.NitroModules
import java.io.ByteArrayOutputStream
import java.util.concurrent.FutureTask

/**
 * HybridAudioPlayer — controls the MediaController that talks to AudioPlaybackService.
 *
 * Responsibilities:
 *  - Connect to the service as a MediaController
 *  - Load and play a Track
 *  - Report "trackFinish" to JS through the remote command callback
 *  - Run a countdown timer with progress and completion callbacks
 */
class HybridAudioPlayer : HybridAudioPlayerSpec() {
    /**
     * Set only inside the connection listener in initialize, so it is null until the service has
     * accepted the controller.
     */
    private var mediaController: MediaController? = null
    /**
     * The handler and runnable of the current countdown, kept so that a new startTimer,
     * cancelTimer or destroy can remove its pending tick.
     */
    private var timerHandler: Handler? = null
    private var timerRunnable: Runnable? = null

    override fun initialize() {
        val ctx = NitroModules.applicationContext!!

        // A service started with startForegroundService must itself go to the foreground shortly
        // after starting; the token below names the same service class for the controller.
        ContextCompat.startForegroundService(ctx, Intent(ctx, AudioPlaybackService::class.java))

        val sessionToken =
            SessionToken(ctx, ComponentName(ctx, AudioPlaybackService::class.java))

        // Because the main looper is the application looper, the controller must be used from the
        // main thread, which is why the other methods post to it.
        val future =
            MediaController.Builder(ctx, sessionToken)
                .setApplicationLooper(Looper.getMainLooper())
                .buildAsync()

        // Runs on the main executor once the connection future is done, so get returns at once; a
        // failed connection makes get throw here.
        future.addListener(
            {
                val controller = future.get()
                controller.addListener(
                    object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            // Only the ended state reports trackFinish; stop moves the player to
                            // idle, so stopping never sends it.
                            if (state == Player.STATE_ENDED) {
                                commandCallback?.invoke("trackFinish")
                            }
                        }
                    },
                )
                mediaController = controller
            },
            ContextCompat.getMainExecutor(ctx),
        )
    }

    override fun play(track: Track) {
        val uri = track.fileUri
        Handler(Looper.getMainLooper()).post {
            val ctx = NitroModules.applicationContext!!
            // The night-mode bit picks a text colour that contrasts with the system theme, e.g.
            // white glyphs in dark mode.
            val isDarkMode =
                (ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            val emoji = track.artwork
            val paint = Paint()
            paint.color = if (isDarkMode) Color.WHITE else Color.BLACK
            paint.textSize = 64f
            paint.isAntiAlias = true
            paint.textAlign = Paint.Align.LEFT
            // ascent is negative above the baseline, so its negation is the gap from the top of
            // the bitmap to the baseline, e.g. ascent -60 and descent 16 give a 76-pixel-tall
            // bitmap.
            val baseline = -paint.ascent()
            // Adding 0.5 before toInt rounds positive sizes to the nearest pixel. An empty artwork
            // string would give width 0, which createBitmap rejects, so the width is at least 1.
            val width = (paint.measureText(emoji) + 0.5f).toInt().coerceAtLeast(1)
            val height = (baseline + paint.descent() + 0.5f).toInt()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawText(emoji, 0f, baseline, paint)
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray = stream.toByteArray()

            val metadata =
                MediaMetadata.Builder()
                    .setTitle(track.title)
                    .setArtist(track.artist)
                    .setArtworkData(byteArray, null) // null = no picture type
                    .build()

            val mediaItem =
                MediaItem.Builder()
                    .setUri(uri)
                    .setMediaMetadata(metadata)
                    .build()
            // setMediaItem replaces whatever was loaded with this single item, and prepare must
            // come before play so the player leaves the idle state.
            mediaController?.setMediaItem(mediaItem)

            mediaController?.prepare()
            mediaController?.play()
        }
    }

    override fun pause() {
        Handler(Looper.getMainLooper()).post { mediaController?.pause() }
    }

    /**
     * stop moves the player to idle, and getCurrentTime then reports 0.
     */
    override fun stop() {
        Handler(Looper.getMainLooper()).post { mediaController?.stop() }
    }

    /**
     * Runs block on the main looper, which the controller is bound to, and waits for its result:
     * JS calls the getters synchronously from its own thread.
     */
    private fun <T> onMainThread(block: () -> T): T =
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            // The block runs on the main thread, and get blocks the caller until it finishes,
            // rethrowing its exception. Running the block directly when already on the main thread
            // avoids waiting for a post that could never run.
            FutureTask(block).also { Handler(Looper.getMainLooper()).post(it) }.get()
        }

    override fun getCurrentTime(): Double = onMainThread {
        // Before the connection completes, playbackState is null, which is not STATE_IDLE, so the
        // first branch runs and the elvis yields 0.0. Positions are in milliseconds.
        if (mediaController?.playbackState != Player.STATE_IDLE) {
            mediaController?.currentPosition?.toDouble() ?: 0.0
        } else {
            0.0
        }
    }

    /**
     * An unknown duration comes back as a negative constant and is reported as 0; known durations
     * are in milliseconds.
     */
    override fun getDuration(): Double = onMainThread { if (mediaController != null) mediaController!!.duration.coerceAtLeast(0L).toDouble() else 0.0 }

    override fun remoteCommandCallback(command: (String) -> Unit) {
        // Stored in the companion, so every player instance shares it and the last callback set
        // wins.
        commandCallback = command
    }

    override fun startTimer(
        params: TimerParams,
        progressCallback: (Double, Double) -> Unit,
        actionCallback: () -> Unit,
    ) {
        // Removes the pending tick of an earlier countdown, so its callbacks stop before the new
        // one starts.
        if (timerHandler != null) {
            timerHandler?.removeCallbacks(timerRunnable ?: return)
        }
        timerHandler = Handler(Looper.getMainLooper())
        val duration = params.duration
        // elapsedRealtime is monotonic and keeps counting during sleep, so changes to the wall
        // clock do not shift the countdown.
        val startTime = SystemClock.elapsedRealtime()
        val runnable = object : Runnable {
            override fun run() {
                // For example, with duration 10 the first tick reports (0, 10), and later ticks
                // come about a second apart. Once at least 10 seconds have passed, actionCallback
                // fires once and nothing is rescheduled.
                val elapsedSeconds = (SystemClock.elapsedRealtime() - startTime) / 1000.0
                val remaining = duration - elapsedSeconds

                if (elapsedSeconds >= duration) {
                    actionCallback()
                } else {
                    progressCallback(elapsedSeconds, remaining)
                    timerHandler?.postDelayed(this, 1000)
                }
            }
        }
        timerRunnable = runnable
        // The first tick runs on the next pass of the main loop rather than a second later.
        timerHandler?.post(runnable)
    }
    /**
     * Removes the pending tick without calling either callback.
     */
    override fun cancelTimer() {
        if (timerHandler != null) {
            timerHandler?.removeCallbacks(timerRunnable ?: return)
        }
    }

    override fun resume() {
        Handler(Looper.getMainLooper()).post { mediaController?.play() }
    }

    /**
     * After release, the controller cannot be used again. Clearing the static callback keeps a
     * later end-of-track event from reaching JS.
     */
    override fun destroy() {
        Handler(Looper.getMainLooper()).post {
            mediaController?.stop()
            mediaController?.release()
            timerRunnable?.let { timerHandler?.removeCallbacks(it) }
            commandCallback = null
        }
    }

    companion object {
        // Stored statically so it can be reached without a player instance
        @JvmStatic
        var commandCallback: ((String) -> Unit)? = null
    }
}
