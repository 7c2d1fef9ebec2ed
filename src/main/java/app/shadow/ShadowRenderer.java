/*
 * Holds a path, four paints and shared gradient stop tables. The constructor builds the paints and
 * calls applyShadowColor, which derives three alpha levels from one base color and puts the
 * strongest on strokePaint; a later call recolors that paint in place.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {
    /**
     * Static, so one array is shared by every instance; entries start at 0 and line up with the
     * positions on the next line.
     */
    public static final int[] THREE_STOP_COLORS = new int[3];
    public static final float[] THREE_STOP_POSITIONS = new float[]{0.0f, 0.5f, 1.0f};
    public static final int[] FOUR_STOP_COLORS = new int[4];
    /**
     * Position 0.0 is listed twice, so the first two stops fall at the same point.
     */
    public static final float[] FOUR_STOP_POSITIONS = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    public int strongShadowColor;
    public int mediumShadowColor;
    public int faintShadowColor;
    public final Path shadowPath;
    public Paint clearPaint;
    public final Paint strokePaint;
    public final Paint blurPaint;
    public final Paint backupPaint;

    public ShadowRenderer() {
        this.shadowPath = new Path();
        this.clearPaint = new Paint();
        this.strokePaint = new Paint();
        // Starts from opaque black.
        applyShadowColor(Color.BLACK);
        // Fully transparent.
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.blurPaint = new Paint(Paint.DITHER_FLAG);
        this.blurPaint.setStyle(Paint.Style.FILL);
        // The copy takes blurPaint's dither flag and fill style as they are now; later changes to
        // either paint don't reach the other.
        this.backupPaint = new Paint(this.blurPaint);
    }

    public void applyShadowColor(int color) {
        // Only alpha changes: for Color.RED this gives 0x44FF0000 (68), 0x14FF0000 (20) and
        // 0x00FF0000 (0).
        this.strongShadowColor = ColorUtils.setAlphaComponent(color, 68);
        this.mediumShadowColor = ColorUtils.setAlphaComponent(color, 20);
        this.faintShadowColor = ColorUtils.setAlphaComponent(color, 0);
        this.strokePaint.setColor(this.strongShadowColor);
    }

}
