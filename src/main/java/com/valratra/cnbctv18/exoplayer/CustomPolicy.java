/*
 * A load-error policy that ExoPlayerManager applies to HLS sources. It keeps retrying failed
 * loads: any non-null IOException is retried after a fixed delay, and the minimum retry count is
 * unbounded, so errors are retried rather than reported.
 */
package com.valratra.cnbctv18.exoplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;

public final class CustomPolicy extends DefaultLoadErrorHandlingPolicy {

    /**
     * With Integer.MAX_VALUE as the minimum, the loader keeps retrying before it surfaces an
     * error.
     */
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

    // The player asks this form, so the rule above applies.
    @Override
    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        return getRetryDelayMsFor(loadErrorInfo.mediaLoadData.dataType, loadErrorInfo.loadEventInfo.loadDurationMs,
                loadErrorInfo.exception, loadErrorInfo.errorCount);
    }
}
