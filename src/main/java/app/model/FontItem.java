/*
 * A plain holder for one font pack entry: its name, its zip and logo links, a type string, and the
 * fonts list, which is kept as the caller's own list.
 */
package app.model;

import java.util.ArrayList;

/**
 * One downloadable font pack, unzipped into a folder named after the pack.
 */
public class FontItem {
    public String name;
    public String zipLink;
    public String logoLink;
    public String type;
    public ArrayList<String> fonts;

    public FontItem(String name, String zipLink, String logoLink, String type, ArrayList<String> fonts) {
        this.name = name;
        this.zipLink = zipLink;
        this.logoLink = logoLink;
        this.type = type;
        this.fonts = fonts;
    }
}
