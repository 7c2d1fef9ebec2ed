/*
 * Connects a SeekBar to the scrapbook's current sticker. Only progress changes act; the start and
 * stop tracking callbacks do nothing.
 */
package listeners;

import android.widget.SeekBar;

import stickers.StickerView;

import trending.photo.editor.CyborgPhotoEditor.CPE_ScrapBook.ScrapbookActivity;

/**
 * The scrapbook's hue bar: sets the hue of the selected sticker, when one is selected.
 */
public class HueChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final ScrapbookActivity activity;

    public HueChangeListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // instanceof is also false for null, so with nothing selected, or a non-sticker view
        // selected, the bar moves without effect. setHueProg clears any colour tint, so dragging
        // this bar removes a tint.
        if (activity.selectedSticker instanceof StickerView) {
            ((StickerView) activity.selectedSticker).setHueProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
