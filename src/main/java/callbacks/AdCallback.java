/*
 * Has one callback per app list, so each list's arrival can be handled on its own.
 */
package callbacks;

/**
 * Called by the app list handlers once their list in AppConstants holds at least one app.
 */
public interface AdCallback {
    void onAppsListLoaded();

    void onExtraAppsLoaded();

    void onMoreAppsLoaded();

    void onSecondAppsListLoaded();
}
