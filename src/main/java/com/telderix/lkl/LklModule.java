/*
 * Exposes to JavaScript, under the name returned by getName, two unrelated paths: launching an
 * external payment activity and printing through a bound device service. create() registers
 * mActivityEventListener and starts the bind; only when conn.onServiceConnected later runs does
 * onDeviceConnected fill printerDev, which every print method reaches through printer(). Each
 * print method builds its own PrintItemObj list and sends it in one printText call, whose listener
 * callbacks only log, so JavaScript learns nothing about print progress. Payment outcomes travel
 * the other way: the launched activity's result reaches the listener and is emitted as an
 * LKL_RESULT_CODE event. destroy() removes the listener and unbinds when the bind was recorded in
 * bound.
 */
package com.telderix.lkl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.lkl.cloudpos.aidl.printer.AidlPrinterListener;
import com.lkl.cloudpos.aidl.printer.PrintItemObj;
import com.telderix.hardwarekit.sunmi.printer.BytesUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the payment app and the printer service to JS. `printerDev` stays null until the service
 * connects, so call `create()` before any print method; until then a print fails like a lost
 * service and is only logged.
 */
public class LklModule extends ReactContextBaseJavaModule {
    /**
     * Written only by onDeviceConnected on each service connection; read only through printer(),
     * which turns a null value into a RemoteException.
     */
    private AidlPrinter printerDev = null;
    /**
     * Holds the return value of the last bindService call; destroy() unbinds only when it is true
     * and then resets it, so a second destroy() does not unbind again.
     */
    private boolean bound;

    private static final int requestCode = 5000;
    /**
     * Service action that getExplicitIntent resolves through the package manager to a single
     * concrete component.
     */
    public static final String LKL_SERVICE_ACTION = "lkl_cloudpos_mid_service";

    private static String TAG = "LKL_MODULE";
    /**
     * Event name used for every payment result string and also for the launch-failure messages
     * from startActivityForResult.
     */
    private static final String LKL_RESULT_CODE = "LKL_RESULT_CODE";

    LklModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    //绑定服务  使用方法：bindService();
    public void bindService() {
        try {
            Intent intent = new Intent();
            intent.setAction(LKL_SERVICE_ACTION);
            // Recent Android releases reject implicit intents in bindService, so the action is
            // first resolved to a concrete component and then copied into a new Intent.
            Intent explicitIntent = new Intent(getExplicitIntent(getReactApplicationContext(), intent));
            // BIND_AUTO_CREATE starts the service if needed; true only means the request was
            // accepted, and the binder arrives later through conn.onServiceConnected.
            bound = getReactApplicationContext().bindService(explicitIntent, conn, Context.BIND_AUTO_CREATE);
            if (bound) {
                Log.d(TAG, "----------服务绑定成功------");
            } else {
                Log.d(TAG, "----------服务绑定失败-------");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies the implicit intent and points it at a component only when exactly one installed
     * service matches; with no match or several matches it returns null.
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(implicitIntent, 0);
        Intent explicitIntent = null;
        if (resolveInfoList != null && resolveInfoList.size() == 1) {
            ResolveInfo serviceInfo = resolveInfoList.get(0);
            Log.d("PackageName", "" + resolveInfoList.size());
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;
            ComponentName component = new ComponentName(packageName, className); // explicit
            // Copying the implicit intent keeps its action and extras; only the component is
            // added.
            explicitIntent = new Intent(implicitIntent);
            explicitIntent.setComponent(component);
        }
        return explicitIntent;
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; the binding stays registered, so if the system reconnects,
            // onServiceConnected runs again and replaces printerDev.
            Log.d(TAG, "行业SDK服务断开了");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "行业SDK服务连接成功");
            //1. 获取AidlDeviceService对象
            if (null != service) {
                // asInterface wraps the raw binder in the generated AIDL interface, a proxy when
                // the service lives in another process.
                AidlDeviceService serviceManager = AidlDeviceService.Stub.asInterface(service);
                //2. 调用onDeviceConnected传入该对象
                onDeviceConnected(serviceManager);
            }
        }
    };

    /**
     * Asks the device service for the printer binder and wraps it. If that remote call fails,
     * printerDev keeps its previous value, so with no earlier connection every print call still
     * fails in printer().
     */
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
            Log.d(TAG, "绑定打印服务成功");
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "绑定打印服务失败");
        }
    }

    /**
     * The listener is added before binding so a payment result can be emitted even while the
     * printer service is still connecting.
     */
    @ReactMethod
    public void create() {
        Log.i("------create-----", "------------>>>");
        //ActivityEventListener 来进行接收返回数据
        getReactApplicationContext().addActivityEventListener(mActivityEventListener);
        //绑定服务
        this.bindService();
    }


    /**
     * Only amt, order_no and time_stamp come from the caller (money, tid, time); every other
     * bundle field is a fixed value. The activity's result comes back asynchronously through
     * mActivityEventListener, not through this method.
     */
    @ReactMethod
    public void startActivityForResult(String money, String tid, String time) {
        Log.i("startActivityForResult", "------------>>>>money:" + money + " tid:" + tid + " time:" + time);
        try {
            //拼包名 + 类名
            ComponentName componentName = new ComponentName("com.lkl.cloudpos.payment",
                    "com.lkl.cloudpos.payment.activity.MainMenuActivity");
            // 作为跳转目标的Intent
            Intent intent = new Intent();
            intent.setComponent(componentName);  // 指定跳转的目标
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", "0200");
            bundle.putString("pay_tp", "0");
            bundle.putString("proc_tp", "00");
            bundle.putString("proc_cd", "000000");
            bundle.putString("amt", money);
            bundle.putString("order_no", tid);
            bundle.putString("appid", "com.lkl.cloudpos.collect");
            bundle.putString("time_stamp", time);
            bundle.putString("order_info", "订单商品明细单价等xxxxxx");
            // The same bundle goes both into the intent extras and into the launch-options
            // argument of startActivityForResult, which here uses request code 1.
            intent.putExtras(bundle);  //加入数据
            this.getReactApplicationContext().startActivityForResult(intent, 1, bundle);

        } catch (ActivityNotFoundException anfe) {
            Log.d("eee0", anfe.getMessage());
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(LKL_RESULT_CODE, "跳转页面异常 目标页面不存在");
        } catch (Exception e) {
            Log.d("eee1", e.getMessage());
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(LKL_RESULT_CODE, "跳转页面异常" + e.getMessage());
        }
    }

    /**
     * The request code is not compared, so any activity result delivered to the host activity is
     * mapped to an LKL_RESULT_CODE event by resultCode alone.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // RESULT_OK and RESULT_CANCELED each emit a fixed string, result code -2 forwards the
            // "reason" extra, and any other code emits the generic failure string.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(LKL_RESULT_CODE, "交易成功");
                    break;
                case Activity.RESULT_CANCELED:
                    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(LKL_RESULT_CODE, "交易取消");
                    break;
                case -2:
                    Bundle extras = data.getExtras();
                    String msg = extras.getString("reason");
                    // With no "reason" extra, no event is emitted for this result, so JavaScript
                    // receives nothing.
                    if (null != msg) {
                        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(LKL_RESULT_CODE, msg);//返回失败原因
                    }
                    break;
                default:
                    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(LKL_RESULT_CODE, "交易失败");
                    break;
            }
        }
    };

    /**
     * Builds a fixed sample receipt from the helper methods; each call sends its own printText
     * request and returns without waiting for onPrintFinish. The state query first only logs and
     * does not stop printing when the printer is unavailable.
     */
    @ReactMethod
    public void printReceipt() {
        Log.i("--printReceipt-", " aidlPrinter: = null " + (printerDev == null));
        getPrintState();

        printEmptyLine();
        printEmptyLine();
        printShopName("示例线下体验店");
        printEmptyLine();
        printEmptyLine();

        printLineWrap("单号：TCC20171818181112221212221889", true);
        printLineWrap("时间：2017008-12 11：33：44", true);
        printLineWrap("支付方式：现金", true);
        printEmptyLine();
        printEmptyLine();
        printDashLine();
        printColumnName();
        // Arguments here are name, price, count, total in the order printColumnData takes them,
        // which matches the header labels printed just above.
        printColumnData("拉卡拉测试商品A001", "2", "2", "4");
        printColumnData("拉卡拉测试商品A002", "20", "2.2", "44.4");
        printColumnData("拉卡拉测试商品A002", "19", "1.89", "35.91");
        printColumnData("拉卡拉测试商品A003", "200", "22.2", "44440");
        printColumnData("拉卡拉测试商品A004", "2000.00", "22.2", "44400.44");
        printEmptyLine();

        printDashLine();
        // Each call prints two labelled values side by side on one line, padded by
        // printHalfColumnData.
        printHalfColumnData("数量：4", "总额：2000.00");
        printEmptyLine();
        printHalfColumnData("实收：45.32", "优惠金额：200.02");
        printEmptyLine();
        printLineWrap("找零：22.32", true);

        printDashLine();

        printLineWrap("会员卡号：-----", true);
        printLineWrap("积分余额：-----", true);

        printEmptyLine();
        printEmptyLine();
    }

    @ReactMethod
    public void printText() {
        try {
            // Double-brace initialization builds an anonymous ArrayList subclass; the Log call in
            // its initializer runs once, when the list is constructed, not when it prints.
            List<PrintItemObj> msgList = new ArrayList<PrintItemObj>() {{
                Log.d("PRINT", "位图开始打印");
                add(new PrintItemObj("默认打印数据测试"));
                add(new PrintItemObj("打印数据下划线", 8, false, PrintItemObj.ALIGN.LEFT, true));
                add(new PrintItemObj("打印数据下划线", 8, false, PrintItemObj.ALIGN.LEFT, true));
                add(new PrintItemObj("打印数据下划线", 8, false, PrintItemObj.ALIGN.LEFT, true));

                add(new PrintItemObj("打印数据不换行测试打印数据不换行测试打印数据不换行测试", 8, false, PrintItemObj.ALIGN.LEFT, false, true));
                add(new PrintItemObj("打印数据不换行测试打印数据不换行测试打印数据不换行测试", 8, false, PrintItemObj.ALIGN.LEFT, false, false));
                add(new PrintItemObj("打印数据不换行测试打印数据不换行测试打印数据不换行测试", 8, false, PrintItemObj.ALIGN.LEFT, false, false));
            }};
            // The listener is a Binder stub the service calls back; both callbacks only log, so
            // the printer's error codes never reach JavaScript.
            printer().printText(msgList, new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    Log.d(TAG, "打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "打印出错，错误码为：" + errorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "打印异常");
        }
    }

    @ReactMethod
    public void printEmptyLine() {
        try {
            List<PrintItemObj> msgList = new ArrayList<PrintItemObj>() {{
                Log.d("printEmptyLine", "开始打印空行");
                // A single item with no text at size 4, centred; printReceipt uses it as a
                // vertical spacer between sections.
                add(new PrintItemObj("", 4, false, PrintItemObj.ALIGN.CENTER, false));
            }};

            printer().printText(msgList, new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    Log.d(TAG, "打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "打印出错，错误码为：" + errorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "打印异常");
        }
    }

    @ReactMethod
    public void printQrCode(String text) {
        // The QR bytes are built before the try block because the anonymous initializer below
        // captures them, which requires an effectively final local.
        byte[] bytes = BytesUtil.getZXingQRCode(text, 330);
        try {
            printer().printText(new ArrayList<PrintItemObj>() {{
                Log.d("printQrCode", "printQrCode");
                // The generated bytes are decoded as GBK into a String and sent as an ordinary
                // centred text item at size 4.
                add(new PrintItemObj(new String(bytes, "GBK"), 4, false, PrintItemObj.ALIGN.CENTER, false));
            }}, new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    Log.d(TAG, "打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "打印出错，错误码为：" + errorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "打印异常");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void printShopName(String shopName) {
        try {
            printer().printText(new ArrayList<PrintItemObj>() {{
                Log.d("printShopName", "位图开始打印");
                // Size 16 against the 8 used for body lines makes the shop name stand out,
                // centred.
                add(new PrintItemObj(shopName, 16, false, PrintItemObj.ALIGN.CENTER, false));
            }}, new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    Log.d(TAG, "打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "打印出错，错误码为：" + errorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "打印异常");
        }
    }

    @ReactMethod
    public void printLineWrap(String text, boolean isWarp) {
        try {
            printer().printText(new ArrayList<PrintItemObj>() {{
                Log.d("printLineWrap", "位图开始打印");
                // isWarp goes through unchanged as the sixth constructor argument; the
                // five-argument form used elsewhere omits it.
                add(new PrintItemObj(text, 8, false, PrintItemObj.ALIGN.LEFT, false, isWarp));
            }}, new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    Log.d(TAG, "打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "打印出错，错误码为：" + errorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "打印异常");
        }
    }

    @ReactMethod
    public void printLineBottom(String text) {
        try {
            printer().printText(new ArrayList<PrintItemObj>() {{
                // Logs under the printLineWrap tag, so log filtering cannot tell these two methods
                // apart; the only differences are centring and the five-argument constructor.
                Log.d("printLineWrap", "位图开始打印");
                add(new PrintItemObj(text, 8, false, PrintItemObj.ALIGN.CENTER, false));
            }}, new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    Log.d(TAG, "打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "打印出错，错误码为：" + errorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "打印异常");
        }
    }

    @ReactMethod
    public void printDashLine() {
        try {
            printer().printText(new ArrayList<PrintItemObj>() {{
                Log.d("printDashLine", "位图开始打印");
                add(new PrintItemObj("---------------------------------", 8, false, PrintItemObj.ALIGN.LEFT, false, false));
            }}, new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    Log.d(TAG, "打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "打印出错，错误码为：" + errorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "打印异常");
        }
    }

    @ReactMethod
    public void printColumnName() {
        try {
            printer().printText(new ArrayList<PrintItemObj>() {{
                Log.d("printDashLine", "位图开始打印");
                // Spacing in this header is fixed by hand and does not pass through filterColumn,
                // unlike the data rows in printColumnData.
                add(new PrintItemObj("商品名称     单价  数量  小计  ", 8, false, PrintItemObj.ALIGN.LEFT, false, true));
            }}, new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    Log.d(TAG, "打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "打印出错，错误码为：" + errorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "打印异常");
        }
    }

    @ReactMethod
    public void printColumnData(String goodsName, String price, String count, String total) {
        // Only the lengths of these templates matter: 7 characters for the name, 7 for price, 8
        // for total, and the count column starts at the price width. Lengths count Java chars, so
        // a CJK character weighs the same as a digit.
        String column1 = "商品名称名称名", column2 = "9999.99", column3 = "99999.99", countColumn = column2;

        // When `count` has 4 characters or fewer, the count column narrows to the 4-character
        // template; the price keeps its width.
        if (count.length() <= 4) {
            countColumn = "9999";
        }

        // Example from printReceipt, with price "20", count "2.2", total "44.4" and an
        // 11-character name: the name is cut to 7 chars, plus a space gives 8; price pads to 8,
        // plus a space gives 9; count uses the 4-wide template and gives 5; total gives 9, so the
        // line is 31 chars.
        String line = this.filterColumn(goodsName, column1)
                + " "
                + this.filterColumn(price, column2)
                + " "
                + this.filterColumn(count, countColumn)
                + this.filterColumn(total, column3);
        try {
            printer().printText(new ArrayList<PrintItemObj>() {{
                Log.d("printDashLine", "位图开始打印");
                add(new PrintItemObj(line, 8, false, PrintItemObj.ALIGN.LEFT, false, true));
            }}, new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    Log.d(TAG, "打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "打印出错，错误码为：" + errorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "打印异常");
        }
    }

    @ReactMethod
    public void printHalfColumnData(String paramLeft, String paramRight) {
        // Templates give a left column of 11 and a right one of 10. For ("数量：4", "总额：2000.00") the
        // left pads from 4 to 12 chars with the trailing space, the right is exactly 10 and
        // becomes 11, so the line is 23.
        final String column1 = "实收：99999。99", column2 = "1234512345";

        String line = this.filterColumn(paramLeft, column1)
                + this.filterColumn(paramRight, column2);
        try {
            printer().printText(new ArrayList<PrintItemObj>() {{
                Log.d("printHalfColumnData", "位图开始打印");
                add(new PrintItemObj(line, 8, false, PrintItemObj.ALIGN.LEFT, false, true));
            }}, new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    Log.d(TAG, "打印完成");
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "打印出错，错误码为：" + errorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "打印异常");
        }
    }

    /**
     * 按format的长度截断或用空格补齐param, 末尾再加一个空格
     */
    private String filterColumn(String param, String format) {
        // Padding is cut from these 11 spaces, so a format may be at most 11 characters longer
        // than the param; every template in this class is at most 11 long, so even an empty param
        // fits.
        String blanks = "           ";
        String paramValue = param;
        //当超过列宽, 截断返回
        if (param.length() > format.length()) {
            // A truncated result is format.length() chars, one shorter than a padded one: param
            // "123456789" with format "9999.99" (7) becomes "123456" plus a space.
            paramValue = param.substring(0, format.length() - 1) + " ";
            return paramValue;
        }

        //不足, 补空格
        int len = format.length();
        int paramLen = param.length();
        Log.d(TAG, "len: " + len);
        Log.d(TAG, "paramLen: " + paramLen);

        // Example: param "2" with format "9999" gives len 4 and paramLen 1, so 3 spaces are added
        // and then one more, producing "2" followed by 4 spaces, 5 chars in all.
        paramValue = param + blanks.substring(0, len - paramLen);
        paramValue = paramValue + " ";
        return paramValue;
    }

    /**
     * The connected printer. Before the service connects, or after binding failed, this fails
     * with a RemoteException, which each print method logs.
     */
    private AidlPrinter printer() throws RemoteException {
        // printerDev is null until onDeviceConnected succeeds; throwing RemoteException lets every
        // caller reuse its existing catch block for this case.
        if (printerDev == null) {
            throw new RemoteException("打印服务未连接");
        }
        return printerDev;
    }

    /**
     * The state value is only logged and is not returned or emitted, so JavaScript cannot read it.
     */
    @ReactMethod
    public void getPrintState() {
        try {
            int state = printer().getPrinterState();
            Log.d(TAG, "获取到的打印机状态为" + state);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "获取到的打印机状态失败");
        }
    }

    @ReactMethod
    public void destroy() {
        // Removing the listener stops payment results from being emitted after destroy();
        // printerDev itself is left as it is.
        getReactApplicationContext().removeActivityEventListener(mActivityEventListener);
        // Only a bound service is unbound; `create()` may not have been called or binding failed.
        if (bound) {
            getReactApplicationContext().unbindService(conn);
            bound = false;
        }
    }

    /**
     * React Native registers the module under this string, so JavaScript reaches it as
     * NativeModules.LklPayment, not under the class name.
     */
    @Override
    public String getName() {
        return "LklPayment";
    }
}
