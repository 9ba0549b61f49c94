// Stand-in for the Appnext SDK's OnAdClosed callback (no registry here serves the SDK).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
