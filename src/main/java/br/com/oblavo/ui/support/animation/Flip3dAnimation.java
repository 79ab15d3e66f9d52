/*
 * Rotates a view around the vertical axis, from one angle to another, with the turn centred on a
 * given point. Each frame, applyTransformation interpolates the angle, gets a Y rotation matrix
 * from a Camera, and shifts the matrix so the turn happens around the centre point and not the
 * view's corner.
 */
package br.com.oblavo.ui.support.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis
 */
public final class Flip3dAnimation extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    /**
     * Created in initialize and not in the constructor, so applyTransformation relies on
     * initialize having run first, which the Animation framework does before it draws.
     */
    private Camera mCamera;


    public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = mFromDegrees;
        // The angle is a linear blend of the start and end angles; for example, from -90 to 0 at
        // interpolatedTime 0.5 gives -45 degrees.
        float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);

        final float centerX = mCenterX;
        final float centerY = mCenterY;
        final Camera camera = mCamera;

        final Matrix matrix = t.getMatrix();

        // save and restore undo this frame's rotation, so the turns do not build up across frames
        // on the shared Camera.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // around (centerX, centerY); for example, a 200x100 view turns around (100, 50).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
