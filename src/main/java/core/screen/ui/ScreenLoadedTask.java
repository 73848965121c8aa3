/*
 * Applies a successful reply on the main thread: stops the refresh spinner and has the controller
 * put the returned cards into the engine.
 */
package core.screen.ui;

import core.screen.data.model.ScreenResponse;

import live.coconut.react567.TangramActivity;

public class ScreenLoadedTask implements Runnable {
    public TangramActivity activity;
    public ScreenResponse response;

    public ScreenLoadedTask(TangramActivity activity, ScreenResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.mSwipeRefreshLayout.setRefreshing(false);
        activity.mController.loadData(response.cards);
    }
}
