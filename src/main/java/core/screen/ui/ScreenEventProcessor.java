/*
 * Forwards every VirtualView event to the activity as a message, using the action of the view that
 * fired it.
 */
package core.screen.ui;

import com.tmall.wireless.vaf.virtualview.event.EventData;
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor;

import live.coconut.react567.TangramActivity;

public class ScreenEventProcessor implements IEventProcessor {
    public TangramActivity activity;

    public ScreenEventProcessor(TangramActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean process(EventData data) {
        activity.dispatchMessage(data.mVB.getAction());
        // Reports each event as handled.
        return true;
    }
}
