// Stand-in for the downloader library (PRDownloader-like, not served): called as bytes arrive.
package download;

public interface ProgressListener {
    void onProgress(DownloadProgress progress);
}
