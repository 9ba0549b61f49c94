// Stand-in for the Appnext SDK's OnAdError callback (no registry here serves the SDK).
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
