// Stand-in for the QuickSDK channel SDK, which no registry serves: it keeps the notifiers that the other
// classes report to. It has no exit window.
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();
    public boolean isLandScape;
    public InitNotifier initNotifier;
    public LoginNotifier loginNotifier;
    public LogoutNotifier logoutNotifier;
    public SwitchAccountNotifier switchAccountNotifier;
    public PayNotifier payNotifier;
    public ExitNotifier exitNotifier;

    public static QuickSDK getInstance() { return instance; }

    public void setIsLandScape(boolean isLandScape) { this.isLandScape = isLandScape; }

    public QuickSDK setInitNotifier(InitNotifier notifier) { initNotifier = notifier; return this; }

    public QuickSDK setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; return this; }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; return this; }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier) { payNotifier = notifier; return this; }

    public QuickSDK setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; return this; }

    public boolean isShowExitDialog() { return false; }
}
