/*
 * Starts a barcode scan through the ZXing integrator and takes the scanned text out of the
 * activity result, then routes it. Links to weixin.qq.com/r/ pages open that installed app.
 * Recognised wap or boss html links go to native pages through Dispatcher, with parameters taken
 * from the URL. Other links open in WebViewActivity, and text with no "http" shows an error toast.
 * isXset is called with get false as a yes/no test and with get true to obtain the page key.
 */
package com.telderix.bolt.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.telderix.ares.biz.widget.scan.ScanQrCodeActivity;
import com.telderix.bolt.R;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.viewController.webview.WebViewActivity;

public class ScanCodeUtil {
    /**
     * 调用扫一扫
     */
    public static void scan(Activity activity) {

        // The scan result comes back through the calling activity's onActivityResult, whose
        // arguments decodeResult parses.
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setCaptureActivity(ScanQrCodeActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt("");
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(true);
        integrator.initiateScan();
    }

    /**
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param intent      解析扫一扫二维码结果
     * @return String 如果不是二维码则返回空
     */
    public static String decodeResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // parseActivityResult gives null for a request code that is not the scanner's, so that
        // case and empty contents both return an empty string.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (result != null && !TextUtils.isEmpty(result.getContents())){
            return result.getContents();
        }
        return "";
    }

    /**
     * 解析结果url
     *
     * @param url
     */
    public static void parseCodeUrl(Activity activity, String url) {

        Intent intent = null;

        if (url.contains("http")) { //可能是网站,分利舱，神象等的链接，个人,门店等隐藏二维码

            // This branch applies only when the app with package com.tencent.mm is installed;
            // otherwise such links fall through to the native check and the web view.
            if (url.contains("weixin.qq.com/r/") && AppUtils.isAppAvilible(activity, "com.tencent.mm")) {
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
            } else {

                if ((Boolean) isXset(url, false)) {//直接调转原生
                    Bundle bundle = new Bundle();
                    String query = Uri.parse(url).getQuery();
                    if (!TextUtils.isEmpty(query)) {
                        // Each a=b pair goes into the bundle, and a repeated key keeps its last
                        // value. Pieces without exactly one '=' such as 'a' or 'a=b=c' are
                        // skipped. getQuery only covers text before any '#'.
                        String[] arrParam = query.split("&");
                        for (String param : arrParam) {
                            String[] keyValue = param.split("=");
                            if (keyValue != null && keyValue.length == 2) {
                                bundle.putString(keyValue[0], keyValue[1]);
                            }
                        }
                    }
                    switch ((String) isXset(url, true)) {

                        case "homepageprofile":
                            // The last path segment is the id, e.g. a URL ending '/user/home/42'
                            // gives ticketId '42'. It is added after the query pairs, so it
                            // overrides a query key of the same name.
                            bundle.putString("ticketId", url.substring(url.lastIndexOf("/") + 1));
                            break;

                        case "storepage":
                            bundle.putString("storeId", url.substring(url.lastIndexOf("/") + 1));
                            break;

                        default:
                            break;

                    }

                    Dispatcher.getInstance().dispatcher(activity, (String) isXset(url, true), bundle ,"");


                    // Returning here skips the startActivity below, since Dispatcher handles the
                    // navigation.
                    return;

                }

                intent = new Intent();
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("intent_url", url);
            }

            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.scan_code_login_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否直接跳转原生，获取key=xset，获取源生页面
     * @param url
     * @return
     */
    public static Object isXset(String url,boolean get){
        Object result;
        if(url.contains("wap.html#/user/home")){
            result = get?"homepageprofile":true;
        }else if(url.contains("wap.html#/user/store")){
            result = get?"storepage":true;
        }else if(url.contains("ares/appci/boss") && url.contains(".html")) {
            //去掉了服务端部署后的动态参数值
            String tempStr = url.substring(0, url.indexOf(".html") + 5);
            L.i("seven","tempStr:"+tempStr);
            if(get){
                String endUrl = tempStr.substring(tempStr.lastIndexOf("/") + 1);
                L.i("seven","endUrl:"+endUrl);
                L.i("seven","return endUrl:"+endUrl.substring(0,endUrl.indexOf(".")));
                // For '.../ares/appci/boss/orders.html?v=2', tempStr ends at '.html', endUrl is
                // 'orders.html' and the key returned is 'orders'.
                result = endUrl.substring(0,endUrl.indexOf("."));
            }else{
                result = true;
            }
        }else{
            result = get?"":false;
        }
        return  result;
    }
}
