/*
 * Handles JPush broadcasts by their action string. A registration is only logged. A custom message
 * is shown as a local notification that opens RootActivity. For two project ids, the speakText of
 * a received notification is read aloud. An opened notification has its extra JSON parsed to find
 * a shop id, either directly or through a CSP session search by channelId, and then RootActivity
 * is started for that shop. The one field, the NotificationManager, is filled on the first
 * onReceive of an instance and is read later by processCustomMessage.
 */
package com.telderix.bolt.activity.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.model.CSPSessions;
import com.telderix.bolt.domain.model.ExtrasMessage;
import com.telderix.bolt.domain.model.IMMessageBusiness;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.util.AudioUtils;
import com.telderix.bolt.util.L;

import java.util.ArrayList;

public class JPushCustomReceiver extends BroadcastReceiver {

    /**
     * Set lazily in onReceive, so it is non-null before any handler method runs on this instance.
     */
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        L.d("onReceive - " + intent.getAction());
        // Actions are matched by exact string. Any action not listed falls through to the final
        // log line and nothing else happens.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            L.d("JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            L.d("接受到推送下来的自定义消息");
            this.processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            L.d("接受到推送下来的通知");
            this.processNotification(context,bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            L.d("用户点击打开了通知");
            this.openNotification(context, bundle);
        } else {
            L.d("Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * A null bundle does nothing. The text is spoken only when the project id is YUNXIAODIAN or
     * YUNSHOUYIN.
     */
    private void processNotification(Context context, Bundle bundle) {
        if (bundle != null) {
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            L.d("title : " + title);
            String alert = bundle.getString("cn.jpush.android.ALERT");
            L.d("alert : " + alert);
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            L.d("extras : " + extras);
            //只有项目14和2朗读通知内容
            if (Constant.APPID.YUNXIAODIAN == CustomApplication.getInstance().getProjectId() || Constant.APPID.YUNSHOUYIN == CustomApplication.getInstance().getProjectId()) {
                // 使用Gson，接受字典
                Gson gson = new Gson();
                // Gson returns null for a null JSON string, so a missing extra leads to the null
                // check below rather than to speaking.
                ExtrasMessage extrasMessage = gson.fromJson(extras, ExtrasMessage.class);
                if (extrasMessage != null) {
                    String speakText = extrasMessage.getSpeakText();
                    if (!TextUtils.isEmpty(speakText)) {
                        playMessageContent(speakText);
                    }
                }
            }
        }
    }

    /**
     * 点击通知，切换到相应页面
     */
    private void openNotification(Context context, Bundle bundle) {
        // Control goes from the EXTRA JSON to ExtrasMessage.getMessage(), then to a nested JSON
        // object whose "business" value picks the CSP or YXD handler. Other business values do
        // nothing.
        if (bundle != null) {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            // 使用Gson，接受字典
            Gson gson = new Gson();
            L.d("extra=" + extra);
            ExtrasMessage extrasMessage = gson.fromJson(extra, ExtrasMessage.class);
            L.d("cspMessage=" + extrasMessage);
            if (extrasMessage != null) {
                String message = extrasMessage.getMessage();
                JsonParser parser = new JsonParser();
                // A missing message, or one that is not a JSON object, leaves messageObj null.
                JsonElement messageElement = message == null ? null : parser.parse(message);
                JsonObject messageObj = messageElement != null && messageElement.isJsonObject()
                        ? messageElement.getAsJsonObject() : null;
                if (messageObj == null) {
                    L.d("messageObj = null");
                } else if (messageObj.has("business")) {
                    // toString gives the element's JSON text, so a string value keeps its
                    // quotation marks. That quoted text is what is compared with getDesc().
                    String business = messageObj.get("business").toString();
                    if (IMMessageBusiness.CSP.getDesc().equals(business)) {
                        processCspMessageClick(context, messageObj);
                    } else if (IMMessageBusiness.YXD.getDesc().equals(business)) {
                        processYxdMessageClick(context, messageObj);
                    }
                }
            }
        }
    }

    /**
     * 点击CSP通知
     */
    private void processCspMessageClick(Context context, JsonObject messageObj) {
        // Without a "body" object, the channelId fallback below is used.
        JsonObject bodyObj = messageObj.has("body") && messageObj.get("body").isJsonObject()
                ? messageObj.getAsJsonObject("body") : null;
        // A shopId inside "body" wins and returns early. Only when there is none does the
        // channelId path below run.
        if (bodyObj != null) {
            if (bodyObj.has("shopId")) {
                // String.valueOf on a JsonElement yields its JSON text, for example "\"42\"" for a
                // string or "42" for a number.
                String shopId = String.valueOf(bodyObj.get("shopId"));
                if (!TextUtils.isEmpty(shopId)) {
                    L.d("switch shopId " + shopId + " from csp message");
                    processSession(context, shopId);
                    return;
                }
            }
        }
        // Like business, channelId is read as JSON text, so a string value includes its quotes.
        if (messageObj.has("channelId")) {//没有shopId时，用channelId查询sessions
            final String channelId = messageObj.get("channelId").toString();
            if (TextUtils.isEmpty(channelId)) {
                L.e("channelId is null");
            } else {
                L.d("channelId : " + channelId);
                String url = AppConfig.CSP_URL + "api/csp/sessions/search?size=100";
                BaseRequest cspRequest = new BaseRequest();
                // This is a GET to the CSP sessions search with size=100. The response is parsed
                // into CSPSessions and handled on the Volley callback after onReceive has
                // returned.
                GsonRequest cspSessionsRequest = new GsonRequest<>("121", Request.Method.GET, url, cspRequest,
                        CSPSessions.class, new Response.Listener<CSPSessions>() {
                    @Override
                    public void onResponse(CSPSessions response) {
                        if (response != null) {
                            ArrayList<CSPSessions.CSPSession> sessionList = response.getContent();
                            if (sessionList != null && sessionList.size() > 0) {
                                for (CSPSessions.CSPSession session : sessionList) {
                                    L.d("channelId" + channelId + "session channelId : " + session.getChannelId() + " :"
                                            + channelId.equals(session.getChannelId()));
                                    // Uses contains, not equals. A quoted channelId such as
                                    // "\"abc\"" still contains a session id abc, so that session
                                    // matches. The first match starts the session and ends the
                                    // loop.
                                    if (channelId.contains(session.getChannelId())) {
                                        processSession(context, session.getShopId());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        L.e(error.toString());
                    }
                });
                // Sent through the application's fetchRequest instead of a local queue. A failure
                // is only logged, and no activity is started.
                CustomApplication.getInstance().fetchRequest(cspSessionsRequest);
            }
        }
    }

    /**
     * 接收到消息，播放消息内容
     *
     * @param speakText 文字
     */
    private void playMessageContent(String speakText) {
        // Delegates to the AudioUtils singleton, which owns the speech.
        AudioUtils.getInstance().speakText(speakText);
    }

    /**
     * 点击YXD通知
     */
    private void processYxdMessageClick(Context context, JsonObject messageObj) {
        // Only the YUNXIAODIAN project reacts to YXD clicks. The "sender" member must be a JSON
        // object, since getAsJsonObject is called on it directly.
        if (Constant.APPID.YUNXIAODIAN == CustomApplication.getInstance().getProjectId()) {
            JsonObject senderObj = messageObj.get("sender").getAsJsonObject();
            if (senderObj != null) {
                if (senderObj.has("shopId")) {
                    String shopId = String.valueOf(senderObj.get("shopId"));
                    if (!TextUtils.isEmpty(shopId)) {
                        L.d("switch shopId " + shopId + " from yxd notification");
                        processSession(context, shopId);
                    }
                }
            }
        }
    }

    /**
     * session处理
     */
    private void processSession(Context context, String shopId) {
        // Every shop-switch path ends here. RootActivity gets the flag notification_csp_message
        // and the shop id under Constant.ADMIN_ID.
        L.d("process session for shopId " + shopId);
        Intent intent = new Intent(context, RootActivity.class);
        intent.putExtra("notification_csp_message", true);
        intent.putExtra(Constant.ADMIN_ID, shopId);
        // Starting an activity from a non-Activity context, such as the receiver's context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 推送的消息内容，需要自己在通知栏显示
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // Builds and posts a notification from the message's title and text. A null bundle does
        // nothing.
        if (bundle != null) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String title = bundle.getString("cn.jpush.android.TITLE");
            String type = bundle.getString("cn.jpush.android.CONTENT_TYPE");

            L.d(" message : " + message);
            L.d(" title : " + title);
            L.d(" type : " + type);

            Intent resultIntent = new Intent(context, RootActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT means every message shares one PendingIntent
            // to RootActivity, which is updated in place.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            //自己处理 type 为 system 的 消息
            int mNotificationId = 1;
            // The id is 1 on both branches, so each new custom message replaces the one already
            // shown instead of stacking.
            if ("system".equals(type)) {
                mNotificationId = 1;
            }
            Notification notification = null;
            // From Jelly Bean on, build() is used with the JPush icon. Older versions use
            // getNotification() with the launcher icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.jpush_notification_icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setTicker("您有一条新消息").build();
            } else {
                notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setTicker("您有一条新消息").getNotification();
            }
            // nm is filled at the start of onReceive, so this check only guards a null system
            // service.
            if (nm != null) {
                nm.notify(mNotificationId, notification);
                L.d(" notify !");
            }
        }
    }
}
