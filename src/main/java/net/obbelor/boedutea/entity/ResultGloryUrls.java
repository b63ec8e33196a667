/*
 * Pairs the BaseAsynResult fields with a list of GloryPhoto; getData hands back the same list
 * reference that setData stored, not a copy.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 成长档案照片集合实体类
 */
@SuppressWarnings("serial")
public class ResultGloryUrls extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private List<GloryPhoto> data;

    public List<GloryPhoto> getData() {
        return data;
    }

    public void setData(List<GloryPhoto> data) {
        this.data = data;
    }
}
