/*
 * Callback a screen implements to start downloading the list item at a position.
 */
package app.listener;

public interface DownloadStateListener {
    void startDownload(int position);
}
