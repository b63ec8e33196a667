/*
 * Plain video record with public id, duration, path, title and size fields and no behaviour.
 */
package net.obbelor.boedutea.function.easemob.entity;

/**
 * 视频实体
 */

public class VideoEntity {
    public int ID;
    public int duration;
    public String filePath;
    public String title;
    public int size;
}
