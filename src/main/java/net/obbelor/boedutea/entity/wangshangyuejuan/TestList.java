/*
 * Key and value string pair that also carries a list of TestListForTiZu entries, each another key
 * and value pair, forming a two-level list. The list setter keeps the caller's reference.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.util.List;

public class TestList {
	private String Key;
	private String Value;
	private List<TestListForTiZu> testListForTiZu;

	public List<TestListForTiZu> getTestListForTiZu() {
		return testListForTiZu;
	}

	public void setTestListForTiZu(List<TestListForTiZu> testListForTiZu) {
		this.testListForTiZu = testListForTiZu;
	}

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

}
