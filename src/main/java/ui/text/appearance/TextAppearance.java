/*
 * Reads the text-appearance attributes of one style resource into fields once, at construction,
 * and applies them to a TextPaint. ensureTypeface settles a fallback typeface straight away, and
 * fetchFont may then replace it with a font resource loaded through ResourcesCompat.
 * updateDrawState runs both of these before it sets the colour and the shadow. The typeface and
 * typefaceLoaded fields are shared state: once typefaceLoaded is true, after a success or a
 * failure, later fetchFont calls answer at once with the cached typeface.
 */
package ui.text.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;

public class TextAppearance {
    public final float textSize;
    public final ColorStateList textColor;
    public final int fontFamilyMode;
    public final int textStyle;
    public final int fontFamilyResId;
    public final String fontFamily;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    /**
     * Becomes true after any finished load attempt, or at once when there is no font resource; it
     * keeps fetchFont from loading a second time.
     */
    public boolean typefaceLoaded = false;
    public Typeface typeface;

    public TextAppearance(Context context, int id) {
        // The indices below are positions in R.styleable.TextAppearance, not attribute ids, so
        // reordering that array changes what each read returns.
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);

        // Zero when the style sets no text size.
        textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        textColor = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);
        MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint);
        MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink);
        textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // Defaults to 1, which ensureTypeface maps to sans serif.
        fontFamilyMode = a.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // Falls back to the second font attribute when the first one is not set
        int fontFamilyIndex = 12;
        if (!a.hasValue(fontFamilyIndex)) {
            fontFamilyIndex = R.styleable.TextAppearance_android_fontFamily;
        }
        // getResourceId yields 0 when the chosen attribute is a plain family name rather than a
        // font resource; fontFamily still holds that name, read from the same index.
        fontFamilyResId = a.getResourceId(fontFamilyIndex, 0);
        fontFamily = a.getString(fontFamilyIndex);
        a.getBoolean(14, false);
        shadowColor = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        // The TypedArray must be recycled after the last read and not touched afterwards.
        a.recycle();
    }

    /**
     * Builds a typeface only while none is cached: first from the family name with textStyle,
     * otherwise from fontFamilyMode, where 1, 2 and 3 pick sans serif, serif and monospace and any
     * other value the default; mode 3 with a bold textStyle gives Typeface.create(MONOSPACE,
     * BOLD).
     */
    public final void ensureTypeface() {
        if (this.typeface == null && this.fontFamily != null) {
            this.typeface = Typeface.create(this.fontFamily, this.textStyle);
        }
        if (this.typeface == null) {
            switch (this.fontFamilyMode) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }
            // The generic family is created again with textStyle, so that a bold or italic request
            // carries over.
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    public void fetchFont(Context context, TextAppearanceFontCallback listener) {
        // Called first so that every path below has a typeface to report.
        ensureTypeface();

        // With no font resource there is nothing to load, so the typeface from ensureTypeface is
        // final; true tells onFontRetrieved that this answer came synchronously.
        if (fontFamilyResId == 0) {
            typefaceLoaded = true;
        }
        if (typefaceLoaded) {
            listener.onFontRetrieved(typeface, true);
            return;
        }

        try {
            ResourcesCompat.FontCallback fontResultCallback = new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    typefaceLoaded = true;
                    listener.onFontRetrievalFailed(reason);
                }

                @Override
                public void onFontRetrieved(Typeface typeface) {
                    // Applies textStyle to the loaded font, then reports it with false because the
                    // answer came through the callback.
                    TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
                    typefaceLoaded = true;
                    listener.onFontRetrieved(TextAppearance.this.typeface, false);
                }
            };
            // A restricted context may not load fonts, so the failure is reported through the same
            // callback with a security-violation reason.
            if (context.isRestricted()) {
                fontResultCallback.callbackFailAsync(FontsContractCompat.FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION, null);
            } else {
                ResourcesCompat.getFont(
                        context, fontFamilyResId, fontResultCallback, null
                );
            }
        } catch (Resources.NotFoundException e) {
            // Either failure marks the load finished, so later calls return the fallback typeface
            // instead of trying again.
            this.typefaceLoaded = true;
            listener.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            this.typefaceLoaded = true;
            listener.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    public void updateDrawState(Context context, TextPaint textPaint, TextAppearanceFontCallback listener) {
        ensureTypeface();
        applyFontToPaint(textPaint, typeface);
        // The fallback typeface is on the paint before the fetch starts, so the text can draw even
        // if the font resource arrives late or not at all.
        fetchFont(context, new PaintFontCallback(this, textPaint, listener));

        // Black when no text colour is set; otherwise the colour for the paint's drawable state,
        // or the list's default when no state matches.
        int color = Color.BLACK;
        if (textColor != null) {
            color = textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor());
        }
        textPaint.setColor(color);
        int shadowLayerColor = Color.TRANSPARENT;
        if (shadowColor != null) {
            shadowLayerColor = shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor());
        }
        // Without a shadowColor the shadow colour is transparent, so no shadow shows.
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowLayerColor);
    }

    public void applyFontToPaint(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Styles the typeface lacks are faked: bold via fake bold, italic via skew
        int style = textStyle & ~typeface.getStyle();
        // Example: textStyle BOLD|ITALIC (3) on a typeface whose style is BOLD (1) leaves 3 & ~1 =
        // 2, so only italic is faked, with a skew of -0.25, and fake bold is turned off.
        boolean fakeBold = (style & Typeface.BOLD) != 0;
        float skewX = 0;
        if ((style & Typeface.ITALIC) != 0) {
            skewX = -0.25f;
        }
        // Both are set on every call, which also clears any fake bold or skew that an earlier call
        // left on the paint.
        textPaint.setFakeBoldText(fakeBold);
        textPaint.setTextSkewX(skewX);
        textPaint.setTextSize(textSize);
    }
}
