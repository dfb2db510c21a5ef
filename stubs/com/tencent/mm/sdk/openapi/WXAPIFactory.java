// Stand-in for the WeChat SDK's WXAPIFactory: WeChat is a host app that is not here, so the
// api it makes keeps every request it is sent in SENT, where a run can read it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    public static final List<SendMessageToWX.Req> SENT = new ArrayList<SendMessageToWX.Req>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                SENT.add(req);
                Log.i("WeChat", "scene " + req.scene + ": " + req.message.title + " "
                        + req.message.mediaObject.webpageUrl + " (" + req.message.thumbData.length + " bytes)");
                return true;
            }
        };
    }
}
