package net.obbelor.boedutea.model;

/**
 * A district of the region list (province_data.xml): its name and zip code.
 */
public class DistrictModel {
	private String name;
	private String zipcode;

	/**
	 * Both fields are set only here; there are no setters.
	 */
	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}
}
