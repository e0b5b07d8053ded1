// Stand-in for the QuickSDK channel SDK, which no registry serves: the SDK's account switch result.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String code);

    void onCancel();
}
