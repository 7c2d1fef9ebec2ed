/*
 * A plain holder for one light-leak entry; its fields are public and mutable.
 */
package model;

/**
 * One light-leak effect. Bundled leaks pass the asset path as link and no image, so assetImage,
 * which the list shows for bundled rows, is the link.
 */
public class LeakItem {
    public String name;
    public String link;
    public String assetImage;
    public String image;
    public int blendType;
    public String id;

    public LeakItem(String name, String link, String image, int blendType, String id) {
        this.name = name;
        this.link = link;
        // Copied once here, so assigning link later does not change assetImage.
        this.assetImage = link;
        this.image = image;
        this.blendType = blendType;
        this.id = id;
    }
}
