/*
 * Gives a web page three native actions: hand data back to the calling activity and close it, send
 * a key and parameters to the app's Dispatcher, or open the map screen at a position.
 * onSaveMethodNames lists the action names, and addWidget builds one widget per name whose handler
 * switches on that name. Every handler call stores its callback in the shared resultFunction
 * field. setResult, called later from outside, therefore answers whichever bridge call came last.
 */
package com.telderix.bolt.bridge.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.ares.utils.L;
import com.telderix.bolt.rn.RNPackages.map.POIMapActivity;
import com.telderix.bolt.rn.ReactCommon;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoToBridge extends BridgeWidgetList{
    /**
     * These strings are both the names the page calls and the case labels in the handler switch,
     * so any change must be made in both places.
     */
    public static final String DISPATCH_LINK = "extra.openUri";
    public static final String SET_RESULT_LINK = "extra.setResult";
    public static final String MAP_LOCATE = "extra.locate";


    /**
     * Overwritten by every bridge call, including set-result and locate calls, so it always points
     * at the most recent page callback.
     */
    private  CallBackFunction resultFunction;
    @Override
    public String[] onSaveMethodNames() {
        // Only these three names have a branch in the handler switch.
        return new String[]{DISPATCH_LINK,SET_RESULT_LINK,MAP_LOCATE};
    }

    /**
     * 由外部来调出结果，传到js里面，对应于bridge的callback函数方法
     * @param params
     */
    public void setResult(Bundle params){
        // Before any bridge call has arrived there is no callback, and the result is dropped
        // without notice.
        if(resultFunction!=null){
            // The bundle is turned into a map so CallBackResponseGenerator can wrap it as the
            // success payload sent to the page.
            Map<String,Object> returnParam = ReactCommon.bundleToMap(params);
            //利用CallBackResponseGenerator生成回调结果
            resultFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(returnParam));
        }

    }

    @Override
    public BridgeWidget addWidget(final String methodName) {

        // The anonymous widget captures methodName, so each widget built here serves exactly one
        // of the action names.
        return new BridgeWidget() {
            @Override
            public String getHandlerName() {
                return methodName;
            }

            @Override
            public BridgeHandler getHandler(final WebView webview) {
                // The handler captures the webview so it can later reach the hosting Context
                // through it.
                return new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        //data是网页调用的参数，根据methodName来区分要执行的操作
                        resultFunction = function;
                        // A name that matches none of the cases does nothing and never invokes the
                        // callback.
                        switch (methodName){
                            case SET_RESULT_LINK:
                                //调用的是activity.setResult(resultCode,intent)函数，
                               final Context context = webview.getContext();
                                // Only an Activity can return a result. In any other context this
                                // action does nothing, and the page gets no callback.
                                if(context instanceof  Activity){
                                    final Activity activity  = (Activity)context;
                                    Intent intent = new Intent();
                                    try{
                                        // data must be JSON object text. Anything else throws
                                        // JSONException, and no result is set.
                                        JSONObject result = new JSONObject(data);
                                        //转换成bundle
                                        Bundle resultBundle = ReactCommon.json2Bundle(result);
                                        intent.putExtras(resultBundle);
                                        activity.setResult(Activity.RESULT_OK, intent);
                                    }catch(JSONException e){
                                        L.e("JSONException"+e.getMessage());
                                        e.printStackTrace();
                                    }
                                    // finish runs even after a parse failure, so the activity can
                                    // close without any result having been set here.
                                    activity.finish();
                                }
                                break;
                            case DISPATCH_LINK:
                                try{
                                    // Gson returns null for null or empty data, which takes the
                                    // PARAM_ERROR branch. Malformed JSON throws and is reported as
                                    // PARAM_FORMAT_ERROR.
                                    GoToRequestBean params = GsonHelper.getInstance().fromJson(data, GoToRequestBean.class);
                                    if(params!=null){
                                        // A successful dispatch sends nothing back through the
                                        // callback.
                                        Dispatcher.getInstance().dispatcher(webview.getContext(), params.getKey(), ReactCommon.mapToBundle(params.getValue()),"");
                                    }else{
                                        //回调参数错误方法
                                        function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                    // Any exception from the dispatch itself also lands here, not
                                    // only parse errors.
                                    function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
                                }

                                break;
                            case MAP_LOCATE:
                                // Locate never answers the callback, including when it fails.
                                locate(data,webview.getContext());
                                break;
                        }

                    }
                };
            }
        };
    }

    /**
     * 调出地图查询
     * 参数的格式{latitude:"123",longitude:"456",address:"..."}
     * @param data
     */
    private void locate(String data,Context context){
        try{
            // Null or empty data gives a null location, and the NullPointerException that follows
            // is swallowed by the catch below.
            Location location =  GsonHelper.getInstance().fromJson(data, Location.class);
            Intent intent = new Intent(context, POIMapActivity.class);
            intent.putExtra("intent_lat",location.getLatitude());
            intent.putExtra("intent_lon",location.getLongitude());
            intent.putExtra("intent_address",location.getAddress());
            // Outside an Activity the intent is built but never started. Inside one, the map's
            // result comes back to that activity's onActivityResult under request code 1005.
            if(context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1005);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gson fills these fields by name from the page's JSON. The coordinates stay strings and are
     * passed to the map as String extras.
     */
    class Location{
        private String latitude;
        private String longitude;
        private String address;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }



}
