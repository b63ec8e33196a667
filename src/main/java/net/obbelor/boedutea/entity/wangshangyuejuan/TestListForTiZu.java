/*
 * Plain key and value string pair with unchecked accessors. Value is declared below them.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

public class TestListForTiZu {
	private String Key;

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	private String Value;
}
