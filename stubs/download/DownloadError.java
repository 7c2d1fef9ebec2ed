// Stand-in for the downloader library (PRDownloader-like, not served): the failure passed to onError.
package download;

public class DownloadError {
}
