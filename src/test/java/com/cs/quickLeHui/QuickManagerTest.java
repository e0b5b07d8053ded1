/*
 * Launches the app's launcher activity under Robolectric and checks two things: the JSON messages
 * it sends the game through UnityPlayer, and what reaches the QuickSDK singletons. Each test
 * starts with launch(), which may record privacy consent first. The test then answers the consent
 * dialog, calls the activity's methods, or fires a registered notifier directly, and reads the
 * newest message with last(). The SDK singletons' fields are set by the tests and are not reset
 * here, so tests that read them either clear them first or measure from their current size.
 * Messages are compared as exact strings, so the order in which the activity puts keys is part of
 * what is checked.
 */
package com.cs.quickLeHui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickManagerTest {
    // Each value is the name of the stand-in's field it must land in.
    private static final String ROLE = "\"serverId\":\"serverID\",\"serverName\":\"serverName\","
            + "\"roleName\":\"gameRoleName\",\"roleId\":\"gameRoleID\",\"moneyCount\":\"gameBalance\","
            + "\"vipLevel\":\"vipLevel\",\"level\":\"gameUserLevel\",\"partyName\":\"partyName\","
            + "\"roleCreateTime\":\"roleCreateTime\",\"partyId\":\"partyId\",\"gameRoleGender\":\"gameRoleGender\","
            + "\"gameRolePower\":\"gameRolePower\",\"partyRoleId\":\"partyRoleId\",\"partyRoleName\":\"partyRoleName\","
            + "\"professionId\":\"professionId\",\"profession\":\"profession\",\"friendlist\":\"friendlist\"";
    /**
     * Adds goods keys to the role keys. count is the string "3" while amount and price are JSON
     * numbers, so the pay test expects int 3, 6.0 from the integer 6, and 2.5. goodsdesc must
     * reach the field goodsDesc.
     */
    private static final String ORDER = "{" + ROLE + ",\"goodsID\":\"goodsID\",\"goodsName\":\"goodsName\","
            + "\"cpOrderID\":\"cpOrderID\",\"count\":\"3\",\"amount\":6,\"price\":2.5,\"goodsdesc\":\"goodsDesc\","
            + "\"extrasParams\":\"extrasParams\"}";
    /**
     * Each value names the ShareInfo field it should fill, and extenal is spelled as that field
     * is. missingKeyReachesNothing renames it to external so that the share lacks one key.
     */
    private static final String SHARE = "{\"title\":\"title\",\"content\":\"content\",\"imgPath\":\"imgPath\","
            + "\"imgUrl\":\"imgUrl\",\"url\":\"url\",\"type\":\"type\",\"shareTo\":\"shareTo\",\"extenal\":\"extenal\"}";

    /**
     * Kept so lifecycleReachesTheSdk can drive pause, stop, restart and destroy after launch() has
     * returned the activity.
     */
    private ActivityController<quickManager> controller;

    @Before
    public void clearMessages() {
        // UnityPlayer.messages is a static list seen by every test, so it is emptied first; the
        // checks on its full contents and size depend on this.
        UnityPlayer.messages.clear();
    }

    /**
     * The tests treat privacy_agreed in these preferences as the record of consent: when it is
     * true at launch, no dialog is expected and init follows at once.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("quick_sdk_privacy", Context.MODE_PRIVATE);
    }

    private quickManager launch(boolean agreed) {
        if (agreed) {
            // commit() writes before returning, so the flag is in place when setup() runs
            // onCreate.
            prefs().edit().putBoolean("privacy_agreed", true).commit();
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry is another class, since the game is started
        // through that entry.
        assertEquals(quickManager.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and the Sdk records these
        // three calls.
        controller = Robolectric.buildActivity(quickManager.class, intent).setup();
        return controller.get();
    }

    /**
     * button is a DialogInterface.BUTTON_ constant. The looper is idled after the click so that
     * work posted by the dialog, such as init or finish, has run before the caller asserts.
     */
    private void answerConsent(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, so posted callbacks have happened
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been sent, so call it only after an action
     * that reports to the game.
     */
    private static String last() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    /**
     * Builds the account that User.login or the switch notifier hands to the activity.
     */
    private static UserInfo user(String uid, String token) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setToken(token);
        return user;
    }

    /**
     * Because ROLE, ORDER and SHARE give each key the name of its target field as value, every
     * public String field equal to its own name proves each value reached the right setter. A
     * field left null fails. Non-String fields such as count and amount are skipped here and
     * checked separately.
     */
    private static void assertFieldsHoldTheirNames(Object entity) throws Exception {
        for (Field field : entity.getClass().getFields()) {
            if (field.getType() == String.class) {
                assertEquals(field.getName(), field.get(entity));
            }
        }
    }

    @Test
    public void firstLaunchAsksConsentThenInits() {
        // Without recorded consent, the dialog must be showing and nothing may be initialised
        // until the player answers it.
        quickManager activity = launch(false);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(activity.IsInited());
        answerConsent(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("privacy_agreed", false));
        // Agreeing must save the flag and produce exactly one message, the init success sent after
        // Sdk.init.
        assertEquals(Arrays.asList("{\"callbackType\":\"quick_init_success\"}"), UnityPlayer.messages);
        assertTrue(activity.IsInited());
    }

    @Test
    public void decliningConsentFinishesAndSavesNothing() {
        quickManager activity = launch(false);
        answerConsent(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // contains() is used rather than getBoolean, so declining must write no value at all, not
        // even false.
        assertFalse(prefs().contains("privacy_agreed"));
        assertTrue(UnityPlayer.messages.isEmpty());
        assertFalse(activity.IsInited());
    }

    @Test
    public void laterLaunchInitsWithoutDialog() {
        quickManager activity = launch(true);
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(Arrays.asList("{\"callbackType\":\"quick_init_success\"}"), UnityPlayer.messages);
        assertTrue(activity.IsInited());
    }

    @Test
    public void initFailureReportsMessage() {
        quickManager activity = launch(false);
        // productCode is emptied after launch but before agreeing; init runs only on consent, so
        // Sdk.init sees the empty code and its failure text must arrive as msg.
        activity.productCode = "";
        answerConsent(DialogInterface.BUTTON_POSITIVE);
        assertEquals("{\"callbackType\":\"quick_init_failed\",\"msg\":\"product code or key is empty\"}", last());
        assertFalse(activity.IsInited());
    }

    @Test
    public void permissionResultInitsGrantedOrNot() {
        quickManager activity = launch(false);
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        // Request code 1 with the permission denied must still initialise.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.IsInited());
        // isInited is reset so that the second, granted result can be seen to initialise again;
        // launching without consent sent nothing, so the two messages are one per result.
        activity.isInited = false;
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.IsInited());
        assertEquals(2, UnityPlayer.messages.size());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        List<List<Object>> calls = Sdk.getInstance().calls;
        // The Sdk singleton keeps the calls of earlier tests, so only calls after this index are
        // compared.
        int from = calls.size();
        quickManager activity = launch(true);
        controller.pause().stop().restart().resume();
        Intent intent = new Intent("push");
        Intent data = new Intent("result");
        activity.onNewIntent(intent);
        activity.onActivityResult(7, Activity.RESULT_OK, data);
        controller.pause().stop().destroy();
        StringBuilder names = new StringBuilder();
        for (List<Object> call : calls.subList(from, calls.size())) {
            names.append(call.get(0)).append(' ');
        }
        // The order is create, start, resume from setup; restart, start, resume from restarting
        // after stop; the two direct calls; then pause, stop, destroy.
        assertEquals("onCreate onStart onResume onPause onStop onRestart onStart onResume onNewIntent "
                + "onActivityResult onPause onStop onDestroy ", names.toString());
        // Counting from the end, destroy, stop and pause come last, which puts onActivityResult
        // fourth from last and onNewIntent fifth. Both must carry their exact arguments.
        assertEquals(Arrays.asList("onNewIntent", intent), calls.get(calls.size() - 5));
        assertEquals(Arrays.asList("onActivityResult", activity, 7, Activity.RESULT_OK, data),
                calls.get(calls.size() - 4));
    }

    @Test
    public void loginReportsAccountCancelAndFailure() {
        quickManager activity = launch(true);
        // channelID is expected to be read from Extend when the login is reported, and
        // YOUR_PRODUCT_CODE is the activity's product code.
        Extend.getInstance().channelType = 9;
        User.getInstance().signedIn = user("u1", "t1");
        activity.Login();
        assertEquals("{\"callbackType\":\"quick_login_success\",\"productCode\":\"YOUR_PRODUCT_CODE\","
                + "\"channelID\":9,\"uid\":\"u1\",\"token\":\"t1\"}", last());
        // With nobody signed in, User.login reports cancel.
        User.getInstance().signedIn = null;
        activity.Login();
        assertEquals("{\"callbackType\":\"quick_login_cancel\"}", last());
        // Failure is raised by calling the registered notifier. Only the message must reach the
        // game as msg, and the code "1" is dropped.
        QuickSDK.getInstance().loginNotifier.onFailed("denied", "1");
        assertEquals("{\"callbackType\":\"quick_login_failed\",\"msg\":\"denied\"}", last());
    }

    @Test
    public void switchAccountReportsEachOutcome() {
        launch(true);
        Extend.getInstance().channelType = 9;
        // The switch outcomes are driven through the registered switchAccountNotifier. Unlike a
        // login failure, a switch failure is expected with no msg.
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(user("u2", "t2"));
        assertEquals("{\"callbackType\":\"quick_switch_account_success\",\"productCode\":\"YOUR_PRODUCT_CODE\","
                + "\"channelID\":9,\"uid\":\"u2\",\"token\":\"t2\"}", last());
        QuickSDK.getInstance().switchAccountNotifier.onFailed("busy", "1");
        assertEquals("{\"callbackType\":\"quick_switch_account_failed\"}", last());
        QuickSDK.getInstance().switchAccountNotifier.onCancel();
        assertEquals("{\"callbackType\":\"quick_switch_account_cancel\"}", last());
    }

    @Test
    public void roleDataReachesTheSdk() throws Exception {
        // isCreate true must reach setGameRoleInfo as its flag.
        launch(true).submitExtraData("{" + ROLE + ",\"isCreate\":true}");
        assertFieldsHoldTheirNames(User.getInstance().gameRoleInfo);
        assertTrue(User.getInstance().isCreate);
    }

    @Test
    public void payIsUnpaidUnlessTheTestPays() throws Exception {
        quickManager activity = launch(true);
        // With nextOrderPaid false, Payment answers onFailed with "unpaid", and the activity must
        // pass that text on as msg of quick_pay_fail.
        activity.StartPay(ORDER);
        Payment payment = Payment.getInstance();
        assertFieldsHoldTheirNames(payment.orderInfo);
        assertEquals(3, payment.orderInfo.count);
        assertEquals(6.0, payment.orderInfo.amount, 0);
        assertEquals(2.5, payment.orderInfo.price, 0);
        assertFieldsHoldTheirNames(payment.gameRoleInfo);
        assertEquals("{\"callbackType\":\"quick_pay_fail\",\"msg\":\"unpaid\"}", last());
        // nextOrderPaid holds for one order only, since Payment clears it on use.
        payment.nextOrderPaid = true;
        activity.StartPay(ORDER);
        assertEquals("{\"callbackType\":\"quick_pay_success\"}", last());
        // Cancel is raised through the registered payNotifier.
        QuickSDK.getInstance().payNotifier.onCancel("q");
        assertEquals("{\"callbackType\":\"quick_pay_cancel\"}", last());
    }

    @Test
    public void missingKeyReachesNothing() {
        quickManager activity = launch(true);
        // Each call below lacks one key: isCreate in role data, goodsdesc renamed desc,
        // eventParams in the upload, extenal renamed external. Fields set to null first and still
        // null afterwards show that nothing reached the SDK.
        User.getInstance().gameRoleInfo = null;
        activity.submitExtraData("{" + ROLE + "}");
        assertNull(User.getInstance().gameRoleInfo);
        Payment.getInstance().orderInfo = null;
        activity.StartPay(ORDER.replace("\"goodsdesc\"", "\"desc\""));
        assertNull(Payment.getInstance().orderInfo);
        int uploads = Extend.getInstance().uploads.size();
        activity.UploadData("{\"eventCode\":\"100\"}");
        assertEquals(uploads, Extend.getInstance().uploads.size());
        Extend.getInstance().shared = null;
        activity.Share(SHARE.replace("\"extenal\"", "\"external\""));
        assertNull(Extend.getInstance().shared);
        // A share that reached Extend would have started the chooser, so no started activity means
        // it stopped before the SDK.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, UnityPlayer.messages.size());
    }

    @Test
    public void logoutSignsOutOrFails() {
        quickManager activity = launch(true);
        User.getInstance().signedIn = user("u1", "t1");
        // Logout clears signedIn, so the second call finds nobody signed in and must report
        // failed.
        activity.Logout();
        assertEquals("{\"callbackType\":\"quick_logout_success\"}", last());
        activity.Logout();
        assertEquals("{\"callbackType\":\"quick_logout_failed\"}", last());
    }

    @Test
    public void exitReportsAndGivesTheSdkFlag() {
        quickManager activity = launch(true);
        // Sdk.exit reports success straight away; failure is raised through the registered
        // exitNotifier.
        activity.SdkExit();
        assertEquals("{\"callbackType\":\"quick_exit_success\"}", last());
        QuickSDK.getInstance().exitNotifier.onFailed("no", "1");
        assertEquals("{\"callbackType\":\"quick_exit_failed\"}", last());
        // HaveExitDialog must pass on isShowExitDialog, which answers false here.
        assertFalse(activity.HaveExitDialog());
    }

    @Test
    public void channelQueriesGiveTheSdkValues() {
        quickManager activity = launch(true);
        Extend extend = Extend.getInstance();
        extend.channelType = 9;
        extend.parentChannelType = 4;
        extend.extrasConfig.put("server", "s1");
        // ANDROID_ID is written through Robolectric's content resolver, so GetDeviceID's result
        // can be compared with a known value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        assertEquals(9, activity.GetChannelType());
        assertEquals(4, activity.GetParentChannelType());
        assertEquals("device-1", activity.GetDeviceID());
        assertEquals("s1", activity.GetExtrasConfig("server"));
    }

    @Test
    public void uploadDataReachesTheSdk() {
        launch(true).UploadData("{\"eventCode\":\"100\",\"eventParams\":\"data\"}");
        List<List<String>> uploads = Extend.getInstance().uploads;
        // Code and params must arrive in that order as one recorded upload.
        assertEquals(Arrays.asList("100", "data"), uploads.get(uploads.size() - 1));
    }

    @Test
    public void sdkFunctionsAnswerAndRejectNonNumericIds() {
        quickManager activity = launch(true);
        // IsFunctionSupported takes the id as text and parses it. 105 is supported here, and a
        // non-numeric id throws NumberFormatException instead of answering false.
        assertTrue(activity.IsFunctionSupported("105"));
        Extend.getInstance().functionResults.put(7, "seven");
        // CallFunction takes an int id and must return what the SDK returns for it.
        assertEquals("seven", activity.CallFunction(7));
        assertThrows(NumberFormatException.class, () -> activity.IsFunctionSupported("abc"));
    }

    @Test
    public void shareSendsAllFieldsOut() throws Exception {
        quickManager activity = launch(true);
        activity.Share(SHARE);
        assertFieldsHoldTheirNames(Extend.getInstance().shared);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Extend wraps ACTION_SEND in a chooser, and its text is content, a space and url, so
        // "content" and "url" give "content url".
        assertEquals("content url", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void realNameCheckReportsResultOrFailure() throws Exception {
        quickManager activity = launch(true);
        Extend.getInstance().realNameResult = new JSONObject(
                "{\"uid\":\"u1\",\"age\":20,\"realName\":true,\"resumeGame\":false,\"other\":\"x\"}");
        activity.VerifyRealName();
        assertEquals("{\"callbackType\":\"quick_real_name_success\",\"uid\":\"u1\",\"age\":20,"
                + "\"realName\":true,\"resumeGame\":false,\"other\":\"x\"}", last());
        // A null result makes Extend call onFailed, which must give quick_real_name_failed with no
        // other keys.
        Extend.getInstance().realNameResult = null;
        activity.VerifyRealName();
        assertEquals("{\"callbackType\":\"quick_real_name_failed\"}", last());
    }
}
