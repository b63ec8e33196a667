package com.alibaba.sdk.android.push.noonesdk;

public class PushServiceFactory {
}
