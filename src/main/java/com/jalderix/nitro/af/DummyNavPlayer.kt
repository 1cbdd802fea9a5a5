/*
 * Wraps an ExoPlayer so that media controllers always see next and previous as available. Most
 * transport actions first send a command string to HybridAudioPlayer.commandCallback and then pass
 * the action to the delegate. Previous only sends the string and does not seek. If the callback is
 * null, actions still reach the delegate, except previous, which then does nothing.
 */
package com.jalderix.nitro.af

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

// Forwarding player that always reports next/previous media item navigation as available
// and reports transport actions through HybridAudioPlayer's command callback.
class DummyNavPlayer(delegate: ExoPlayer) : ForwardingPlayer(delegate) {
    override fun getAvailableCommands(): Player.Commands {
        // Adds next/previous to whatever the delegate reports, so they stay enabled even with one
        // item or none.
        return super.getAvailableCommands().buildUpon()
            .addAll(
                Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM,
                Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM,
            )
            .build()
    }

    override fun isCommandAvailable(command: Int): Boolean {
        if (command == Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM || command == Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM) {
            return true
        }
        return super.isCommandAvailable(command)
    }

    override fun play() {
        HybridAudioPlayer.commandCallback?.invoke("remotePlay")
        super.play()
    }

    override fun pause() {
        HybridAudioPlayer.commandCallback?.invoke("remotePause")
        super.pause()
    }

    override fun stop() {
        HybridAudioPlayer.commandCallback?.invoke("remoteStop")
        super.stop()
        // Stop also rewinds and clears the playlist; super.seekTo is used so no extra "remoteSeek"
        // is sent.
        super.seekTo(0)
        super.clearMediaItems()
    }

    override fun seekToNextMediaItem() {
        HybridAudioPlayer.commandCallback?.invoke("remoteNext")
        super.seekToNextMediaItem()
    }

    /**
     * Both previous variants only send "remotePrevious", leaving the delegate's position
     * unchanged.
     */
    override fun seekToPrevious() {
        HybridAudioPlayer.commandCallback?.invoke("remotePrevious")
        // Doesn't seek; the command callback handles it.
    }

    override fun seekToPreviousMediaItem() {
        HybridAudioPlayer.commandCallback?.invoke("remotePrevious")
    }

    override fun seekTo(positionMs: Long) {
        // The position is sent as a Double, e.g. 1500 becomes "remoteSeek:1500.0".
        HybridAudioPlayer.commandCallback?.invoke("remoteSeek:${positionMs.toDouble()}")
        super.seekTo(positionMs)
    }

    /**
     * Always true whatever the playlist holds, matching the commands reported above.
     */
    override fun hasNextMediaItem(): Boolean {
        return true
    }

    override fun hasPreviousMediaItem(): Boolean {
        return true
    }
}
