// Stand-in for the ShiftColorPicker library's LineColorPicker (not served): draws its colours side by side
// in a row, the selected one full height; a touch selects the colour under the finger. The listener is
// called only when the selected colour changes.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int selected = -1;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context) {
        super(context);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        if (selected >= colors.length) {
            selected = -1;
        }
        invalidate();
    }

    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                select(i);
                return;
            }
        }
    }

    public void setSelectedColorPosition(int position) {
        if (position >= 0 && position < colors.length) {
            select(position);
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        boolean changed = selected < 0 || colors[selected] != colors[position];
        selected = position;
        invalidate();
        if (changed && listener != null) {
            listener.onColorChanged(colors[position]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = colors.length;
        if (n == 0) {
            return;
        }
        float cell = getWidth() / (float) n;
        float inset = getHeight() * 0.2f;
        for (int i = 0; i < n; i++) {
            paint.setColor(colors[i]);
            float top = i == selected ? 0 : inset;
            float bottom = i == selected ? getHeight() : getHeight() - inset;
            canvas.drawRect(i * cell, top, (i + 1) * cell, bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = colors.length;
        if (n == 0 || getWidth() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int position = (int) (event.getX() * n / getWidth());
            select(Math.max(0, Math.min(n - 1, position)));
        }
        return true;
    }
}
