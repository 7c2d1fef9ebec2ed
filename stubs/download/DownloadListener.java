// Stand-in for the downloader library (PRDownloader-like, not served): the end of a download.
package download;

public interface DownloadListener {
    void onComplete();

    void onError(DownloadError error);
}
