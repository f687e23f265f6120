// Replacement for SimpleCropView's SaveCallback (the library is not served here): told where the crop was saved.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError(Throwable e);
}
