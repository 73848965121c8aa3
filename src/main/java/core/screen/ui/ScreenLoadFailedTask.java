/*
 * Runs on the main thread after a failed screen request: stops the pull-to-refresh spinner and
 * shows a short failure toast.
 */
package core.screen.ui;

import android.widget.Toast;

import live.coconut.react567.TangramActivity;

import musix.freemusic.mp3downloader.R;

public class ScreenLoadFailedTask implements Runnable {
    public TangramActivity activity;

    public ScreenLoadFailedTask(TangramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(activity, R.string.screen_load_failed, Toast.LENGTH_SHORT).show();
    }
}
