/*
 * Dispatches activity results by request code to callbacks kept in one app-wide map.
 */
package core.screen.data.source.web.bridge;

import android.content.Intent;

import java.util.HashMap;
import java.util.function.BiPredicate;

public class ActivityResultRouter {
    public static final ActivityResultRouter instance = new ActivityResultRouter();
    public HashMap<Integer,BiPredicate<Integer,Intent>> callbacks = new HashMap<>();

    public boolean handle(int requestCode, int resultCode, Intent data) {
        // False when no callback is registered for the code or the callback rejects the result.
        return callbacks.containsKey(requestCode) && callbacks.get(requestCode).test(resultCode, data);
    }
}
