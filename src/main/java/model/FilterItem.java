/*
 * Four public strings and no behaviour. The class itself neither checks nor tells apart the
 * bundled and remote forms.
 */
package model;

/**
 * One filter: a bundled asset (link and image are asset paths, id null) or a remote one (link is
 * the download url, image the thumbnail url).
 */
public class FilterItem {
    public String name;
    public String link;
    public String image;
    public String id;

    public FilterItem(String name, String link, String image, String id) {
        this.name = name;
        this.link = link;
        this.image = image;
        this.id = id;
    }
}
