/*
 * Image preview placed by its own Matrix. fit centres the whole image at zoom 1 whenever the image
 * or the view size changes. Pinches multiply zoom within 1 to MAX_ZOOM around the fingers' focus,
 * and one-finger drags pan only while zoomed in. After every scale or pan, keepInside corrects the
 * translation.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_Utilities;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image preview fitted to the view, which the user pinches to zoom (1x to 5x) and drags while
 * zoomed. A new image or size starts again from the fitted view.
 */
public class ScalingImageView extends ImageView {
    public static final float MAX_ZOOM = 5f;

    public Matrix imageMatrix = new Matrix();
    /**
     * Zoom relative to the fitted image: 1 means fitted, and the scale listener keeps it within 1
     * to MAX_ZOOM.
     */
    public float zoom = 1f;
    public float lastX, lastY;
    public ScaleGestureDetector scaleDetector;

    public ScalingImageView(Context context) {
        this(context, null);
    }

    public ScalingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is whatever takes zoom to the clamped target; e.g. zoom 4 with a
                // detector factor of 1.5 aims at 6, is clamped to 5 and gives a factor of 1.25.
                float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * Centres the whole image in the view, as FIT_CENTER does.
     */
    public void fit() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        imageMatrix.reset();
        // With no drawable or no size yet the matrix stays identity; onSizeChanged calls fit again
        // once the view has a size.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(imageMatrix);
    }

    /**
     * Moves the image so that it covers the view where it is larger and stays centred where it is
     * smaller.
     */
    public void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(bounds);
            imageMatrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
        }
        setImageMatrix(imageMatrix);
    }

    public static float shift(float start, float end, float size) {
        if (end - start <= size) {
            // Gives one axis's translation. An image no larger than the view is centred, e.g.
            // start 10 and end 90 in a 200 px view moves by 50, to 60-140.
            return (size - end - start) / 2;
        }
        // A larger image is pulled back to close a gap at either edge, e.g. start 20 gives -20,
        // and end 180 in a 200 px view gives +20.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // After a finger lifts, the drag goes on from the one at index 0 or 1 that stays.
                int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is ignored during a pinch or at zoom 1, but the last point still
                // updates, so the next pan does not jump.
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    // getX and getY read pointer index 0, which is the finger recorded on the last
                    // down or pointer-up.
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }
}
