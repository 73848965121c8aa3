/*
 * Holds one app-wide MusicPlayer, set by BaseMusicActivity; stopPlayback needs it set and forwards
 * to it.
 */
package base.media.music.player.service.connection;

import com.coconut.myplayer.player.service.MusicPlayer;

public class PlayerManager {
    public static final PlayerManager instance = new PlayerManager();
    public MusicPlayer player;

    public void stopPlayback() {
        player.stop();
    }
}
