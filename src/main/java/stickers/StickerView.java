/*
 * Draws one bitmap inside the box that TransformableView manages, through a single Paint whose
 * alpha and colour filter carry the user's edits. setComponentInfo loads the image and places the
 * view. setHueProg, setStickerColorFiter and setAlphaProg change state and redraw, and
 * applyColorFilter decides which filter wins. touchListener and editLabel hand TransformableView
 * the listener and the info's type.
 */
package stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * A sticker image the user drags, pinches and turns. Its hue (0-360 degrees), alpha (0-255) and a
 * colour tint can be changed; the tint replaces the hue while it is set.
 */
public class StickerView extends TransformableView {
    /**
     * Paths starting with this prefix are read from the app's assets after the prefix is removed.
     * Any other path is decoded as a file.
     */
    public static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Every method defaults to doing nothing, so an implementer overrides only the events it
     * needs.
     */
    public interface StickerListener {
        default void onEdit(View view, String type) {
        }

        default void onTouchDown(View view) {
        }

        default void onDelete() {
        }

        default void onTouchUp(View view) {
        }
    }

    public StickerListener listener;
    public StickerInfo info;
    public Bitmap bitmap;
    public int hueProg;
    /**
     * Starts fully opaque and always matches the alpha set on the paint.
     */
    public int alphaProg = 255;
    /**
     * 0 means no tint, so applyColorFilter then falls back to the hue.
     */
    public int tintColor;
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when drawContent scales it into the box.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComponentInfo(StickerInfo info) {
        this.info = info;
        // A bitmap supplied in info wins over path, so path is not read when both are set.
        bitmap = info.bitmap != null ? info.bitmap : loadBitmap(info.path);
        // place comes from TransformableView and positions and sizes the view; invalidate then
        // redraws with the new image.
        place(info.posX, info.posY, info.width, info.height, info.rotation);
        invalidate();
    }

    public Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        if (!path.startsWith(ASSET_PREFIX)) {
            // decodeFile returns null for a missing or unreadable file, just as the asset branch
            // does on failure. A failed load therefore leaves bitmap null, and drawContent draws
            // nothing.
            return BitmapFactory.decodeFile(path);
        }
        // try-with-resources closes the asset stream. Any exception, including a missing asset,
        // yields null.
        try (InputStream in = getContext().getAssets().open(path.substring(ASSET_PREFIX.length()))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public int getHueProg() {
        return hueProg;
    }

    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        // Moving the hue clears the tint, because a non-zero tint would otherwise override the hue
        // in applyColorFilter.
        tintColor = 0;
        applyColorFilter();
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        // Alpha lives on the paint alone, so it combines with whichever colour filter is active
        // and is not reset when the filter changes.
        paint.setAlpha(alphaProg);
        invalidate();
    }

    /**
     * Tints the sticker's shape with color; 0 removes the tint.
     */
    public void setStickerColorFiter(int color) {
        tintColor = color;
        applyColorFilter();
    }

    public void applyColorFilter() {
        // The order sets precedence: a tint beats any hue, and a hue of 0 needs no matrix, so the
        // filter is removed.
        if (tintColor != 0) {
            // SRC_ATOP paints the tint colour only where the sticker already has pixels, keeping
            // its shape and transparency.
            paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
        } else if (hueProg != 0) {
            paint.setColorFilter(new ColorMatrixColorFilter(hueMatrix(hueProg)));
        } else {
            paint.setColorFilter(null);
        }
        invalidate();
    }

    /**
     * The hue rotation matrix of the CSS hue-rotate filter, turning hues by degrees and keeping
     * luminance.
     */
    public static ColorMatrix hueMatrix(float degrees) {
        // At 0 degrees c is 1 and s is 0, so each row reduces to the identity. The first row
        // becomes r+(1-r), g-g, b-b, which is 1, 0, 0.
        double rad = Math.toRadians(degrees);
        float c = (float) Math.cos(rad);
        float s = (float) Math.sin(rad);
        // The weights sum to 1 (0.213+0.715+0.072). Because of that, the c and s terms cancel for
        // a grey pixel, and each row sums to 1 at any angle, so greys are left unchanged.
        float r = 0.213f, g = 0.715f, b = 0.072f;
        // Each row builds one output channel from R, G, B, A and a constant. The last row keeps
        // alpha unchanged, and the fifth column adds no offset.
        return new ColorMatrix(new float[]{
                r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
                r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
                r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
                0, 0, 0, 1, 0});
    }

    @Override
    public void drawContent(Canvas canvas, RectF box) {
        // With no bitmap, from a failed load or no path, the box is left empty.
        if (bitmap == null) {
            return;
        }
        // The image keeps its aspect ratio, centred in the box.
        float scale = Math.min(box.width() / bitmap.getWidth(), box.height() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        // Example: a 200x100 bitmap in a 300x300 box at the origin gets scale min(1.5, 3) = 1.5.
        // It is drawn 300x150, from y 75 to y 225.
        RectF dst = new RectF(box.centerX() - w / 2, box.centerY() - h / 2, box.centerX() + w / 2, box.centerY() + h / 2);
        // A null source rect draws the whole bitmap; the paint applies both the alpha and the
        // colour filter.
        canvas.drawBitmap(bitmap, null, dst, paint);
    }

    @Override
    public StickerView.StickerListener touchListener() {
        return listener;
    }

    @Override
    public String editLabel() {
        // Returns null until setComponentInfo has given the view an info.
        return info != null ? info.type : null;
    }
}
