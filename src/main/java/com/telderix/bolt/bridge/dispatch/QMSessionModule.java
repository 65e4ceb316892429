/*
 * Gives React Native JavaScript a module named "sessionStorage" that stores and reads string
 * values by key in CustomApplication's session. Both methods answer through a node-style callback:
 * an error map first, then the result.
 */
package com.telderix.bolt.bridge.dispatch;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.telderix.bolt.base.CustomApplication;

public class QMSessionModule extends ReactContextBaseJavaModule {
    public QMSessionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "sessionStorage";
    }

    @ReactMethod
    public void set(ReadableMap data, Callback callBack){
        WritableMap response = Arguments.createMap();
        //传过来的数据是一个JSON对象
        if(data.hasKey("key") && data.hasKey("value")){
            //先存在内存中
            CustomApplication.getInstance().putSession(data.getString("key"),data.getString("value"));
            callBack.invoke(null, "");
        }else{
            // When a field is missing, the error map goes in the first callback slot and the
            // result slot stays null.
            response.putString("error","need set a key or value");
            callBack.invoke(response,null);
        }
    }

    @ReactMethod
    public void get(ReadableMap data ,Callback callBack){
        WritableMap response = Arguments.createMap();
        //传过来的数据是一个JSON对象
        if(data.hasKey("key")){
            //从内存中读取
            String value = CustomApplication.getInstance().getSession(data.getString("key"));
            callBack.invoke(null, value);
        }else{
            response.putString("error","need set a key");
            callBack.invoke(response,null);
        }
    }
}
