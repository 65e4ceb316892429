/*
 * Lets JavaScript write log lines and save three strings into a private preferences file. Other
 * native code can then read those strings back under the keys AdminId, Host and Version.
 */
package com.telderix.rn.react.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class UmengUtils extends ReactContextBaseJavaModule {

    public UmengUtils(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UmengUtils";
    }
    
    /**
     * ui components调用的事件函数，仅记录日志
     * @param event 事件名称
     */
    @ReactMethod
    public void onEvent(String event) {
        Log.d("UmengUtils", "******onEvent : " + event);
    }

    /**
     * 将parentId、gateway和versionCode保存到share_data
     * @param parentId 保存为AdminId
     * @param gateway 保存为Host
     * @param versionCode 保存为Version
     */
    @ReactMethod
    public void onParentIdGot(String parentId,String gateway,String versionCode) {
    	
    	// The file is opened in private mode, so only this app can read it. Each call overwrites
    	// all three keys with the latest values.
    	SharedPreferences sp = getReactApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("AdminId", parentId);
        editor.putString("Host", gateway);
        editor.putString("Version", versionCode);
        // commit() writes to storage synchronously on the calling bridge thread, and its boolean
        // result is not checked here.
        editor.commit();

        Log.d("UmengUtils", "******onParentIdGot : " + parentId + "," + gateway + "," +versionCode);
    }
    
}
