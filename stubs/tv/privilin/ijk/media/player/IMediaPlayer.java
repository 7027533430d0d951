/* Stand-in for the ijkplayer media player interface used by the cloud-play SDK (not served): only the
   prepared callback, which the cloud-play video view fires when a stream is ready. */
package tv.privilin.ijk.media.player;

public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
