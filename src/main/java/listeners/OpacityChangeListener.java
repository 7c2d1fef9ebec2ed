/*
 * Connects a SeekBar to the scrapbook's current sticker. Only progress changes act; the start and
 * stop tracking callbacks do nothing.
 */
package listeners;

import android.widget.SeekBar;

import stickers.StickerView;

import trending.photo.editor.CyborgPhotoEditor.CPE_ScrapBook.ScrapbookActivity;

/**
 * The scrapbook's opacity bar: sets the opacity of the selected sticker, when one is selected.
 */
public class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final ScrapbookActivity activity;

    public OpacityChangeListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // instanceof is also false for null, so with nothing selected, or a non-sticker view
        // selected, nothing changes. The progress goes straight to the paint's alpha (0
        // transparent, 255 opaque) and leaves the hue and tint as they are.
        if (activity.selectedSticker instanceof StickerView) {
            ((StickerView) activity.selectedSticker).setAlphaProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
