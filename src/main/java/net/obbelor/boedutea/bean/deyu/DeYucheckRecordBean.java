/*
 * Holds one check record as a flat object. It has an int id and check item id, a class uuid, a
 * score, a memo and a check date. Images are held both as one string and as a list, and the record
 * notes who created and last updated it and when. There is no nested type and no code or message
 * wrapper, and every field is a plain slot with no checks.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYucheckRecordBean implements Serializable {
    private int id;
    private String classUuid;
    private int checkItemId;
    /**
     * A String, so a non-numeric score is kept as given and must be parsed before use.
     */
    private String score;
    private String memo;
    private String checkDate;
    /**
     * images and imageData are stored separately; setting one never changes the other, so code
     * that fills only one sees the other stay null.
     */
    private String images;
    private List<String> imageData;
    private String createUser;
    /**
     * Times are kept as strings with no parsing, so ordering them as dates needs a conversion
     * first.
     */
    private String createTime;
    private String updateUser;
    private String updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassUuid() {
        return classUuid;
    }

    public void setClassUuid(String classUuid) {
        this.classUuid = classUuid;
    }

    public int getCheckItemId() {
        return checkItemId;
    }

    public void setCheckItemId(int checkItemId) {
        this.checkItemId = checkItemId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public List<String> getImageData() {
        return imageData;
    }

    public void setImageData(List<String> imageData) {
        this.imageData = imageData;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
