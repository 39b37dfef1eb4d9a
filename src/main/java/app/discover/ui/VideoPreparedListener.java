/*
 * Relays MediaPlayer's prepared callback to DiscoverViewHolder.onVideoPrepared, which starts
 * playback and hides the spinner.
 */
package app.discover.ui;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final DiscoverViewHolder holder;

    public VideoPreparedListener(DiscoverViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.holder.onVideoPrepared(mediaPlayer);
    }
}
