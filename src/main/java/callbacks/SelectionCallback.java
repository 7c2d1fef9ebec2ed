/*
 * Only an index arrives, so each implementer maps the position back to the list that raised it.
 */
package callbacks;

/**
 * Picks from the colour, border colour and pattern lists, by position.
 */
public interface SelectionCallback {
    void onColorSelected(int position);

    void onBorderColorSelected(int position);

    void onPatternSelected(int position);
}
