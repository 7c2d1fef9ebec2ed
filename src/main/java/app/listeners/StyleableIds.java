/*
 * Holds two constant int arrays, buttonAttrIds and adAttrIds.
 */
package app.listeners;

public final class StyleableIds {
    public static final int[] buttonAttrIds = {2130968915, 2130968916};
    public static final int[] adAttrIds = {2130968760, 2130969050, 2130969101};
}
