// Stand-in for the downloader library (PRDownloader-like, not served): bytes so far and total bytes
// (total is -1 when the server does not give a length).
package download;

public class DownloadProgress {
    public final long downloadedBytes;
    public final long totalBytes;

    public DownloadProgress(long downloadedBytes, long totalBytes) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }
}
