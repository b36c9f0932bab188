/*
 * Finds the neighbour of a value inside an array. The generic getLast and getNext find the first
 * element equal to the target via ObjectUtils.isEquals and step one place back or forward,
 * optionally wrapping around the ends. The shorter overloads use null as the default, and the long
 * and int overloads convert their arrays through ObjectUtils and reuse the generic versions.
 */
package com.obbelor.charge.tools;

public class ArrayUtils {
	private ArrayUtils() {
		throw new AssertionError();
	}
	/**
	 * 判断Array是否为null 或 长度为0.
	 * 
	 * @param array
	 */
	public static <V> boolean isEmpty(V[] array) {
		return (array == null) || (array.length == 0);
	}
	/**
	 * 获取数组中对象的前一个对象.
	 * 
	 * @param asources  对象数组.
	 * @param atarget   目标对象.
	 * @param adefValue 如果atarget在数组之外，将返回此默认值.
	 * @param aIsRecycle 是否回收利用，如果是，数组中的最后一个对象将被视为对象之前的第一个对象，反之亦然.
	 */
	public static <V> V getLast(V[] asources, V atarget, V adefValue,
			boolean aIsRecycle) {
		if (isEmpty(asources)) {
			return adefValue;
		}
		// n stays -1 when no element matches; with duplicates, only the first match counts.
		int n = -1;
		for (int i = 0; i < asources.length; i++) {
			if (ObjectUtils.isEquals(atarget, asources[i])) {
				n = i;
				break;
			}
		}
		if (n == -1) {
			return adefValue;
		}
		if (n == 0) {
			// Wrap case: for {a, b, c} and target a, recycle returns c; otherwise the default is
			// returned.
			return aIsRecycle ? asources[asources.length - 1] : adefValue;
		}
		return asources[n - 1];
	}
	/**
	 * 获取数组中对象的下一个对象.
	 * 
	 * @param asources  对象数组.
	 * @param atarget   目标对象.
	 * @param adefValue 如果atarget在数组之外，将返回此默认值.
	 * @param aIsRecycle 是否回收利用，如果是，数组中的第一个对象将被视为对象之后的第一个对象，反之亦然.
	 */
	public static <V> V getNext(V[] asources, V atarget, V adefValue,
			boolean aIsRecycle) {
		if (isEmpty(asources)) {
			return adefValue;
		}
		int n = -1;
		for (int i = 0; i < asources.length; i++) {
			if (ObjectUtils.isEquals(atarget, asources[i])) {
				n = i;
				break;
			}
		}
		if (n == -1) {
			return adefValue;
		}
		// For {a, b, c} and target c, recycle returns a; for target b the result is c.
		if (n == asources.length - 1) {
			return aIsRecycle ? asources[0] : adefValue;
		}
		return asources[n + 1];
	}

	public static <V> V getLast(V[] asources, V atarget, boolean aIsRecycle) {
		return getLast(asources, atarget, null, aIsRecycle);
	}

	public static <V> V getNext(V[] asources, V atarget, boolean aIsRecycle) {
		return getNext(asources, atarget, null, aIsRecycle);
	}

	public static long getLast(long[] asources, long atarget, long adefValue,
			boolean aIsRecycle) {
		// Unlike the generic form, an empty primitive array throws instead of returning the
		// default, and the array must not be null.
		if (asources.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getLast(ObjectUtils.transformLongArray(asources),
				atarget, adefValue, aIsRecycle);
	}

	public static long getNext(long[] asources, long atarget, long adefValue,
			boolean aIsRecycle) {
		if (asources.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getNext(ObjectUtils.transformLongArray(asources),
				atarget, adefValue, aIsRecycle);
	}

	public static int getLast(int[] asources, int atarget, int adefValue,
			boolean aIsRecycle) {
		// Otherwise this behaves like the long form: a target not in the array, or the first
		// element without recycle, gives adefValue.
		if (asources.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getLast(ObjectUtils.transformIntArray(asources),
				atarget, adefValue, aIsRecycle);
	}

	public static int getNext(int[] asources, int atarget, int adefValue,
			boolean aIsRecycle) {
		if (asources.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getNext(ObjectUtils.transformIntArray(asources),
				atarget, adefValue, aIsRecycle);
	}

}
