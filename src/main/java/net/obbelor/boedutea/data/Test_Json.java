/*
 * A pair of string key and string value; both stay null until set, and the setters check nothing.
 */
package net.obbelor.boedutea.data;

/**
 * JsonTools 解析出的一对 key/value
 */
public class Test_Json {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
