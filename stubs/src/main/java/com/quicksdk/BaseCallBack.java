// Stand-in for the QuickSDK channel SDK, which no registry serves: a general result callback.
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
