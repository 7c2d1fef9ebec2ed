/*
 * A plain holder for one main-api resource list entry. All fields are strings, including version
 * and onoff, so any version comparison or on/off check is done on text.
 */
package catalog;

/**
 * One resource list from the main api (filters, light fx, stickers, fonts, by position); version
 * tells whether the cached list is stale.
 */
public class AppEntry {
    public String name;
    public String logoLink;
    public String apiLink;
    public String version;
    public String onoff;
    public String id;

    public AppEntry(String name, String logoLink, String apiLink, String version, String onoff, String id) {
        this.name = name;
        this.logoLink = logoLink;
        this.apiLink = apiLink;
        this.version = version;
        this.onoff = onoff;
        this.id = id;
    }
}
