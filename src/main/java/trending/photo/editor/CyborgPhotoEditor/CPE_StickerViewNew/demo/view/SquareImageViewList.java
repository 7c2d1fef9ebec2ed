/*
 * ImageView for list cells that makes itself square by using the height measure spec for both
 * width and height.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.demo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewList extends ImageView {

    public SquareImageViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after the ImageView measurement so that it replaces the size chosen there.
        setMeasuredDimension(heightMeasureSpec, heightMeasureSpec);
    }
}
