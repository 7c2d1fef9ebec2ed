/*
 * A PointF whose normalize divides x and y by their length, making it a unit vector.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.demo.listener;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public static final int ZERO = 0;

    public void normalize() {
        float mod = (float) Math.sqrt(x * x + y * y);
        x /= mod;
        y /= mod;
    }
}
