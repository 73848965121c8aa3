/*
 * Holds one sleep countdown's state, which SleepCountDownTimer keeps updated and reports through
 * listener; cancel stops it.
 */
package base.media.music.player.timer;

import android.content.Context;
import android.os.CountDownTimer;

public class SleepTimer {
    public boolean running;
    public long remainingMillis;
    public long durationMillis;
    public Listener listener;
    public Context context;
    public CountDownTimer countDownTimer;

    public SleepTimer(Context context) {
        this.context = context;
    }

    public void cancel() {
        running = false;
        // Needs countDownTimer set; it is cleared afterwards, so a new one must be made before
        // cancelling again.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    public interface Listener {
        void onTick(SleepTimer timer, long millisUntilFinished);
    }
}
