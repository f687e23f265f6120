// Replacement for PRDownloader's progress listener (the library is not served here).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
