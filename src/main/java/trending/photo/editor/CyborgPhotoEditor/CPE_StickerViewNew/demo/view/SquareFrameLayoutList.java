package trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.demo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame kept square by taking its side from the height.
 */
public class SquareFrameLayoutList extends FrameLayout {
    public SquareFrameLayoutList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured from the original specs before the frame's own size is replaced
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both sides take the height spec, so the layout is square.
        setMeasuredDimension(heightMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w,int h, int oldw, int oldh)
    {
        // The width is reported for both sides.
        super.onSizeChanged(w, w, oldw, oldh);

    }
}
