// Stand-in for the QuickSDK channel SDK, which no registry serves: channel values a test may set, the
// device's ANDROID_ID, kept uploads and function calls, share (108) through Android's share
// sheet, and the real-name check (105) answered with the result a test set.
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.quicksdk.entity.ShareInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Extend {
    private static final Extend instance = new Extend();
    public int channelType;
    public int parentChannelType;
    public final Map<String, String> extrasConfig = new HashMap<>();
    public final List<List<String>> uploads = new ArrayList<>();
    public final List<Integer> calledFunctions = new ArrayList<>();
    public final Map<Integer, String> functionResults = new HashMap<>();
    public ShareInfo shared;
    public JSONObject realNameResult;

    public static Extend getInstance() { return instance; }

    public int getChannelType() { return channelType; }

    public int getParentChannelType() { return parentChannelType; }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getExtrasConfig(String key) { return extrasConfig.get(key); }

    public void uploadNode(Activity activity, String eventCode, String eventParams) {
        uploads.add(Arrays.asList(eventCode, eventParams));
    }

    public boolean isFunctionSupported(int function) { return function == 105 || function == 108; }

    public String callFunction(Activity activity, int function) {
        calledFunctions.add(function);
        return functionResults.get(function);
    }

    public void callFunctionWithParams(Activity activity, int function, Object... params) {
        if (function == 108) {
            shared = (ShareInfo) params[0];
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, shared.title)
                    .putExtra(Intent.EXTRA_TEXT, shared.content + " " + shared.url);
            activity.startActivity(Intent.createChooser(send, shared.title));
        }
    }

    public void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack callBack) {
        if (function == 105 && realNameResult != null) {
            callBack.onSuccess(realNameResult);
        } else {
            callBack.onFailed();
        }
    }
}
