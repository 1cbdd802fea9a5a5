/*
 * Runs audio playback as a foreground media-session service. On creation it registers a
 * low-importance channel, posts an ongoing notification and enters the foreground. Only then does
 * it build an ExoPlayer, wrap it in DummyNavPlayer and expose the wrapper through a MediaSession
 * whose activity reopens the app. Every controller that connects is limited to play/pause and
 * previous/next item. On destroy it removes the notification, then releases the session before the
 * player it wraps.
 */
package com.jalderix.nitro.af

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import androidx.annotation.OptIn
import androidx.core.app.NotificationCompat
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommands

class AudioPlaybackService : MediaSessionService() {
    private lateinit var mediaSession: MediaSession
    private lateinit var player: Player
    /**
     * Kept apart from the wrapper so onDestroy can release the ExoPlayer directly; the session
     * only sees the wrapper.
     */
    private lateinit var realPlayer: ExoPlayer

    @OptIn(UnstableApi::class)
    override fun onCreate() {
        super.onCreate()

        // 1. Create notification channel
        createNotificationChannel()

        // 2. Start Foreground service with minimal notification
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Audio Flashcards")
            .setContentText("Audio playback running")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setOngoing(true)
            .build()

        // Runs in onCreate, before any player exists, so the service is in the foreground from the
        // start.
        startForeground(NOTIFICATION_ID, notification)

        // 3. Initialize the ExoPlayer, wrapped in DummyNavPlayer so next/previous
        // are always reported as available.
        realPlayer = ExoPlayer.Builder(this).build()
        // The session is built on this wrapper, so controller actions pass through
        // DummyNavPlayer's overrides.
        player = DummyNavPlayer(realPlayer)

        // 4. Create the MediaSession
        mediaSession = MediaSession.Builder(this, player)
            .setSessionActivity(
                PendingIntent.getActivity(
                    this,
                    0,
                    packageManager.getLaunchIntentForPackage(packageName),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setCallback(object : MediaSession.Callback {
            })
            .build()
    }

    /**
     * Returns the same session to every controller, granting no custom session commands and only
     * these three player commands.
     */
    @OptIn(UnstableApi::class) override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        val commands = Player.Commands.Builder()
            .add(Player.COMMAND_PLAY_PAUSE)
            .add(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
            .add(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
            .build()
        mediaSession.setAvailableCommands(controllerInfo, SessionCommands.EMPTY, commands)
        return mediaSession
    }

    override fun onDestroy() {
        // The session is released before realPlayer because the session's player wraps it.
        stopForeground(STOP_FOREGROUND_REMOVE)
        mediaSession.release()
        realPlayer.release()
        super.onDestroy()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; below that the channel id given to the
        // builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Audio Playback Service",
                NotificationManager.IMPORTANCE_LOW // Low importance so it doesn't make sound or heads-up
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }

    companion object {
        private const val CHANNEL_ID = "AudioPlaybackServiceChannel"
        /**
         * The same id is used for startForeground, which needs a non-zero id.
         */
        private const val NOTIFICATION_ID = 1
    }
}
