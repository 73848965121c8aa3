/*
 * Player screen activity; it only inherits the shared-player setup of BaseMusicActivity.
 */
package live.coconut.player.playerview;

import com.coconut.myplayer.player.act.BaseMusicActivity;

public class MusicPlayerViewActivity extends BaseMusicActivity {
}
