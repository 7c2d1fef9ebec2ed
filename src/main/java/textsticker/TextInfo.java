/*
 * Plain mutable holder that TextStickerView.setTextInfo reads to style and place a text sticker.
 * It has no behaviour and no defaults beyond Java's zeros and null.
 */
package textsticker;

/**
 * What a TextStickerView shows and where. Sizes and positions are pixels, rotation degrees.
 * textAlpha is a percentage (0-100), bgAlpha 0-255 and shadowProgress the shadow radius in pixels.
 * fontName is an asset path or a font file path ("" for the default font); bgDrawable is a
 * drawable resource id written as a string ("0" for none), drawn in place of bgColor.
 */
public class TextInfo {
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int textColor;
    public int textAlpha;
    public int shadowColor;
    public int shadowProgress;
    public int bgColor;
    public int bgAlpha;
    public int fontPosition;
    public String text;
    public String fontName;
    public String bgDrawable;
    public float rotation;
}
