// Stand-in for the WeChat SDK's WXWebpageObject: WeChat is a host app that is not here.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

    public String webpageUrl;
}
