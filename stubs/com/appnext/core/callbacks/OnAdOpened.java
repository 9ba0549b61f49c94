// Stand-in for the Appnext SDK's OnAdOpened callback (no registry here serves the SDK).
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
