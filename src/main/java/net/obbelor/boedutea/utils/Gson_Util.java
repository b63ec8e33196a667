package net.obbelor.boedutea.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.obbelor.boedutea.entity.ClassItem;

import java.util.List;

/**
 * Converts the user's class list to and from the JSON kept in the user cache.
 */
public class Gson_Util {

	private static final Gson GSON = new Gson();

	public static String objectToJson(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * The class list stored as JSON; null for null or empty text.
	 */
	public static List<ClassItem> jsonToListObject(String json) {
		return GSON.fromJson(json, new TypeToken<List<ClassItem>>() {
		}.getType());
	}
}
