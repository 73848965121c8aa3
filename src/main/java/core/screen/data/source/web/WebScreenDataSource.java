/*
 * Loads screens over HTTP: each load runs on its own thread, requests serviceUrl/screen with the
 * params as a query string, parses the body as a JSON array and posts the ScreenResponse to the
 * main thread. I/O and parse failures go into response.error instead of being thrown. Once
 * destroyed is set, every reply still in flight is dropped when it arrives.
 */
package core.screen.data.source.web;

import android.os.Handler;
import android.os.Looper;

import core.screen.data.model.ScreenResponse;
import core.screen.data.source.DataCallback;
import core.screen.data.source.ScreenDataSource;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class WebScreenDataSource implements ScreenDataSource {
    public String serviceUrl;
    public volatile boolean destroyed;

    public WebScreenDataSource(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    @Override
    public void load(HashMap<String,Object> params, DataCallback<ScreenResponse> callback) {
        new Thread(() -> {
            ScreenResponse response = new ScreenResponse();
            try {
                String query = "";
                for (String key : params.keySet()) {
                    // Keys follow HashMap order and only values are URL-encoded, e.g. {screenId=A,
                    // page=3} can give ?screenId=A&page=3.
                    query += (query.isEmpty() ? "?" : "&") + key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8");
                }
                response.cards = new JSONArray(new String(new URL(serviceUrl + "/screen" + query).openStream().readAllBytes(), "UTF-8"));
            } catch (IOException | JSONException e) {
                response.error = e;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!destroyed) {
                    callback.callback(response);
                }
            });
        }).start();
    }
}
