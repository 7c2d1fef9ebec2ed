/*
 * Turns raw touches into a transform of the view itself: one finger moves it, and two fingers also
 * scale and turn it relative to where the gesture began. A tap on the delete circle takes the view
 * out of its parent. onTouchEvent maps each event into parent coordinates. capture records the
 * starting point, spacing and angle, and later moves apply the change since then. rebase forces a
 * fresh capture whenever a finger is added or lifted. Touches, deletion and double-tap edits go to
 * whatever touchListener the subclass returns. onDraw insets the content box by margin and draws
 * the border and control over it.
 */
package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view the user drags with one finger and pinches and turns with two. While selected it shows a
 * border and a delete control at its top-left corner. Subclasses draw their content inside the
 * border margin and pass the touch events on to their listener.
 */
public abstract class TransformableView extends View {
    /**
     * Whether onDraw adds the border and delete control; the delete tap in onTouchEvent is
     * honoured only while this is true.
     */
    public boolean borderVisible;
    // Margin around the content that holds the border and the delete control.
    public float margin;
    /**
     * Paints are set up once in the constructor: a white stroked border with a black shadow, a
     * solid red delete disc and white cross strokes.
     */
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only double taps are acted on; each one becomes an edit request through onEditRequested.
     */
    public GestureDetector gestureDetector;
    // Gesture state, in the parent's coordinates, which do not move with the view.
    public float lastX, lastY, startDistance, startAngle, startScale, startRotation;
    /**
     * Set when a finger goes down or up. The next ACTION_MOVE then recaptures the start values
     * instead of moving, so a change in finger count does not make the view jump.
     */
    public boolean rebase;

    public TransformableView(Context context) {
        this(context, null);
    }

    public TransformableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // margin is 12 dp in pixels, e.g. 36 px at density 3; the delete disc and its touch area
        // are measured from it.
        margin = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setShadowLayer(density, 0, 0, Color.BLACK);
        deletePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onEditRequested();
                return true;
            }
        });
    }

    /**
     * Draws the subclass content inside box, the view inset by margin on every side; it runs
     * before the border, so the border lies on top.
     */
    public abstract void drawContent(Canvas canvas, RectF box);

    /** Whom the touches, the delete control and an edit request are told to; null for nobody. */
    public abstract StickerView.StickerListener touchListener();

    /** What an edit request names: the sticker's type or the text. */
    public abstract String editLabel();

    /**
     * These four report methods do nothing while touchListener returns null.
     */
    public void onTouchedDown() {
        if (touchListener() != null) {
            touchListener().onTouchDown(this);
        }
    }

    public void onTouchedUp() {
        if (touchListener() != null) {
            touchListener().onTouchUp(this);
        }
    }

    public void onDeleted() {
        if (touchListener() != null) {
            touchListener().onDelete();
        }
    }

    public void onEditRequested() {
        if (touchListener() != null) {
            touchListener().onEdit(this, editLabel());
        }
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    /**
     * Sizes the view to width x height (content plus margin) and places it at (posX, posY) in its
     * parent, turned by rotation degrees.
     */
    public void place(int posX, int posY, int width, int height, float rotation) {
        // Existing layout params keep their type and only get a new size; plain params are made
        // when the view has none yet.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        // Position is applied as translation, the same properties the gesture code in onTouchEvent
        // moves.
        setTranslationX(posX);
        setTranslationY(posY);
        setRotation(rotation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // E.g. a 300x200 view with a 36 px margin gives a box from 36,36 to 264,164.
        RectF box = new RectF(margin, margin, getWidth() - margin, getHeight() - margin);
        drawContent(canvas, box);
        if (borderVisible) {
            canvas.drawRect(box, borderPaint);
            // The delete disc is centred on the box's top-left corner with radius 0.9 margin, and
            // the cross arms reach 0.45 of that radius from the centre.
            float r = margin * 0.9f;
            canvas.drawCircle(margin, margin, r, deletePaint);
            float d = r * 0.45f;
            canvas.drawLine(margin - d, margin - d, margin + d, margin + d, crossPaint);
            canvas.drawLine(margin - d, margin + d, margin + d, margin - d, crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets the raw event, so double taps are seen whatever the gesture handling
        // below does.
        gestureDetector.onTouchEvent(event);
        // A copy in the parent's coordinates: they stay put while the view moves and turns.
        MotionEvent ev = MotionEvent.obtain(event);
        // getMatrix holds translation, scale and rotation, so a pinch measured here is not
        // distorted by the scaling it causes.
        ev.transform(getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit area is a circle of radius 2 margin around the disc's centre in local
                // coordinates, twice the drawn radius, e.g. 72 px at a 36 px margin. A hit removes
                // the view and skips the rest of the down handling.
                if (borderVisible && Math.hypot(event.getX() - margin, event.getY() - margin) <= 2 * margin) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(this);
                    }
                    onDeleted();
                    break;
                }
                bringToFront();
                onTouchedDown();
                setBorderVisibility(true);
                capture(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers changed: the next move starts the gesture over from where they are.
                rebase = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (rebase) {
                    capture(ev);
                    break;
                }
                float x = ev.getX();
                float y = ev.getY();
                // With two or more fingers the anchor is the midpoint of the first two, so the
                // view follows the pinch centre.
                if (ev.getPointerCount() >= 2) {
                    x = (x + ev.getX(1)) / 2;
                    y = (y + ev.getY(1)) / 2;
                    // startDistance is zero if no two-finger capture has happened; scaling is then
                    // skipped rather than dividing by zero.
                    if (startDistance > 0) {
                        // Scale is relative to the captured scale and clamped to 0.2 to 10; e.g.
                        // startScale 1 with fingers going from 100 px to 150 px apart gives 1.5.
                        float scale = Math.max(0.2f, Math.min(10f, startScale * distance(ev) / startDistance));
                        setScaleX(scale);
                        setScaleY(scale);
                    }
                    // Adds the change in the finger line's angle since capture to the rotation at
                    // capture.
                    setRotation(startRotation + angle(ev) - startAngle);
                }
                // Moves by the anchor's shift since the previous move, measured in parent
                // coordinates.
                setTranslationX(getTranslationX() + x - lastX);
                setTranslationY(getTranslationY() + y - lastY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                onTouchedUp();
                break;
        }
        // The obtained copy is recycled on every path, including the delete branch.
        ev.recycle();
        // Always claims the event, so the view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * Resets the gesture start to the first finger, or to the midpoint of two. With two fingers it
     * also stores their spacing and angle and the current scale and rotation for later moves to
     * build on.
     */
    public void capture(MotionEvent ev) {
        rebase = false;
        lastX = ev.getX();
        lastY = ev.getY();
        if (ev.getPointerCount() >= 2) {
            lastX = (lastX + ev.getX(1)) / 2;
            lastY = (lastY + ev.getY(1)) / 2;
            startDistance = distance(ev);
            startAngle = angle(ev);
            startScale = getScaleX();
            startRotation = getRotation();
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1; the event must hold at least two pointers.
     */
    public static float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
    }

    /**
     * Angle in degrees of the line from pointer 0 to pointer 1, between -180 and 180 as atan2
     * returns it.
     */
    public static float angle(MotionEvent ev) {
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }
}
