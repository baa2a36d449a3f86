package com.valratra.cnbctv18.exoplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;

/**
 * Retries failed loads with no count limit, using a 5-second delay. ExoPlayerManager applies this
 * to HLS only.
 */
public final class CustomPolicy extends DefaultLoadErrorHandlingPolicy {

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        return Integer.MAX_VALUE;
    }

    @Override
    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception,
                                   int errorCount) {

        if (exception instanceof Exception) {
            return 5000; // 5 seconds
        }
        return C.TIME_UNSET; // Anything else is surfaced
    }
}
