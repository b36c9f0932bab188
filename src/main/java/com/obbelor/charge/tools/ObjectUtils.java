package com.obbelor.charge.tools;

/**
 * <p>
 * Object 工具类.
 */
public class ObjectUtils {
	/**
	 * Throws so the class cannot be instantiated, even through reflection.
	 */
	private ObjectUtils() {
		throw new AssertionError();
	}

	/**
	 * 判断两个对象是否相同。
	 *
	 * @param actual   对象A
	 * @param expected 对象B
	 * @return 两个对象相同时返回true，否则返回false
	 */
	public static boolean isEquals(Object actual, Object expected) {
		// Null-safe: two nulls are equal, and null never equals a non-null value.
		return actual == expected || (actual == null ? expected == null : actual.equals(expected));
	}

	/**
	 * 将对象转换为String类型。
	 *
	 * @param obj 对象
	 * @return 对象的String类型数据
	 */
	public static String nullStrToEmpty(Object obj) {
		// Null becomes the empty string. Any other object gives its toString().
		return (obj == null ? "" : (obj instanceof String ? (String) obj : obj.toString()));
	}

	/**
	 * 将long型数组转换成Long型数组
	 *
	 * @param src long型数组
	 * @return Long型数组
	 */
	public static Long[] transformLongArray(long[] src) {
		Long[] longArray = new Long[src.length];
		for (int i = 0; i < src.length; i++) {
			longArray[i] = src[i];
		}
		return longArray;
	}

	/**
	 * 将Long型数组转换成long型数组
	 *
	 * @param src Long型数组
	 * @return long型数组
	 */
	public static long[] transformLongArray(Long[] src) {
		long[] longArray = new long[src.length];
		for (int i = 0; i < src.length; i++) {
			// A null element throws NullPointerException on unboxing.
			longArray[i] = src[i];
		}
		return longArray;
	}

	/**
	 * 将int型数组转换成Integer型数组
	 *
	 * @param src int型数组
	 * @return Integer型数组
	 */
	public static Integer[] transformIntArray(int[] src) {
		Integer[] intArray = new Integer[src.length];
		for (int i = 0; i < src.length; i++) {
			intArray[i] = src[i];
		}
		return intArray;
	}

	/**
	 * 将Integer型数组转换成int型数组
	 *
	 * @param src Integer型数组
	 * @return int型数组
	 */
	public static int[] transformIntArray(Integer[] src) {
		int[] intArray = new int[src.length];
		for (int i = 0; i < src.length; i++) {
			// A null element throws NullPointerException on unboxing.
			intArray[i] = src[i];
		}
		return intArray;
	}

	/**
	 * 比较两个数大小
	 *
	 * @param o1  对象1
	 * @param o2  对象2
	 * @param <V> 比较类型
	 * @return 0 代表两个数相等；正数代表数1大于数2；负数代表数1小于数2
	 */
	public static <V> int compare(V o1, V o2) {
		// Orders null before any non-null value. A non-null o1 must be Comparable, otherwise the
		// cast throws ClassCastException.
		int result;
		if (o1 == null) {
			// null 排在非 null 之前
			result = o2 == null ? 0 : -1;
		} else if (o2 == null) {
			result = 1;
		} else {
			// 非空比较
			Comparable comparable = (Comparable) o1;
			result = comparable.compareTo(o2);
		}
		return result;
	}
}
