/*
 * A GPUImageView that adds the ImageView-style name setImageBitmap, handing the bitmap to setImage
 * so that it is drawn through the current filter.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_MyImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The editor's picture: a GPUImageView showing the bitmap through the current filter, sized to
 * the ratio given with setRatio.
 */
public class CustomImageView extends GPUImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        setImage(bitmap);
    }
}
