// Stand-in for the downloader library (PRDownloader-like, not served). start() downloads the URL to
// dirPath/fileName on a background thread over HttpURLConnection (into fileName + ".temp", renamed when
// done) and reports start, progress, cancel, completion and error to the listeners on the main thread.
// It returns an id that cancel(id) takes. Nothing in the app pauses a download, so pauseListener is
// kept but never called.
package downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import download.CancelListener;
import download.DownloadError;
import download.DownloadListener;
import download.DownloadProgress;
import download.PauseListener;
import download.ProgressListener;
import download.StartListener;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();

    public StartListener startListener;
    public PauseListener pauseListener;
    public CancelListener cancelListener;
    public ProgressListener progressListener;

    private final DownloadRequestBuilder builder;
    private volatile boolean cancelled;

    public DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public int start(final DownloadListener listener) {
        // Ids come from a counter that starts at 1, so starting the same URL, folder and file name
        // twice gives two different ids. PRDownloader instead derives the id from the URL, dirPath
        // and fileName.
        final int id = NEXT_ID.getAndIncrement();
        RUNNING.put(id, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(id, listener);
            }
        }).start();
        return id;
    }

    public static void cancel(int id) {
        DownloadRequest request = RUNNING.get(id);
        if (request != null) {
            request.cancelled = true;
        }
    }

    private void download(int id, final DownloadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (startListener != null) {
                    startListener.onStart();
                }
            }
        });
        File dir = new File(builder.dirPath);
        File temp = new File(dir, builder.fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            connection = (HttpURLConnection) new URL(builder.url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            final long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long soFar = done;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressListener != null) {
                                progressListener.onProgress(new DownloadProgress(soFar, total));
                            }
                        }
                    });
                }
            }
            if (cancelled) {
                temp.delete();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                });
                return;
            }
            File file = new File(dir, builder.fileName);
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("rename failed");
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete();
                }
            });
        } catch (Exception e) {
            temp.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    } else {
                        listener.onError(new DownloadError());
                    }
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            RUNNING.remove(id);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
