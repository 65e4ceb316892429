/*
 * Shows a list dialog of share targets for content parsed from JSON. The two WeChat entries send a
 * web page message through the WeChat SDK, the SMS entry opens a composer, and the grid entry
 * starts nothing here. Every choice is then passed to the listener by its label.
 */
package com.telderix.ares.biz.widget.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telderix.ares.biz.widget.share.bean.ShareInfo;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享面板：微信好友、朋友圈、短信、九宫格图；选中的一项以 wechat、timeline、sms、grid 告诉监听者
 */
public class Share {
    /**
     * ITEMS and CONTENTS are parallel arrays; the dialog index picks both, so their order and
     * length must match.
     */
    private static final String[] ITEMS = {"微信好友", "朋友圈", "短信", "九宫格图"};
    private static final String[] CONTENTS = {"wechat", "timeline", "sms", "grid"};

    public interface OnShareItemClickListener {
        void onClick(String content);
    }

    public static void show(final Context context, String json, final OnShareItemClickListener listener) {
        // The JSON is parsed once, when the dialog opens, and every choice uses that same
        // ShareInfo.
        final ShareInfo shareInfo = GsonHelper.getInstance().fromJson(json, ShareInfo.class);
        new AlertDialog.Builder(context)
                .setItems(ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 sends to a chat session and index 1 to the timeline, through a
                        // single helper with a different scene.
                        if (which < 2) {
                            sendToWeChat(context, shareInfo, which == 0 ? SendMessageToWX.Req.WXSceneSession
                                    : SendMessageToWX.Req.WXSceneTimeline);
                        } else if (which == 2) {
                            // smsto: with no number lets the user pick the recipient, and the body
                            // joins title, content and url with spaces.
                            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                            sms.putExtra("sms_body", shareInfo.getTitle() + " " + shareInfo.getContent() + " " + shareInfo.getUrl());
                            context.startActivity(sms);
                        }
                        if (listener != null) {
                            // The listener runs after the action for every choice, including grid,
                            // which only reaches the listener.
                            listener.onClick(CONTENTS[which]);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static boolean sendToWeChat(Context context, ShareInfo shareInfo, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = shareInfo.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = shareInfo.getTitle();
        message.description = shareInfo.getContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request a distinct transaction string.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return api.sendReq(req);
    }
}
