// Stand-in for the downloader library (PRDownloader-like, not served): called when a download is cancelled.
package download;

public interface CancelListener {
    void onCancel();
}
