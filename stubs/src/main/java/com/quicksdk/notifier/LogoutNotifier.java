// Stand-in for the QuickSDK channel SDK, which no registry serves: the SDK's logout result.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String code);
}
