// Stand-in for the downloader library (PRDownloader-like, not served): what to download and where
// (the file dirPath/fileName).
package downloader;

public class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
