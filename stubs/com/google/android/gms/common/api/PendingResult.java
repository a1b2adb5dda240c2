// Stand-in for Google Play services' wearable API: a call that runs later on the main thread, as
// Play services answers it, and whose result is then handed to its callback there.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class PendingResult<R> {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private R result;

    public PendingResult(Supplier<R> call) {
        // Runs the call itself on the main thread, unlike Play services.
        mainThread.post(() -> result = call.get());
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        mainThread.post(() -> callback.onResult(result));
    }
}
