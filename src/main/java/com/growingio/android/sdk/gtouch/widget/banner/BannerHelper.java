/*
 * Looks up a banner by key in the touch configuration fetched through GTouchManager and converts
 * it into BannerData for a BannerDataCallback. The matching banner's items are grouped by index
 * position, and BannerItemShowRuler chooses one item from each group. Chosen items are numbered
 * consecutively from 0.
 */
package com.growingio.android.sdk.gtouch.widget.banner;

import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.GTouchManager;
import com.growingio.android.sdk.gtouch.data.entity.BannerInfo;
import com.growingio.android.sdk.gtouch.data.entity.BannerItemInfo;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.rule.BannerItemShowRuler;
import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帮助类，用来返回所需格式的 banner 数据
 */

public class BannerHelper {

    private static final String TAG = "BannerHelper";

    public static void loadBannerData(final String bannerKey, final BannerDataCallback callback) {
        GTouchManager.getInstance().getTouchEventConfig(new DataCallback<TouchEventConfig>() {
            @Override
            public void onSuccess(TouchEventConfig touchEventConfig, Map<String, List<String>> headers) {
                // 过滤数据数据
                BannerData bannerData = findBannerData(bannerKey, touchEventConfig);
                if (bannerData != null) {
                    callback.onSuccess(bannerData);
                } else {
                    String msg = "Can not get banner data for key " + bannerKey;
                    Logger.e(TAG, msg);
                    // A missing banner is reported with code 997, while transport failures pass
                    // the callback's own code through with an empty message.
                    callback.onLoadFailed(997, msg); // 没有获取到数据
                }
            }

            @Override
            public void onFailed(int i) {
                callback.onLoadFailed(i, "");
            }
        });
    }

    private static BannerData findBannerData(String key, TouchEventConfig touchEventConfig) {
        BannerInfo bannerInfo = null;
        // The first banner whose key matches is used; any later banners with the same key are
        // ignored.
        for (BannerInfo info : touchEventConfig.getBanners()) {
            if (info.getKey().equals(key)) {
                bannerInfo = info;
                break;
            }
        }

        if (bannerInfo == null) {
            return null;
        }
        List<BannerItemData> bannerItemDatas = filterBannerItemData(bannerInfo);

        return new BannerData(bannerInfo.getName(), key, bannerInfo.isOften(), bannerItemDatas);
    }

    private static List<BannerItemData> filterBannerItemData(BannerInfo bannerInfo) {
        List<BannerItemData> retList = new ArrayList<>();
        int bannerItemSize = bannerInfo.getBannerItems().size();
        // i counts items consumed, j walks the index groups and k numbers only the items kept. For
        // five items in groups of 2, 0 and 3: j=0 adds 2, j=1 is skipped, and j=2 reaches 5 and
        // ends the loop, giving indices 0 and 1 if both picks succeed.
        for (int i = 0, j = 0, k = 0; i < bannerItemSize; j++) {
            List<BannerItemInfo> itemsAtIndex = bannerInfo.getItemsAtIndex(j);
            int size = itemsAtIndex.size();
            i += size;
            // 0 运营平台配置有问题
            if (!itemsAtIndex.isEmpty()) {
                BannerItemShowRuler bannerItemShowRuler = new BannerItemShowRuler(itemsAtIndex);
                // A null pick means no item in this group passed the show rules, so the group
                // contributes nothing and k does not advance.
                BannerItemInfo bannerItemInfo = bannerItemShowRuler.filterMessage(null);
                if (bannerItemInfo != null) {
                    retList.add(new BannerItemData(k++, bannerItemInfo.getName(), bannerItemInfo.getContent(),
                            bannerItemInfo.getParams(), bannerItemInfo.getRule().getTarget(),
                            bannerInfo.getKey(), bannerItemInfo.getId()));
                }
            }
        }
        return retList;
    }
}
