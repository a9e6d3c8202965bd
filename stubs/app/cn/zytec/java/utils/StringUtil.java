// Stand-in for the maker's library: null-safe string helpers.
package cn.zytec.java.utils;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String trim(String s) {
		return s == null ? null : s.trim();
	}
}
