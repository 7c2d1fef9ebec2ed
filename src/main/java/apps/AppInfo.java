/*
 * A plain holder for a promoted app: all fields are public strings that the list handlers set and
 * read directly.
 */
package apps;

/**
 * One promoted app. The short constructor is used for lists that only carry the store link, the
 * banner and the package name.
 */
public class AppInfo {
    public String name;
    public String id;
    public String appLink;
    public String logoLink;
    public String bannerLink;
    public String account;
    public String packageName;
    public String version;
    public String category;

    public AppInfo(String name, String id, String appLink, String logoLink, String bannerLink,
                   String account, String packageName, String version, String category) {
        this.name = name;
        this.id = id;
        this.appLink = appLink;
        this.logoLink = logoLink;
        this.bannerLink = bannerLink;
        this.account = account;
        this.packageName = packageName;
        this.version = version;
        this.category = category;
    }

    /**
     * Fields this constructor leaves out (name, id, logoLink, account, version, category) stay
     * null. Code reading them from such entries must handle null.
     */
    public AppInfo(String appLink, String bannerLink, String packageName) {
        this.appLink = appLink;
        this.bannerLink = bannerLink;
        this.packageName = packageName;
    }
}
