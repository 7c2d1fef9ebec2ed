package touch;

import android.view.MotionEvent;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.demo.listener.Vector2D;

/**
 * Tracks a two-pointer gesture: the vector between the two pointers,
 * the point midway between them and their combined pressure.
 */
public class MultiTouchTracker {
    public interface TrackerCallback {
    }

    public static class NoOpTrackerCallback implements TrackerCallback {
    }


    /**
     * coordinates that correspond to the center of the current pointers
     */
    public float focusX;
    public float focusY;

    public Vector2D span = new Vector2D();

    public int primaryPointerId;
    public int secondaryPointerId;

    // summed pressure of both pointers in the latest event and in the start event
    public float currentPressureSum;
    public float startPressureSum;

    public boolean started;
    public boolean invalid;
    public boolean firstIsPrimary;

    /**
     * The event the gesture is measured from and the latest event passed in.
     */
    public MotionEvent startEvent;
    public MotionEvent lastEvent;

    /**
     * Creates a tracker for the given owner.
     *
     * @param owner the callback that receives the gesture state
     */
    public MultiTouchTracker(final TrackerCallback owner) {
        this.owner = owner;
    }

    public final TrackerCallback owner;

    /**
     * Returns the first index that is neither exclude nor the index of pointer id other, or -1 if
     * there is none. Pass -1 as exclude to skip only other.
     */
    public final int findOtherPointer(MotionEvent ev, int other, int exclude) {
        int count = ev.getPointerCount();
        int otherIndex = ev.findPointerIndex(other);
        for (int i = 0; i < count; i++) {
            if (i != exclude && i != otherIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Recycles the held events. Focus, span, pressures and firstIsPrimary keep their values.
     */
    public final void reset() {
        if (startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        started = false;
        primaryPointerId = -1;
        secondaryPointerId = -1;
        this.invalid = false;
    }

    /**
     * Requires startEvent to be set. If either id is missing from the start or current event, the
     * tracker is marked invalid and span is left at (0, 0). A primary at (100, 100) and a
     * secondary at (300, 200) give span (200, 100) and focus (200, 150).
     */
    public final void updateTransform(View forView, MotionEvent e) {
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(e);
        this.span.set(0, 0);

        final MotionEvent start = this.startEvent;
        final int startPrimaryIndex = start.findPointerIndex(this.primaryPointerId);
        final int startSecondaryIndex = start.findPointerIndex(this.secondaryPointerId);
        final int endPrimaryIndex = e.findPointerIndex(this.primaryPointerId);
        final int endSecondaryIndex = e.findPointerIndex(this.secondaryPointerId);
        if (startPrimaryIndex < 0 || startSecondaryIndex < 0
                || endPrimaryIndex < 0 || endSecondaryIndex < 0) {
            this.invalid = true;
            return;
        }
        final float eX = e.getX(endPrimaryIndex);
        final float eY = e.getY(endPrimaryIndex);
        final float eX2 = e.getX(endSecondaryIndex);
        final float eY2 = e.getY(endSecondaryIndex);
        final float dx = eX2 - eX;
        final float dy = eY2 - eY;
        this.span.set(dx, dy);
        this.focusX = (eX + .5f * dx);
        this.focusY = (eY + .5f * dy);
        this.currentPressureSum = e.getPressure(endPrimaryIndex) + e.getPressure(endSecondaryIndex);
        this.startPressureSum = start.getPressure(startPrimaryIndex) + start.getPressure(startSecondaryIndex);
    }
}
