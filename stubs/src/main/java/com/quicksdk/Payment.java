// Stand-in for the QuickSDK channel SDK, which no registry serves: there is no payment service here, so
// every order answers unpaid, unless a test's own call set nextOrderPaid for the next one.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();
    public OrderInfo orderInfo;
    public GameRoleInfo gameRoleInfo;
    public boolean nextOrderPaid;
    private int orders;

    public static Payment getInstance() { return instance; }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        this.orderInfo = orderInfo;
        this.gameRoleInfo = gameRoleInfo;
        String quickOrderId = "quick-" + ++orders;
        if (nextOrderPaid) {
            nextOrderPaid = false;
            QuickSDK.getInstance().payNotifier.onSuccess(quickOrderId, orderInfo.cpOrderID, orderInfo.extrasParams);
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(quickOrderId, "unpaid", "-1");
        }
    }
}
