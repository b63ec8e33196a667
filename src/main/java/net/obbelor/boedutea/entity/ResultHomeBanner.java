/*
 * Holds a list of HomeBannerItem beside the BaseAsynResult fields; getData returns the stored
 * reference, or null if nothing was set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultHomeBanner extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<HomeBannerItem> data;

    public List<HomeBannerItem> getData() {
        return data;
    }

    public void setData(List<HomeBannerItem> data) {
        this.data = data;
    }
}
