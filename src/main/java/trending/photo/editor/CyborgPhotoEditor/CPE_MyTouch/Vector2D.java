/*
 * A PointF whose normalize divides x and y by the vector's length, giving a unit vector that
 * points the same way.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_MyTouch;

import android.graphics.PointF;

/**
 * two-dimensional vector
 */
public class Vector2D extends PointF {
    public static final int ZERO = 0;

    public Vector2D(float x, float y) {
        super(x, y);
    }

    //方法:单位化
    public void normalize() {
        float mod = (float) Math.sqrt(x * x + y * y);
        x /= mod;
        y /= mod;
    }
}
