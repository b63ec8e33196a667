/*
 * Adds one data field holding an AlbumPhotoList to BaseAsynResult; the accessors store and return
 * that object reference without copying it.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 根据相册ID 得到相册里面的相片列表请求的结果. <br>
 */

public class ResultAlbumPhoto extends BaseAsynResult {

    private static final long serialVersionUID = 1L;
    private AlbumPhotoList data;

    public AlbumPhotoList getData() {
        return data;
    }

    public void setData(AlbumPhotoList data) {
        this.data = data;
    }
}
