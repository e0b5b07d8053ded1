// Stand-in for the QuickSDK channel SDK, which no registry serves: the SDK's exit result.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String code);
}
