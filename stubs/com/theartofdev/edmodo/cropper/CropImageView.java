// Stand-in for the Android-Image-Cropper library's CropImageView (not served): shows the bitmap fitted in
// the view with a crop frame the user can drag (move it, or resize it from a corner, keeping the aspect
// ratio when it is fixed). getCroppedImage returns the framed part of the rotated and flipped bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class CropImageView extends FrameLayout {
    public enum ScaleType { CENTER_INSIDE }

    public enum Guidelines { ON }

    public enum CropShape { RECTANGLE }

    private Bitmap source;
    private Bitmap shown;
    // Rotations and flips in the order they were made.
    private final Matrix transform = new Matrix();
    private boolean showCropOverlay = true;
    private boolean guidelinesOn;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    // Touch: 0 none, 1 move, 2..5 corner (left-top, right-top, left-bottom, right-bottom)
    private int dragMode;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        addView(new CropView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        transform.reset();
        updateShown();
    }

    /**
     * The argument is ignored, so the image is always scaled to fit the view and a small image is
     * enlarged too. The library's CENTER_INSIDE does not enlarge an image smaller than the view.
     */
    public void setScaleType(ScaleType scaleType) {
    }

    public void setShowCropOverlay(boolean show) {
        showCropOverlay = show;
        invalidateChild();
    }

    public void setGuidelines(Guidelines guidelines) {
        guidelinesOn = guidelines == Guidelines.ON;
        invalidateChild();
    }

    public void setCropShape(CropShape cropShape) {
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetFrame();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        setFixedAspectRatio(true);
    }

    public void rotateImage(int degrees) {
        transform.postRotate(degrees);
        updateShown();
    }

    public void flipImageHorizontally() {
        transform.postScale(-1, 1);
        shown = transformed();
        // The image keeps its place, so the frame is mirrored with it.
        float left = imageRect.left + (imageRect.right - frame.right);
        frame.offsetTo(left, frame.top);
        invalidateChild();
    }

    public Bitmap getCroppedImage() {
        Bitmap image = shown;
        if (image == null) {
            return null;
        }
        if (getWidth() == 0 || getHeight() == 0 || imageRect.width() <= 0 || frame.width() <= 0) {
            return image;
        }
        float scale = image.getWidth() / imageRect.width();
        int x = clamp(Math.round((frame.left - imageRect.left) * scale), 0, image.getWidth() - 1);
        int y = clamp(Math.round((frame.top - imageRect.top) * scale), 0, image.getHeight() - 1);
        int w = clamp(Math.round(frame.width() * scale), 1, image.getWidth() - x);
        int h = clamp(Math.round(frame.height() * scale), 1, image.getHeight() - y);
        return Bitmap.createBitmap(image, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame();
    }

    private void updateShown() {
        shown = transformed();
        resetFrame();
    }

    private Bitmap transformed() {
        if (source == null) {
            return null;
        }
        if (transform.isIdentity()) {
            return source;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), transform, true);
    }

    // Fits the image in the view, then sets the frame to the whole image (or the largest centred
    // rectangle of the fixed aspect ratio).
    private void resetFrame() {
        if (shown == null || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
            frame.setEmpty();
            invalidateChild();
            return;
        }
        float scale = Math.min(getWidth() / (float) shown.getWidth(), getHeight() / (float) shown.getHeight());
        float w = shown.getWidth() * scale;
        float h = shown.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        frame.set(imageRect);
        if (fixedAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            float fw = Math.min(w, h * ratio);
            float fh = fw / ratio;
            frame.set(imageRect.centerX() - fw / 2f, imageRect.centerY() - fh / 2f,
                    imageRect.centerX() + fw / 2f, imageRect.centerY() + fh / 2f);
        }
        invalidateChild();
    }

    private void invalidateChild() {
        if (getChildCount() > 0) {
            getChildAt(0).invalidate();
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private boolean onDown(float x, float y) {
        if (!showCropOverlay || frame.isEmpty()) {
            return false;
        }
        float reach = 24 * density;
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.left, frame.bottom}, {frame.right, frame.bottom}};
        dragMode = 0;
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                dragMode = 2 + i;
                break;
            }
        }
        if (dragMode == 0 && frame.contains(x, y)) {
            dragMode = 1;
        }
        lastX = x;
        lastY = y;
        return dragMode != 0;
    }

    private void onDrag(float x, float y) {
        if (dragMode == 1) {
            float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, x - lastX));
            float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, y - lastY));
            frame.offset(dx, dy);
        } else if (dragMode >= 2) {
            boolean left = dragMode == 2 || dragMode == 4;
            boolean top = dragMode == 2 || dragMode == 3;
            // The opposite corner stays put.
            float anchorX = left ? frame.right : frame.left;
            float anchorY = top ? frame.bottom : frame.top;
            float maxW = left ? anchorX - imageRect.left : imageRect.right - anchorX;
            float maxH = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
            float min = Math.min(32 * density, Math.min(imageRect.width(), imageRect.height()));
            float w = Math.abs(x - anchorX);
            float h = Math.abs(y - anchorY);
            if (!(left ? x < anchorX : x > anchorX)) {
                w = 0;
            }
            if (!(top ? y < anchorY : y > anchorY)) {
                h = 0;
            }
            if (fixedAspectRatio) {
                float ratio = aspectRatioX / (float) aspectRatioY;
                w = Math.max(w, h * ratio);
                w = Math.max(w, min);
                w = Math.min(w, Math.min(maxW, maxH * ratio));
                h = w / ratio;
            } else {
                w = Math.min(Math.max(w, min), maxW);
                h = Math.min(Math.max(h, min), maxH);
            }
            frame.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                    left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
        }
        lastX = x;
        lastY = y;
        invalidateChild();
    }

    private void drawCrop(Canvas canvas, int width, int height) {
        if (shown == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(shown, null, imageRect, paint);
        if (!showCropOverlay) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        if (guidelinesOn) {
            paint.setStrokeWidth(1 * density);
            for (int i = 1; i < 3; i++) {
                float gx = frame.left + frame.width() * i / 3f;
                float gy = frame.top + frame.height() * i / 3f;
                canvas.drawLine(gx, frame.top, gx, frame.bottom, paint);
                canvas.drawLine(frame.left, gy, frame.right, gy, paint);
            }
        }
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(frame, paint);
        float c = 16 * density;
        paint.setStrokeWidth(4 * density);
        canvas.drawLine(frame.left, frame.top, frame.left + c, frame.top, paint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + c, paint);
        canvas.drawLine(frame.right, frame.top, frame.right - c, frame.top, paint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + c, paint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + c, frame.bottom, paint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - c, paint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - c, frame.bottom, paint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - c, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    // The child view draws the image and frame and takes the drags, so a touch listener set on
    // this view still gets the touches that fall outside the frame.
    private class CropView extends View {
        CropView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            drawCrop(canvas, getWidth(), getHeight());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return onDown(event.getX(), event.getY());
                case MotionEvent.ACTION_MOVE:
                    onDrag(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragMode = 0;
                    return true;
                default:
                    return true;
            }
        }
    }
}
