/*
 * Connects the QuickSDK library to a Unity game through an activity that extends SdkManager.
 * onCreate sets the orientation, registers every SDK notifier and forwards onCreate to the SDK,
 * then initialises the SDK only after a stored or fresh privacy agreement. Each notifier callback
 * turns an SDK event into a JSON object with a "callbackType" key and hands it to CallUnity. The
 * public capitalised methods take plain values or JSON strings and call the SDK, so their outcomes
 * arrive later through those notifiers. The two pieces of shared state are isInited, which only
 * the init notifier writes, and productCode, which is used for init and copied into login
 * payloads.
 */
package com.cs.quickLeHui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cs.unitysdk.SdkManager;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.ShareInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class quickManager extends SdkManager {
    /**
     * The preference file and key keep the privacy answer across launches, so the prompt is shown
     * again only while no "true" has been saved, for example after the app data is cleared.
     */
    private static final String PRIVACY_PREFS = "quick_sdk_privacy";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    /**
     * Passed to setIsLandScape in onCreate before any other SDK call; nothing here changes it, so
     * the SDK is always told portrait.
     */
    boolean isLandscape = false;
    /**
     * Starts false and is written only by the init notifier, true on success and false on failure;
     * IsInited reads it, so callers see false until init has reported back.
     */
    boolean isInited = false;
    /**
     * Used as the init credential together with productKey, and also copied into the login and
     * switch-account payloads sent to Unity.
     */
    String productCode = "YOUR_PRODUCT_CODE";
    String productKey = "YOUR_PRODUCT_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        QuickSDK.getInstance().setIsLandScape(isLandscape);
        // Registered before initSDK can be reached, so the init result lands in the notifier that
        // sets isInited.
        init_qk_notifiers();
        Sdk.getInstance().onCreate(activity);
        checkPrivacyAndProceed();
    }
    /**
     * getBoolean defaults to false when nothing is stored, so a first launch always shows the
     * prompt. Agreeing saves the flag and then initialises; declining finishes the activity, so
     * init is never called and isInited stays false.
     */
    private void checkPrivacyAndProceed() {
        SharedPreferences prefs = activity.getSharedPreferences(PRIVACY_PREFS, Context.MODE_PRIVATE);
        boolean isAgreed = prefs.getBoolean(KEY_PRIVACY_AGREED, false);

        if (isAgreed) {
            // 用户之前已经同意过隐私政策，直接初始化SDK
            initSDK();
        } else {
            // 显示隐私政策
            Sdk.getInstance().showPrivace(this, new BaseCallBack() {
                @Override
                public void onSuccess(Object... objects) {
                    // 用户同意隐私政策，保存同意状态并初始化SDK
                    SharedPreferences prefs = activity.getSharedPreferences(
                            PRIVACY_PREFS, Context.MODE_PRIVATE);
                    // apply writes in the background, which is enough here because the flag is
                    // read again only in a later onCreate.
                    prefs.edit().putBoolean(KEY_PRIVACY_AGREED, true).apply();
                    initSDK();
                }

                // Declining ends the activity without calling init, so no init notifier event and
                // no Unity message follow.
                @Override
                public void onFailed(Object... objects) {
                    // 用户不同意隐私政策，退出游戏
                    finish();
                }
            });
        }
    }

    /**
     * The single path from the privacy check into SDK init, using the same credentials as the
     * permission handler.
     */
    private void initSDK() {
        Sdk.getInstance().init(activity, productCode, productKey);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Sdk.getInstance().init(activity, productCode, productKey);
        } else {
            Sdk.getInstance().init(activity, productCode, productKey);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(activity);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(activity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
    private void init_qk_notifiers()
    {
        QuickSDK.getInstance()
                //设置初始化回调通知
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() {
                        //初始化成功
                        isInited = true;
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_init_success");
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only message is forwarded as "msg"; the code argument is dropped here and in
                    // every other failure callback.
                    public void onFailed(String message, String code) {
                        //初始化失败
                        isInited = false;
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_init_failed");
                            json.put("msg", message);
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                //设置登录回调通知
                .setLoginNotifier(new LoginNotifier() {
                    // A null userInfo drops the event silently, so no message of any kind is sent.
                    // Otherwise the payload looks like
                    // {"callbackType":"quick_login_success","productCode":...,"channelID":...,"uid":...,"token":...},
                    // where channelID is the integer from getChannelType.
                    public void onSuccess(UserInfo userInfo) {
                        //登录成功
                        if(userInfo != null){
                            try {
                                JSONObject json = new JSONObject();
                                json.put("callbackType", "quick_login_success");
                                json.put("productCode", productCode);
                                json.put("channelID", Extend.getInstance().getChannelType());
                                json.put("uid", userInfo.getUID());
                                json.put("token", userInfo.getToken());
                                CallUnity(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    public void onCancel() {
                        // 取消登录
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_login_cancel");
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The message text goes out as "msg", so Unity can show why the login failed.
                    public void onFailed(String message, String code) {
                        //登录失败
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_login_failed");
                            json.put("msg", message);
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                //设置注销回调通知
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() {
                        //注销成功
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_logout_success");
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Unlike login failure, no "msg" is added, so Unity receives only the callback
                    // type.
                    public void onFailed(String message, String code) {
                        //注销失败
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_logout_failed");
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                })
                //设置切换帐号回调通知
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // Builds the same fields as login success under a different callbackType, so
                    // the receiver gets a full uid and token for the new account; a null userInfo
                    // again sends nothing.
                    public void onSuccess(UserInfo userInfo) {
                        //切换成功
                        if(userInfo != null){
                            try {
                                JSONObject json = new JSONObject();
                                json.put("callbackType", "quick_switch_account_success");
                                json.put("productCode", productCode);
                                json.put("channelID", Extend.getInstance().getChannelType());
                                json.put("uid", userInfo.getUID());
                                json.put("token", userInfo.getToken());
                                CallUnity(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Only the callback type is sent; message and code are not forwarded.
                    public void onFailed(String message, String code) {
                        //切换失败

                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_switch_account_failed");
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onCancel() {
                        //取消切换
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_switch_account_cancel");
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                })
                //设置支付回调通知
                .setPayNotifier(new PayNotifier() {
                    // None of quickOrderId, cpOrderId or extraParams is forwarded, so this message
                    // alone does not say which order succeeded.
                    public void onSuccess(String quickOrderId, String cpOrderId, String extraParams) {
                        //支付成功
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_pay_success");
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Uses the same "quick_pay_fail" type and "msg" key as the JSON error path in
                    // StartPay, so Unity handles an SDK refusal and a bad parameter string the
                    // same way.
                    public void onFailed(String quickOrderId, String message, String code) {
                        //支付失败
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_pay_fail");
                            json.put("msg", message);
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // quickOrderId is not forwarded; Unity receives only the cancel type.
                    public void onCancel(String quickOrderId) {
                        //取消支付
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_pay_cancel");
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                })
                //退出SDK通知
                .setExitNotifier(new ExitNotifier() {
                    // Exit outcomes come from SdkExit, and each sends only its callback type.
                    public void onSuccess() {
                        //退出SDK成功
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_exit_success");
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFailed(String message, String code) {
                        //退出SDK失败
                        try {
                            JSONObject json = new JSONObject();
                            json.put("callbackType", "quick_exit_failed");
                            CallUnity(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    /**
     * Sdk Init
     */
    public boolean IsInited(){
        // False before init reports back, after an init failure, and for the whole run when the
        // user declined the privacy prompt.
        return isInited;
    }

    /**
     * Sdk Login
     */
    public void Login() {
        // Posts the SDK call to the UI thread and returns at once; the result arrives later as a
        // quick_login_* message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(activity);
            }
        });
    }
    /**
     * Sdk login success after
     * @param extraData
     */
    public void submitExtraData(final String extraData) {
        // Every role field is read with getString, which also turns a number into text, so
        // {"serverId":1} becomes "1". Any missing key throws and is only printed: setGameRoleInfo
        // is skipped and, unlike StartPay, nothing is reported to Unity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject(extraData); //字符转json

		    GameRoleInfo gameRoleInfo = new GameRoleInfo();
                    gameRoleInfo.setServerID(data.getString("serverId"));
                    gameRoleInfo.setServerName(data.getString("serverName"));
                    gameRoleInfo.setGameRoleName(data.getString("roleName"));
                    gameRoleInfo.setGameRoleID(data.getString("roleId"));
                    gameRoleInfo.setGameBalance(data.getString("moneyCount"));//货币余额
                    gameRoleInfo.setVipLevel(data.getString("vipLevel"));
                    gameRoleInfo.setGameUserLevel(data.getString("level"));//角色等级
                    gameRoleInfo.setPartyName(data.getString("partyName"));
                    gameRoleInfo.setRoleCreateTime(data.getString("roleCreateTime"));
                    gameRoleInfo.setPartyId(data.getString("partyId"));
                    gameRoleInfo.setGameRoleGender(data.getString("gameRoleGender"));
                    gameRoleInfo.setGameRolePower(data.getString("gameRolePower"));
                    gameRoleInfo.setPartyRoleId(data.getString("partyRoleId"));
                    gameRoleInfo.setPartyRoleName(data.getString("partyRoleName"));
                    gameRoleInfo.setProfessionId(data.getString("professionId"));
                    gameRoleInfo.setProfession(data.getString("profession"));
                    gameRoleInfo.setFriendlist(data.getString("friendlist"));

                    // isCreate is read last with getBoolean, which also accepts the strings "true"
                    // and "false"; if it is missing, all the role fields above are thrown away.
                    User.getInstance().setGameRoleInfo(activity, gameRoleInfo, data.getBoolean("isCreate"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Sdk Pay
     */
    public void StartPay(final String payParams) {
        // Runs on the UI thread. The role block matches submitExtraData; the order block follows
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects the same role keys as submitExtraData plus the order keys below, all
                    // in one JSON object. If any key is missing, pay is never called and Unity
                    // gets quick_pay_fail with the JSON error as msg.
                    JSONObject data = new JSONObject(payParams); //字符转json
		    GameRoleInfo gameRoleInfo = new GameRoleInfo();

                    gameRoleInfo.setServerID(data.getString("serverId"));
                    gameRoleInfo.setServerName(data.getString("serverName"));
                    gameRoleInfo.setGameRoleName(data.getString("roleName"));
                    gameRoleInfo.setGameRoleID(data.getString("roleId"));
                    gameRoleInfo.setGameBalance(data.getString("moneyCount"));//货币余额
                    gameRoleInfo.setVipLevel(data.getString("vipLevel"));
                    gameRoleInfo.setGameUserLevel(data.getString("level"));//角色等级
                    gameRoleInfo.setPartyName(data.getString("partyName"));
                    gameRoleInfo.setRoleCreateTime(data.getString("roleCreateTime"));
                    gameRoleInfo.setPartyId(data.getString("partyId"));
                    gameRoleInfo.setGameRoleGender(data.getString("gameRoleGender"));
                    gameRoleInfo.setGameRolePower(data.getString("gameRolePower"));
                    gameRoleInfo.setPartyRoleId(data.getString("partyRoleId"));
                    gameRoleInfo.setPartyRoleName(data.getString("partyRoleName"));
                    gameRoleInfo.setProfessionId(data.getString("professionId"));
                    gameRoleInfo.setProfession(data.getString("profession"));
                    gameRoleInfo.setFriendlist(data.getString("friendlist"));

                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setGoodsID(data.getString("goodsID"));
                    orderInfo.setGoodsName(data.getString("goodsName"));
                    orderInfo.setCpOrderID(data.getString("cpOrderID"));
                    // getInt and getDouble turn numeric strings into numbers, so "count":"3" gives
                    // 3 and "price":"6" gives 6.0.
                    orderInfo.setCount(data.getInt("count"));
                    orderInfo.setAmount(data.getDouble("amount"));
                    orderInfo.setPrice(data.getDouble("price"));
                    orderInfo.setGoodsDesc(data.getString("goodsdesc"));
                    orderInfo.setExtrasParams(data.getString("extrasParams"));
                    // The outcome of the payment arrives later through the pay notifier, not as a
                    // return value.
                    Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("callbackType", "quick_pay_fail");
                        json.put("msg", e.getMessage());
                        CallUnity(json);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Sdk Logout
     */
    public void Logout() {
        // Posted to the UI thread; the outcome arrives as quick_logout_success or
        // quick_logout_failed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout( activity);
            }
        });
    }
    /**
     * SDK Exit
     */
    public void SdkExit() {
        // Posted to the UI thread; the outcome arrives as quick_exit_success or quick_exit_failed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().exit(activity);
            }
        });
    }
    /**
     * Whether have exit dialog
     * @return  true 有退出窗口 ， false 无退出窗口
     */
    public boolean HaveExitDialog(){
        // This and the getters below run on the caller's thread and return the SDK's answer
        // directly, with no notifier involved.
        return QuickSDK.getInstance().isShowExitDialog();
    }
    /**
     * Get the channel type
     * @return channel type
     */
    public int GetChannelType(){
        return Extend.getInstance().getChannelType();
    }
    /**
     * Get the parent channel type
     * @return parent channel type
     */
    public int GetParentChannelType(){
        return Extend.getInstance().getParentChannelType();
    }
    /**
     * Get the device ID
     * @return string for device ID
     */
    public String GetDeviceID(){
        // Unlike the other getters, this one needs activity as its context.
        return Extend.getInstance().getDeviceID(activity);
    }
    /**
     * Upload the data node
     * @param extraData data node encoded by json string
     *                example for json data:
     {"eventCode":"100","eventParams":"data"}
     */
    public void UploadData(String extraData){
        // Runs on the caller's thread. Both keys are required; if either is missing the error is
        // only printed, uploadNode is not called and no message reaches Unity.
        try {
            JSONObject json = new JSONObject(extraData);

            String eventCode = json.getString("eventCode");
            String eventParams = json.getString("eventParams");

            Extend.getInstance().uploadNode(activity, eventCode, eventParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Get the extras param
     * @param params param key
     * @return param value (String)
     */
    public String GetExtrasConfig(String params){
        return Extend.getInstance().getExtrasConfig(params);
    }
    /**
     * Whether the function is supported
     * @param function function id (String)
     * @return param value (boolean)
     */
    public boolean IsFunctionSupported(String function){
        // The id arrives as text and is parsed here, so "105" becomes 105. Text that is not a
        // number throws NumberFormatException, which this method does not catch.
        return Extend.getInstance().isFunctionSupported(Integer.parseInt(function));
    }
    /**
     * Call function
     * @param function function id
     */
    public String CallFunction(int function){
        // Takes the id as an int, unlike IsFunctionSupported, and returns the SDK's string result
        // directly.
        return Extend.getInstance().callFunction(activity, function);
    }
    /**
     * Share through the SDK
     * @param extraData share info encoded by json string
     */
    public void Share(String extraData){
        // Runs on the caller's thread. All eight keys, spelled as they appear here, must be
        // present; one missing key skips the share call, and Unity gets no message.
        try {
            JSONObject json = new JSONObject(extraData);

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(json.getString("title"));
            shareInfo.setContent(json.getString("content"));
            shareInfo.setImgPath(json.getString("imgPath"));
            shareInfo.setImgUrl(json.getString("imgUrl"));
            shareInfo.setUrl(json.getString("url"));
            shareInfo.setType(json.getString("type"));
            shareInfo.setShareTo(json.getString("shareTo"));
            shareInfo.setExtenal(json.getString("extenal"));

            // 108: share function id
            Extend.getInstance().callFunctionWithParams(activity, 108, shareInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void VerifyRealName() {
        // The 105 check runs on the UI thread. If the function is unsupported the method does
        // nothing, and no quick_real_name_* message is ever sent.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 105: real-name verification function id
                if (Extend.getInstance().isFunctionSupported(105)){
                    Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... objects) {
                            // A null or empty result sends nothing. A missing key in the result
                            // throws, is only printed and also sends nothing, so only onFailed
                            // produces quick_real_name_failed.
                            if (objects != null && objects.length > 0) {
                                // 返回值为json
                                JSONObject actResult = (JSONObject) objects[0];
                                try {
                                    String uid = actResult.getString("uid");
                                    int age = actResult.getInt("age");
                                    boolean realName = actResult.getBoolean("realName");
                                    boolean resumeGame = actResult.getBoolean("resumeGame");
                                    String other = actResult.getString("other");
                                    // 回调实名制结果
                                    JSONObject json = new JSONObject();
                                    // age goes out as a JSON number and realName and resumeGame as
                                    // booleans, copied from the SDK result.
                                    json.put("callbackType", "quick_real_name_success");
                                    json.put("uid", uid);
                                    json.put("age", age);
                                    json.put("realName", realName);
                                    json.put("resumeGame", resumeGame);
                                    json.put("other", other);
                                    CallUnity(json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        @Override
                        public void onFailed(Object... objects) {
                            // The failure arguments are ignored; Unity receives only the callback
                            // type.
                            try {
                                JSONObject json = new JSONObject();
                                json.put("callbackType", "quick_real_name_failed");
                                CallUnity(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }
}
