// Stand-in for the maker's library: folders under .cache in java.io.tmpdir (Android's app cache).
package cn.zytec.android.utils;

import java.io.File;

public class StorageUtil {

	public static File getChildDirOfHiddenCache(String name) {
		File dir = new File(System.getProperty("java.io.tmpdir"), ".cache" + File.separator + name);
		dir.mkdirs();
		return dir;
	}
}
