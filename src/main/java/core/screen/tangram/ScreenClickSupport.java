/*
 * Turns a click on a Tangram cell into a message: the cell's action param goes to the
 * MessageDispatcher that the clicked view's context must be.
 */
package core.screen.tangram;

import android.text.TextUtils;
import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

import core.screen.api.MessageDispatcher;

public class ScreenClickSupport extends SimpleClickSupport {
    @Override
    public void defaultClick(View targetView, BaseCell cell, int eventType) {
        String action = cell.optStringParam("action");
        // Cells without an action, or with an empty one, send nothing.
        if (!TextUtils.isEmpty(action)) {
            ((MessageDispatcher) targetView.getContext()).dispatchMessage(action);
        }
    }
}
