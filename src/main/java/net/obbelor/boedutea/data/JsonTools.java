/*
 * Reads JSON text with org.json: every method parses the whole string, takes one member of the
 * top-level object by the given key, and turns it into a Test_Json, a list of them, a list of
 * strings or a list of maps. None throws on bad input; each catches the exception and returns what
 * it had built so far.
 */
package net.obbelor.boedutea.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTools {
	/**
	 * Expects input like {"k":{"key":"…","value":"…"}}; if "value" is missing, the returned object
	 * keeps the key already set.
	 */
	public static Test_Json getPerson(String key, String jsonString) {
		Test_Json person = new Test_Json();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject personObject = jsonObject.getJSONObject(key);
			person.setKey(personObject.getString("key"));
			person.setValue(personObject.getString("value"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return person;
	}

	/**
	 * Elements are read in order, so a bad element at index 2 leaves the list holding elements 0
	 * and 1.
	 */
	public static List<Test_Json> getPersons(String key, String jsonString) {
		List<Test_Json> persons = new ArrayList<Test_Json>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray personsArray = jsonObject.getJSONArray(key);
			for (int i = 0; i < personsArray.length(); i++) {
				Test_Json person = new Test_Json();
				JSONObject itemObject = personsArray.getJSONObject(i);
				person.setKey(itemObject.getString("key"));
				person.setValue(itemObject.getString("value"));
				persons.add(person);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return persons;
	}

	/**
	 * Any failure, including a missing key, is swallowed silently and yields the strings read
	 * before it.
	 */
	public static List<String> getStrings(String key, String jsonString) {
		List<String> arraylist = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray array = jsonObject.getJSONArray(key);
			for (int i = 0; i < array.length(); i++) {
				arraylist.add(array.getString(i));
			}
		} catch (Exception e) {
		}
		return arraylist;
	}

	/**
	 * 获取key对应的data数组，并把内容存到Map
	 */
	public static List<Map<String, Object>> getMaps(String arrayKey, String jsonString) {
		List<Map<String, Object>> arraylist = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		JSONObject obj = null;
		JSONObject jsonObject = null;
		JSONArray array = null;
		try {
			jsonObject = new JSONObject(jsonString);
			array = jsonObject.getJSONArray(arrayKey);
			for (int i = 0; i < array.length(); i++) {
				obj = array.getJSONObject(i);
				// A fresh map per element, so elements never share entries; HashMap does not keep
				// the JSON key order.
				map = new HashMap<String, Object>();
				Iterator<String> it = obj.keys();
				while (it.hasNext()) {
					String key = it.next();
					Object value = obj.get(key);
					if (value == null)
						value = "";
					map.put(key, value);
				}
				arraylist.add(map);

			}
		} catch (Exception e) {
		}
		return arraylist;
	}
}
