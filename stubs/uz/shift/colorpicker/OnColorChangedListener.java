// Stand-in for the ShiftColorPicker library's colour listener (not served): told the newly selected colour.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
