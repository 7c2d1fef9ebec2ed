/*
 * Turns touch events on a view into dragging, optional two-finger rotation and snapping to set
 * angles, using a MultiTouchTracker to follow the two pointers of a rotation gesture. Each event
 * goes through two passes in order. The first pass updates the tracker's pointer ids, start event
 * and span, and may rotate the view. The second pass drags the view with one pointer, notifies a
 * sticker listener on touch down and snaps the rotation when the finger lifts. The tracker's
 * started flag links the passes, so dragging pauses while two pointers are rotating.
 */
package touch;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import stickers.StickerView;
import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.demo.listener.Vector2D;

public class TransformTouchListener implements View.OnTouchListener {

    /**
     * Holds the tracker's focus point and span as they were when the current two-pointer gesture
     * started or was last rebased; MOVE events measure the rotation angle against startVector.
     */
    public class TransformState extends MultiTouchTracker.NoOpTrackerCallback {
        public Vector2D startVector = new Vector2D();
        public float startFocusX = 0;
        public float startFocusY = 0;

        public TransformState() {
        }

        /**
         * Copies the tracker's current focus and span, so it must run after updateTransform has
         * filled them from the new start event.
         */
        public boolean captureState(View forView, MultiTouchTracker tracker) {
            startFocusX = tracker.focusX;
            startFocusY = tracker.focusY;
            startVector.set(tracker.span);
            return true;
        }
    }

    public GestureDetector gestureDetector = null;
    public float lastX;
    public float lastY;
    /**
     * Off by default; while false the MOVE pass still follows the gesture but never changes the
     * view's rotation.
     */
    public boolean rotationEnabled = false;
    public SelectionListener selectionListener = null;
    /**
     * Id of the pointer that drives single-finger dragging; INVALID_POINTER_ID after UP or CANCEL
     * makes findPointerIndex return -1, so MOVE then does nothing.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * The casts to TransformState below rely on the tracker's owner being the TransformState
     * created here.
     */
    public MultiTouchTracker tracker = new MultiTouchTracker(new TransformState());

    public interface SelectionListener {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int actionMasked = event.getActionMasked();
        // A fresh DOWN begins a new event stream, so state left from an earlier gesture, including
        // the invalid flag, is cleared before the tracker logic runs.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            tracker.reset();
        }

        // Once updateTransform has lost one of its pointers, the tracker ignores events until the
        // next DOWN resets it.
        if (!tracker.invalid) {
            if (tracker.started) {
                switch (actionMasked) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tracker.reset();
                        break;

                    case MotionEvent.ACTION_MOVE: {
                        // Rebuilds span, focus and both pressure sums from this event. If
                        // startPressureSum is 0, the ratio is infinite or NaN, and the negated
                        // test still lets rotation through.
                        tracker.updateTransform(view, event);
                        // no rotation while the pressure ratio is at or below 0.67
                        if (!(tracker.currentPressureSum / tracker.startPressureSum <= 0.67F)) {
                            // Angle in degrees from the gesture's start span to the current span:
                            // a start span of (1,0) and a current span of (0,1) give atan2 values
                            // of 0 and π/2, so the angle is 90. Normalizing both vectors in place
                            // does not change their directions, so the angle stays the same.
                            Vector2D prevVector = ((TransformState) tracker.owner).startVector;
                            Vector2D currentSpanVector = tracker.span;
                            prevVector.normalize();
                            currentSpanVector.normalize();
                            float angle = (float) ((Math.atan2(currentSpanVector.y, currentSpanVector.x)
                                    - Math.atan2(prevVector.y, prevVector.x)) * (180 / Math.PI));
                            if (rotationEnabled) {
                                // Adds the angle to the current rotation and wraps it once into
                                // -180..180: 170 plus 20 gives 190, which becomes -170.
                                float rotation = view.getRotation() + angle;
                                if (rotation > 180) {
                                    rotation -= 360;
                                } else if (rotation < -180) {
                                    rotation += 360;
                                }
                                view.setRotation(rotation);
                            }
                        }
                        break;
                    }

                    // Another pointer went down during a two-pointer gesture. The new pointer
                    // becomes the secondary and the gesture is rebased on this event, so rotation
                    // is measured afresh from here. reset() clears the ids, so they are saved
                    // first.
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        int oldPrimaryId = tracker.primaryPointerId;
                        int oldSecondaryId = tracker.secondaryPointerId;
                        tracker.reset();
                        tracker.startEvent = MotionEvent.obtain(event);
                        // firstIsPrimary decides which of the old pair is kept as primary: the old
                        // primary if it was the one set most recently, otherwise the old
                        // secondary.
                        tracker.primaryPointerId = !tracker.firstIsPrimary ? oldSecondaryId : oldPrimaryId;
                        tracker.secondaryPointerId = event.getPointerId(event.getActionIndex());
                        tracker.firstIsPrimary = false;
                        // Falls back to any other pointer in the event when the kept id is no
                        // longer present or matches the new pointer.
                        if (event.findPointerIndex(tracker.primaryPointerId) < 0
                                || tracker.primaryPointerId == tracker.secondaryPointerId) {
                            tracker.primaryPointerId = event.getPointerId(
                                    tracker.findOtherPointer(event, tracker.secondaryPointerId, -1));
                        }
                        // The order matters: updateTransform needs startEvent and both ids, and
                        // captureState reads the span it produces.
                        tracker.updateTransform(view, event);
                        ((TransformState) tracker.owner).captureState(view, tracker);
                        tracker.started = true;
                        break;
                    }

                    // An ACTION_POINTER_UP event still includes the lifting pointer, so more than
                    // two pointers means at least two stay down and the gesture can continue with
                    // a replacement.
                    case MotionEvent.ACTION_POINTER_UP: {
                        int pointerCount = event.getPointerCount();
                        int actionIndex = event.getActionIndex();
                        int pointerId = event.getPointerId(actionIndex);
                        boolean endGesture;
                        if (pointerCount > 2) {
                            int primaryId = tracker.primaryPointerId;
                            if (pointerId == primaryId) {
                                // Picks a pointer that is neither the secondary nor the one
                                // lifting; -1 means none is left, which ends the gesture.
                                int newIndex = tracker.findOtherPointer(event, tracker.secondaryPointerId, actionIndex);
                                if (newIndex >= 0) {
                                    tracker.primaryPointerId = event.getPointerId(newIndex);
                                    tracker.firstIsPrimary = true;
                                    tracker.startEvent.recycle();
                                    tracker.startEvent = MotionEvent.obtain(event);
                                    tracker.updateTransform(view, event);
                                    ((TransformState) tracker.owner).captureState(view, tracker);
                                    tracker.started = true;
                                    endGesture = false;
                                } else {
                                    endGesture = true;
                                }
                            } else if (pointerId != tracker.secondaryPointerId) {
                                // A pointer outside the tracked pair lifted, so the pair is kept.
                                endGesture = false;
                            } else {
                                int newIndex = tracker.findOtherPointer(event, primaryId, actionIndex);
                                if (newIndex >= 0) {
                                    tracker.secondaryPointerId = event.getPointerId(newIndex);
                                    tracker.firstIsPrimary = false;
                                    tracker.startEvent.recycle();
                                    tracker.startEvent = MotionEvent.obtain(event);
                                    tracker.updateTransform(view, event);
                                    ((TransformState) tracker.owner).captureState(view, tracker);
                                    tracker.started = true;
                                    endGesture = false;
                                } else {
                                    endGesture = true;
                                }
                            }
                            // Runs for every branch with more than two pointers: it rebases the
                            // start event on this event and refreshes span and focus from it.
                            tracker.startEvent.recycle();
                            tracker.startEvent = MotionEvent.obtain(event);
                            tracker.updateTransform(view, event);
                        } else {
                            endGesture = true;
                        }
                        // Fewer than two tracked pointers remain. The focus moves onto the
                        // surviving pointer, the tracker is reset, and that pointer is kept as
                        // primary with firstIsPrimary set, so the next POINTER_DOWN pairs with it.
                        if (endGesture) {
                            tracker.updateTransform(view, event);
                            int remainingId = tracker.primaryPointerId;
                            if (pointerId == remainingId) {
                                remainingId = tracker.secondaryPointerId;
                            }
                            int remainingIndex = event.findPointerIndex(remainingId);
                            tracker.focusX = event.getX(remainingIndex);
                            tracker.focusY = event.getY(remainingIndex);
                            tracker.reset();
                            tracker.primaryPointerId = remainingId;
                            tracker.firstIsPrimary = true;
                        }
                        break;
                    }
                }
            } else {
                // No two-pointer gesture yet: DOWN records the first pointer as primary, and a
                // second pointer starts the gesture.
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                        tracker.primaryPointerId = event.getPointerId(0);
                        tracker.firstIsPrimary = true;
                        break;

                    case MotionEvent.ACTION_UP:
                        tracker.reset();
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN: {
                        if (tracker.startEvent != null) {
                            tracker.startEvent.recycle();
                        }
                        tracker.startEvent = MotionEvent.obtain(event);
                        int actionIndex = event.getActionIndex();
                        int primaryIndex = event.findPointerIndex(tracker.primaryPointerId);
                        tracker.secondaryPointerId = event.getPointerId(actionIndex);
                        // If the stored primary is missing from the event or is the pointer just
                        // added, another pointer that is present becomes the primary.
                        if (primaryIndex < 0 || primaryIndex == actionIndex) {
                            tracker.primaryPointerId = event.getPointerId(
                                    tracker.findOtherPointer(event, tracker.secondaryPointerId, -1));
                        }
                        tracker.firstIsPrimary = false;
                        tracker.updateTransform(view, event);
                        ((TransformState) tracker.owner).captureState(view, tracker);
                        tracker.started = true;
                        break;
                    }
                }
            }
        }

        // The gesture detector sees every event, including those the tracker ignores while
        // invalid.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        int action = event.getAction();
        // The low byte of getAction() is the masked action, so this and-ing gives the same value
        // as getActionMasked().
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (selectionListener != null) {
                    // selectionListener must be a StickerView; other types throw ClassCastException.
                    StickerView.StickerListener listener = ((StickerView) selectionListener).listener;
                    if (listener != null) {
                        listener.onTouchDown(view);
                    }
                }

                // Raises the touched view above its siblings so it draws on top while it is being
                // handled.
                view.bringToFront();

                if (view instanceof StickerView) {
                    ((StickerView) view).setBorderVisibility(true);
                }

                // lastX/lastY are in the view's own coordinates and mark where the finger grabbed
                // it.
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);

                break;

            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    float currX = event.getX(pointerIndex);
                    float currY = event.getY(pointerIndex);

                    // Dragging runs only while no two-pointer gesture has started, so rotation and
                    // translation do not work against each other.
                    if (!tracker.started) {
                        float[] delta = new float[]{currX - lastX, currY - lastY};

                        // The delta is in the view's own rotated and scaled coordinates.
                        // mapVectors applies the view matrix without its translation, which turns
                        // the delta into parent coordinates, the space the translation properties
                        // use. For example, at a rotation of 90 degrees a local delta of (10, 0)
                        // moves the view 10 pixels along the parent's y axis.
                        Matrix matrix = view.getMatrix();
                        matrix.mapVectors(delta);

                        // lastX/lastY are not updated: moving the view by the delta carries it
                        // along under the finger, so the finger's local position returns to the
                        // grab point.
                        view.setTranslationX(view.getTranslationX() + delta[0]);
                        view.setTranslationY(view.getTranslationY() + delta[1]);
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;

                float rotation = view.getRotation();

                // Snaps a rotation within 5 degrees of 0, ±90 or ±180 onto that angle and keeps
                // its sign: 87 becomes 90, -178 becomes -180 and 3 becomes 0. The windows do not
                // overlap, so at most one check changes the value.
                float snapTolerance = 5f;

                if (Math.abs(90 - Math.abs(rotation)) <= snapTolerance) {
                    rotation = (rotation > 0) ? +90 : -90;
                }

                if (Math.abs(0 - Math.abs(rotation)) <= snapTolerance) {
                    rotation = (rotation > 0) ? +0.0F : -0.0F;
                }

                if (Math.abs(180 - Math.abs(rotation)) <= snapTolerance) {
                    rotation = (rotation > 0) ? +180 : -180;
                }

                view.setRotation(rotation);


                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The same index that getActionIndex() returns, read from the pointer-index bits
                // of the raw action.
                int liftedIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(liftedIndex);
                if (pointerId == activePointerId) {
                    // Hands dragging to the other of the first two pointers and reloads
                    // lastX/lastY from it, so the next MOVE measures from the new finger and the
                    // view does not jump by the gap between the fingers.
                    int newPointerIndex = liftedIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }

        // Returning true consumes every event, which keeps the rest of the stream coming to this
        // listener.
        return true;
    }
}
