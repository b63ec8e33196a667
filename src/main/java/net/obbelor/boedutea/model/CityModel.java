package net.obbelor.boedutea.model;

import java.util.List;

/**
 * A city of the region list (province_data.xml): its name, zip code and districts.
 */
public class CityModel {
	private String name;
	private String zipcode;
	/**
	 * Null until set; the getter hands out this same list, not a copy.
	 */
	private List<DistrictModel> districtList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}
}
