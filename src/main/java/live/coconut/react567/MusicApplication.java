/*
 * Initialises Tangram once when the app starts, sending its image loads through ScreenImageLoader
 * and using ImageView for images.
 */
package live.coconut.react567;

import android.app.Application;
import android.widget.ImageView;

import com.tmall.wireless.tangram.TangramBuilder;

import core.screen.tangram.ScreenImageLoader;

public class MusicApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TangramBuilder.init(this, new ScreenImageLoader(), ImageView.class);
    }
}
