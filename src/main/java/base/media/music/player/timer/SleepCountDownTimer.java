/*
 * Drives a SleepTimer through Android's CountDownTimer: each tick stores the remaining time in the
 * timer and tells the timer's listener.
 */
package base.media.music.player.timer;

import android.os.CountDownTimer;

public class SleepCountDownTimer extends CountDownTimer {
    public SleepTimer timer;

    public SleepCountDownTimer(SleepTimer timer, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.timer = timer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timer.remainingMillis = millisUntilFinished;
        timer.listener.onTick(timer, millisUntilFinished);
    }

    @Override
    public void onFinish() {
        timer.running = false;
        // Clears running before a final 0 tick, so the listener sees an already finished timer.
        onTick(0L);
    }
}
