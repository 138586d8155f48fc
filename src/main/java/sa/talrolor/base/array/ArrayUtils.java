/*
 * Helpers for lists: one tests that a list is non-null and holds at least one element, the other
 * builds a Gson type for an ArrayList of a class.
 */
package sa.talrolor.base.array;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {

	public static boolean isNotNull(List<?> list) {
		return !(list == null || list.size() <= 0);
	}

	public static <T> Type getTypeToken(Class<T> clazz) {
		return TypeToken.getParameterized(ArrayList.class, clazz).getType();
	}
}
