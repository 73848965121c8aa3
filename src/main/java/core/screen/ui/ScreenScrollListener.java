/*
 * Reports every scroll of the list to the activity's Tangram engine; dx and dy are not passed on.
 */
package core.screen.ui;

import androidx.recyclerview.widget.RecyclerView;

import live.coconut.react567.TangramActivity;

public class ScreenScrollListener extends RecyclerView.OnScrollListener {
    public TangramActivity activity;

    public ScreenScrollListener(TangramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.engine.onScrolled();
    }
}
