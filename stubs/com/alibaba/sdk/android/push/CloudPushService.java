package com.alibaba.sdk.android.push;

public interface CloudPushService {
}
