// Replacement for PRDownloader (the library is not served here): downloads a URL to dir/file off
// the main thread through OkHttp and calls back on the main thread. Only the members the app calls.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PRDownloader {
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static class DownloadRequestBuilder {
        final String url, dirPath, fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }

    public static class DownloadRequest {
        final DownloadRequestBuilder builder;
        OnProgressListener progressListener;

        DownloadRequest(DownloadRequestBuilder builder) {
            this.builder = builder;
        }

        public DownloadRequest setOnProgressListener(OnProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public int start(final OnDownloadListener listener) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final Error error = fetch();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (error == null) {
                                listener.onDownloadComplete();
                            } else {
                                listener.onError(error);
                            }
                        }
                    });
                }
            });
            return builder.url.hashCode();
        }

        private Error fetch() {
            try (Response response = client.newCall(new Request.Builder().url(builder.url).build()).execute()) {
                if (!response.isSuccessful()) {
                    return new Error(true, "HTTP " + response.code());
                }
                File dir = new File(builder.dirPath);
                dir.mkdirs();
                long total = response.body().contentLength(), done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(new File(dir, builder.fileName))) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progressListener != null) {
                            final Progress progress = new Progress(done, total);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressListener.onProgress(progress);
                                }
                            });
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                return new Error(false, String.valueOf(e));
            }
        }
    }
}
