// Stand-in for the downloader library (PRDownloader-like, not served): called when a download starts.
package download;

public interface StartListener {
    void onStart();
}
