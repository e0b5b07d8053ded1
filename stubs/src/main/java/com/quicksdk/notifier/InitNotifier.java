// Stand-in for the QuickSDK channel SDK, which no registry serves: the SDK's init result.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String code);
}
