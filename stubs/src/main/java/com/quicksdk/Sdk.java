// Stand-in for the QuickSDK channel SDK, which no registry serves: it keeps each lifecycle call in order
// with its arguments, asks for privacy consent in a dialog, and reports init and exit.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Sdk {
    private static final Sdk instance = new Sdk();
    public final List<List<Object>> calls = new ArrayList<>();

    public static Sdk getInstance() { return instance; }

    private void keep(Object... call) { calls.add(Arrays.asList(call)); }

    public void onCreate(Activity activity) { keep("onCreate", activity); }
    public void onStart(Activity activity) { keep("onStart", activity); }
    public void onRestart(Activity activity) { keep("onRestart", activity); }
    public void onPause(Activity activity) { keep("onPause", activity); }
    public void onResume(Activity activity) { keep("onResume", activity); }
    public void onStop(Activity activity) { keep("onStop", activity); }
    public void onDestroy(Activity activity) { keep("onDestroy", activity); }
    public void onNewIntent(Intent intent) { keep("onNewIntent", intent); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        keep("onActivityResult", activity, requestCode, resultCode, data);
    }

    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("Agree to the privacy policy to play.")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSuccess();
                    }
                })
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFailed();
                    }
                })
                .show();
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().initNotifier.onFailed("product code or key is empty", "-1");
        } else {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    public void exit(Activity activity) { QuickSDK.getInstance().exitNotifier.onSuccess(); }
}
