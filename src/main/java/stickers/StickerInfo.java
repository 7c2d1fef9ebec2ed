/*
 * A mutable data bag with no constructor. Every field starts at zero or null and must be filled
 * before the object is passed to StickerView.setComponentInfo. type is what StickerView.editLabel
 * returns.
 */
package stickers;

import android.graphics.Bitmap;

/**
 * What a StickerView shows and where: the image from path (a "file:///android_asset/..." URI or a
 * file path) or, when set, bitmap; the view's size and position in pixels and its rotation in
 * degrees.
 */
public class StickerInfo {
    public int width;
    public int height;
    public int posX;
    public int posY;
    public float rotation;
    public String path;
    public String type;
    public Bitmap bitmap;
}
