// Stand-in for the downloader library (PRDownloader-like, not served): called when a download pauses.
package download;

public interface PauseListener {
    void onPause();
}
