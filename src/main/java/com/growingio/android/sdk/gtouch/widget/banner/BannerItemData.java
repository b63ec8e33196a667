/*
 * Holds one displayable banner item and wires it to views. Binding sets a click listener that
 * forwards the item and its target URL to the caller's listener and then tracks a click event. The
 * first bind of an instance also tracks an impression. Both events carry the same variables, built
 * from type, title, id, index and key.
 */
package com.growingio.android.sdk.gtouch.widget.banner;

import android.view.View;

import com.growingio.android.sdk.common.bury.BuryServiceManager;
import com.growingio.android.sdk.gpush.core.event.EventResources;
import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerItemOnClickListener;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 每个banner item 的数据
 */

public class BannerItemData implements Serializable {

    private final int mIndex;
    private final String mTitle;
    private final String mImageUrl;
    private final List<BannerItemDataParam> mParams;
    private final String mTargetUrl;
    private final String mKey;
    private final int mId;

    /**
     * Set after the first bind, so the impression event is sent once per instance rather than once
     * per view or rebind.
     */
    private boolean mIsFirstBind = false;

    BannerItemData(int index, String title, String imageUrl,
                   List<BannerItemDataParam> params, String targetUrl, String key, int id) {
        mIndex = index;
        mTitle = title;
        mImageUrl = imageUrl;
        mParams = params;
        mTargetUrl = targetUrl;
        mKey = key;
        mId = id;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public List<BannerItemDataParam> getParams() {
        return mParams;
    }

    /**
     * 将 item 数据绑定到UI，并统计埋点
     */
    public void bindItemDataToClickView(final View clickView, final BannerItemOnClickListener listener) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, a click does nothing and no click event is tracked.
                if (listener != null) {
                    listener.onClick(clickView, BannerItemData.this, mTargetUrl);
                    BuryServiceManager.getInstance().getService().trackImmediately(
                            "in_app_message_cmp_click", buildEventVariable(), null);
                }
            }
        });

        if (!mIsFirstBind) {
            // 触达曝光埋点
            BuryServiceManager.getInstance().getService().trackImmediately(
                    "in_app_message_imp", buildEventVariable(), null);
        }
        mIsFirstBind = true;
    }

    /**
     * When several views are bound, only the first bind of a fresh instance tracks an impression,
     * but every view gets the click listener.
     */
    public void bindItemDataToClickViews(List<View> views, final BannerItemOnClickListener listener) {
        for (View view : views) {
            bindItemDataToClickView(view, listener);
        }
    }

    /**
     * The type is always "banner", and the index is the position assigned when the items were
     * filtered.
     */
    private JSONObject buildEventVariable() {
        return EventResources.ResourcesEventVariableBuilder.anResourcesEventVariable()
                .withType("banner")
                .withName(mTitle)
                .withId(mId)
                .withIndex(mIndex)
                .withKey(mKey)
                .build();
    }
}
