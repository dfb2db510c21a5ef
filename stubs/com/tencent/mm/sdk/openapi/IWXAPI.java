// Stand-in for the WeChat SDK's IWXAPI: WeChat is a host app that is not here.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
