/*
 * Serves Tangram and VirtualView image requests with one loader: each URL is fetched and decoded
 * on a new thread, and the bitmap, or null if that failed, is handed to the caller on the main
 * thread.
 */
package core.screen.tangram;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;

import core.screen.data.source.DataCallback;

import java.io.IOException;
import java.net.URL;

public class ScreenImageLoader implements IInnerImageSetter, ImageLoader.IImageLoaderAdapter {
    @Override
    public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
        load(url, view::setImageBitmap);
    }

    @Override
    public void bindImage(String uri, ImageBase imageBase, int reqWidth, int reqHeight) {
        load(uri, imageBase::setBitmap);
    }

    @Override
    public void getBitmap(String uri, int reqWidth, int reqHeight, ImageLoader.Listener listener) {
        load(uri, bitmap -> {
            // Null, from a failed fetch or decode, becomes onImageLoadFailed.
            if (bitmap != null) {
                listener.onImageLoadSuccess(bitmap);
            } else {
                listener.onImageLoadFailed();
            }
        });
    }

    private void load(String url, DataCallback<Bitmap> callback) {
        new Thread(() -> {
            Bitmap bitmap = decode(url);
            // Views may only be touched on the main thread, while network access there is refused,
            // hence the hop back.
            new Handler(Looper.getMainLooper()).post(() -> callback.callback(bitmap));
        }).start();
    }

    private static Bitmap decode(String url) {
        try {
            // decodeStream gives null for undecodable data and an IOException also becomes null,
            // so callers see one failure value.
            return BitmapFactory.decodeStream(new URL(url).openStream());
        } catch (IOException e) {
            return null;
        }
    }
}
