/*
 * Decodes a series of drawable resources into bitmaps on a background thread and passes each one
 * to a listener on the UI thread. doInBackground decodes the resource ids from its first argument
 * in order and publishes each bitmap. onProgressUpdate then gives each bitmap to the
 * AnimationFrameUpdateListener.
 */
package br.com.oblavo.ui.support.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Input is an array of resource ids, progress is one decoded frame, and there is no result.
 */
public final class PlayAnimationAsyncTask extends AsyncTask<int[], Bitmap, Void> {

    private Bitmap mBitmap;
    private AnimationFrameUpdateListener mShowAnimation;
    private Context mContext;

    /**
     * A task made with this constructor has no Context, so startAnimation decodes and publishes
     * nothing.
     */
    public PlayAnimationAsyncTask() {
    }

    public PlayAnimationAsyncTask(AnimationFrameUpdateListener showAnimation, Context context) {
        mShowAnimation = showAnimation;
        mContext = context;
    }

    @Override
    protected Void doInBackground(int[]... params) {
        // Only the first array is used; any further arrays passed to execute are ignored.
        startAnimation(params[0]);
        return null;
    }

    private void startAnimation(int[] resources) {
        Context c = mContext;
        if (c != null) {
            Resources r = c.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
            // memory per frame but drops the alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            for (int res : resources) {
                // Frames are published one at a time in array order, and the field is cleared
                // right after each one so it does not keep the latest frame alive.
                publishProgress(mBitmap = BitmapFactory.decodeResource(r, res, options));
                mBitmap = null;
            }
        }
    }

    @Override
    protected void onProgressUpdate(Bitmap... values) {
        super.onProgressUpdate(values);
        AnimationFrameUpdateListener listener = mShowAnimation;
        if (listener != null) {
            listener.onUpdateFrame(values[0]);
        }
    }

    /**
     * References are released only if the task has been cancelled; otherwise this call changes
     * nothing.
     */
    public void onDestroy() {
        if (isCancelled()) {
            mContext = null;
            mShowAnimation = null;
            mBitmap = null;
        }
    }


    public interface AnimationFrameUpdateListener {
        void onUpdateFrame(Bitmap bitmap);
    }


}
