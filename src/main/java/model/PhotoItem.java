/*
 * A plain holder for one sticker pack. stickers is the caller's own list, not a copy, so later
 * changes to that list show up in the pack.
 */
package model;

import java.util.ArrayList;

/**
 * One sticker pack. Bundled packs have no links and list their sticker asset paths; remote packs
 * have zip and logo links and get their sticker file paths once unzipped.
 */
public class PhotoItem {
    public String name;
    public String zipLink;
    public String logoLink;
    public String icon;
    public ArrayList<String> stickers;

    public PhotoItem(String name, String zipLink, String logoLink, String icon, ArrayList<String> stickers) {
        this.name = name;
        this.zipLink = zipLink;
        this.logoLink = logoLink;
        this.icon = icon;
        this.stickers = stickers;
    }
}
