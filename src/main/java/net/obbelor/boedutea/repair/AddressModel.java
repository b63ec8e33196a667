/*
 * Serializable bean for one saved address entry: detail text, place id and full place name,
 * contact name and telephone, creator and staff ids, and a creation time. It only stores and
 * returns values. No setter checks its input, so each field stays null, 0 or false until its
 * setter runs.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;

public class AddressModel implements Serializable
{
	/**
	 * Kept fixed so that adding or removing fields does not, by itself, stop previously serialized
	 * instances from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private String detailAddress;//详细地址
	/**
	 * Primitive flag that starts false. It is changed only through setSelect and is serialized
	 * along with the rest of the entry.
	 */
	private boolean select;//是否选中
	private long createTime;
	private String creatorUuid;
	private int id;
	/**
	 * Held as an int rather than a boolean. Nothing in this class gives its values a meaning, and
	 * it starts at 0.
	 */
	private int isDefault;
	private int placeId;
	private String placeNameComplete;
	private String requiredName;
	private String requiredTelephone;
	private String staffUuid;

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getCreatorUuid() {
		return creatorUuid;
	}

	public void setCreatorUuid(String creatorUuid) {
		this.creatorUuid = creatorUuid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public int getPlaceId() {
		return placeId;
	}

	public void setPlaceId(int placeId) {
		this.placeId = placeId;
	}

	public String getPlaceNameComplete() {
		return placeNameComplete;
	}

	public void setPlaceNameComplete(String placeNameComplete) {
		this.placeNameComplete = placeNameComplete;
	}

	public String getRequiredName() {
		return requiredName;
	}

	public void setRequiredName(String requiredName) {
		this.requiredName = requiredName;
	}

	public String getRequiredTelephone() {
		return requiredTelephone;
	}

	public void setRequiredTelephone(String requiredTelephone) {
		this.requiredTelephone = requiredTelephone;
	}

	public String getStaffUuid() {
		return staffUuid;
	}

	public void setStaffUuid(String staffUuid) {
		this.staffUuid = staffUuid;
	}
}
