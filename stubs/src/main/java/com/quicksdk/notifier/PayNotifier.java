// Stand-in for the QuickSDK channel SDK, which no registry serves: the SDK's pay result.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String quickOrderId, String cpOrderId, String extraParams);

    void onFailed(String quickOrderId, String message, String code);

    void onCancel(String quickOrderId);
}
