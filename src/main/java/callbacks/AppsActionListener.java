/*
 * A single-method callback that hands a url to its implementer to open.
 */
package callbacks;

public interface AppsActionListener {
    void openUrl(String url);
}
