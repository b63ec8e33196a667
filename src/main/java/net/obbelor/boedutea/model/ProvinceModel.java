package net.obbelor.boedutea.model;

import java.util.List;

/**
 * A province of the region list (province_data.xml): its name, zip code and cities.
 */
public class ProvinceModel {
	private String name;
	private String zipcode;
	/**
	 * Null until set; the getter hands out this same list, not a copy.
	 */
	private List<CityModel> cityList;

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

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
}
