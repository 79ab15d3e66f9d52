/*
 * Static image helpers: one rescales a Bitmap in memory, and two use Glide to load a file path or
 * a video file's thumbnail into an ImageView held by a WeakReference, showing a placeholder
 * resource until the load finishes.
 */
package com.miterio.optimizer.client.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.lang.ref.WeakReference;

public class BitmapUtils {

    private BitmapUtils(){
    }

    /**
     * Scales the longer side to maxSize and keeps the aspect ratio. For example, 800×400 with
     * maxSize 200 gives ratio 2, so the result is 200×100. A square has ratio 1 and takes the else
     * branch, giving maxSize×maxSize.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }


    /**
     * Caches in every disk cache form, and decodes at imageSize×imageSize with center crop before
     * cross-fading in.
     */
    public static void loadBitMap(WeakReference<ImageView> view, int imageID, String path, int imageSize) {
        Glide.with(view.get().getContext()).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(imageSize, imageSize).centerCrop().crossFade().placeholder(imageID).into(view.get());
    }

    public static void loadVideoThumbnail(WeakReference<ImageView> view, int videoDefaultThumbnailId, String videoUrl) {
        Glide.with(view.get().getContext())
                .load(Uri.fromFile(new File(videoUrl)))
                .placeholder(videoDefaultThumbnailId)
                .into(view.get());
    }
}
