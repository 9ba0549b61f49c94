// Stand-in for the Appnext SDK's OnAdClicked callback (no registry here serves the SDK).
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
