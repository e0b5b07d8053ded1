// Stand-in for the QuickSDK channel SDK, which no registry serves: login answers with the account that a
// test signed in, and logout signs it out. It keeps the role data it is given.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User instance = new User();
    public UserInfo signedIn;
    public GameRoleInfo gameRoleInfo;
    public boolean isCreate;

    public static User getInstance() { return instance; }

    public void login(Activity activity) {
        if (signedIn != null) {
            QuickSDK.getInstance().loginNotifier.onSuccess(signedIn);
        } else {
            QuickSDK.getInstance().loginNotifier.onCancel();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        this.gameRoleInfo = gameRoleInfo;
        this.isCreate = isCreate;
    }

    public void logout(Activity activity) {
        if (signedIn == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("nobody is signed in", "-1");
        } else {
            signedIn = null;
            QuickSDK.getInstance().logoutNotifier.onSuccess();
        }
    }
}
