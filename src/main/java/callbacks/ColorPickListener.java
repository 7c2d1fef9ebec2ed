/*
 * Each method receives only the picked index, so the implementer must look the value up in the
 * same list the adapter shows.
 */
package callbacks;

/**
 * Picks from the text editor's pickers, by position: ColorAdapter, ColorAltAdapter,
 * ColorGridAdapter and ImageAdapter.
 */
public interface ColorPickListener {
    void onColorPicked(int position);

    void onColorAltPicked(int position);

    void onColorGridPicked(int position);

    void onImagePicked(int position);
}
