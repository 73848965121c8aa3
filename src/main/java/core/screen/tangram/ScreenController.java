/*
 * Ties one TangramActivity and its engine to a WebScreenDataSource. Every request carries the
 * activity's screenId plus one more key, and messages and events travel as screen requests too, so
 * each reply either replaces the engine's cards through ScreenLoadedTask or shows the failure
 * through ScreenLoadFailedTask. destroy silences every reply still pending.
 */
package core.screen.tangram;

import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;

import core.screen.data.source.ScreenDataSource;
import core.screen.data.source.web.WebScreenDataSource;
import core.screen.ui.ScreenLoadFailedTask;
import core.screen.ui.ScreenLoadedTask;

import java.util.HashMap;

import live.coconut.react567.TangramActivity;

import musix.freemusic.mp3downloader.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenController {
    public TangramActivity activity;
    public TangramEngine engine;
    public WebScreenDataSource dataSource;

    public ScreenController(TangramActivity activity, TangramBuilder.InnerBuilder builder, TangramEngine engine) {
        this.activity = activity;
        this.engine = engine;
        dataSource = new WebScreenDataSource(activity.getString(R.string.screen_service_url));
    }

    public ScreenDataSource getDataSource() {
        return dataSource;
    }

    public void loadData(JSONArray cards) {
        // Null cards leave the shown data as it was instead of clearing it.
        if (cards != null) {
            engine.setData(cards);
        }
    }

    public HashMap<String,Object> params(String key, Object value) {
        // A fresh map per call, so callers such as paged loads may add keys; e.g. params("event",
        // "JS") gives {screenId=<the activity's id>, event=JS}.
        HashMap<String,Object> params = new HashMap<>();
        params.put("screenId", activity.screenId);
        params.put(key, value);
        return params;
    }

    public void dispatchMessage(String message) {
        send("message", message);
    }

    public void dispatchEvent(String event) {
        send("event", event);
    }

    public void sendPayload(int type, JSONObject payload) throws JSONException {
        // Type 0 with an empty payload sends message={"type":0,"payload":{}}.
        dispatchMessage(new JSONObject().put("type", type).put("payload", payload).toString());
    }

    public void destroy() {
        dataSource.destroyed = true;
    }

    private void send(String key, String value) {
        dataSource.load(params(key, value), response -> (response.error != null
                ? new ScreenLoadFailedTask(activity) : new ScreenLoadedTask(activity, response)).run());
    }
}
