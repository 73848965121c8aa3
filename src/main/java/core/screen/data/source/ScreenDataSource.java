/*
 * Loads a screen for a map of request parameters and reports the result through a callback.
 */
package core.screen.data.source;

import core.screen.data.model.ScreenResponse;

import java.util.HashMap;

public interface ScreenDataSource {
    void load(HashMap<String,Object> params, DataCallback<ScreenResponse> callback);
}
