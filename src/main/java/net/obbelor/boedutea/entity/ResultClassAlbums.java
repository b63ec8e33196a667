/*
 * Extends BaseAsynResult with data, a List of ClassAlbumItem; the list reference is kept exactly
 * as given, so callers need to allow for a null or empty list.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 获取家长相册的Data数据. <br>
 */

public class ResultClassAlbums extends BaseAsynResult {

    private static final long serialVersionUID = 1L;
    private List<ClassAlbumItem> data;

    public List<ClassAlbumItem> getData() {
        return data;
    }

    public void setData(List<ClassAlbumItem> data) {
        this.data = data;
    }

}
