// Stand-in for the Appnext SDK's OnAdLoaded callback (no registry here serves the SDK).
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded();
}
