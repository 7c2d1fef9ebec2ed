/*
 * Renders a TextInfo as a transformable sticker. setTextInfo turns the info into paints, an
 * optional background drawable, and the view's size and placement, and drops any cached layout.
 * drawContent fills the box with the background and wraps the text centred. It searches down from
 * the box height for a size at which all lines and the widest word fit. The StaticLayout is cached
 * until the box width changes or setTextInfo runs again.
 */
package textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.io.File;

import stickers.StickerView;
import stickers.TransformableView;

/**
 * A text laid out from a TextInfo, in its font, colour, shadow and background, which the user
 * drags, pinches and turns like a sticker. The text size is the largest that fits the box.
 */
public class TextStickerView extends TransformableView {

    /** Told of the text's touches, its delete control and an edit request, as a sticker's listener is. */
    public interface TextTouchListener extends StickerView.StickerListener {
    }

    /**
     * Returned by touchListener; while it is null, touches, deletion and edit requests go
     * unreported.
     */
    public TextTouchListener listener;
    public TextInfo info;
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Drawable bgDrawable;
    public StaticLayout layout;

    public TextStickerView(Context context) {
        super(context);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextInfo(TextInfo info) {
        this.info = info;
        textPaint.setTypeface(loadFont(info.fontName));
        textPaint.setColor(info.textColor);
        // textAlpha is clamped to 0-100 and scaled to 0-255, e.g. 60 gives 153.
        textPaint.setAlpha(Math.max(0, Math.min(100, info.textAlpha)) * 255 / 100);
        if (info.shadowProgress > 0) {
            // The shadow is offset down and right by half its radius, e.g. radius 6 gives a 3 px
            // offset.
            textPaint.setShadowLayer(info.shadowProgress, info.shadowProgress / 2f, info.shadowProgress / 2f, info.shadowColor);
        } else {
            textPaint.clearShadowLayer();
        }
        bgPaint.setColor(info.bgColor);
        bgPaint.setAlpha(info.bgAlpha);
        // If the id does not parse or the drawable fails to load, bgDrawable stays null and
        // drawContent uses the plain colour.
        bgDrawable = null;
        try {
            int id = Integer.parseInt(info.bgDrawable);
            if (id != 0) {
                bgDrawable = getContext().getResources().getDrawable(id, null);
                bgDrawable.setAlpha(info.bgAlpha);
            }
        } catch (Exception e) {
        }
        // Clearing the layout forces drawContent to redo the size search for the new text and
        // paint.
        layout = null;
        place(info.posX, info.posY, info.width, info.height, info.rotation);
        invalidate();
    }

    public Typeface loadFont(String fontName) {
        if (fontName == null || fontName.isEmpty()) {
            return Typeface.DEFAULT;
        }
        try {
            // An existing file is loaded from disk, and anything else as an asset path; any
            // failure falls back to the default typeface.
            if (new File(fontName).exists()) {
                return Typeface.createFromFile(fontName);
            }
            return Typeface.createFromAsset(getContext().getAssets(), fontName);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    @Override
    public void drawContent(Canvas canvas, RectF box) {
        if (info == null || box.width() <= 0 || box.height() <= 0) {
            return;
        }
        if (bgDrawable != null) {
            bgDrawable.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
            bgDrawable.draw(canvas);
        } else {
            canvas.drawRect(box, bgPaint);
        }
        String text = info.text == null ? "" : info.text;
        int width = (int) box.width();
        // The cached layout is kept while the width is unchanged, so a change in height alone does
        // not start a new search.
        if (layout == null || layout.getWidth() != width) {
            // Shrinks from the box height until the wrapped lines fit the box and no word is split.
            float size = box.height();
            do {
                textPaint.setTextSize(size);
                layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                // Each try is 90% of the last, e.g. a 200 px box tries 200, 180, 162 and so on.
                // The loop stops at the first size that fits, or once the next size would be 4 or
                // less, keeping the last layout built.
                size *= 0.9f;
            } while (size > 4 && (layout.getHeight() > box.height() || widestWord(text) > width));
        }
        canvas.save();
        // The layout starts at the box's left edge and is centred vertically; ALIGN_CENTER centres
        // each line across the width.
        canvas.translate(box.left, box.centerY() - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /** The width of the text's widest word at the paint's current size. */
    public float widestWord(String text) {
        float widest = 0;
        // Splits on runs of whitespace; a leading space gives an empty first word, which measures
        // 0.
        for (String word : text.split("\\s+")) {
            widest = Math.max(widest, textPaint.measureText(word));
        }
        return widest;
    }

    @Override
    public StickerView.StickerListener touchListener() {
        return listener;
    }

    @Override
    public String editLabel() {
        // The label is the current text, or null before setTextInfo has run.
        return info != null ? info.text : null;
    }
}
