// Stand-in for the maker's library: picks one image through SelectImageActivity.
package cn.zytec.android.utils.image.select;

import android.app.Fragment;
import android.content.Intent;

public class SelectImageUtil {
	private static long lastRequesterId;

	// Asks the gallery only, whatever showCamera says.
	public static synchronized long selectImageSingle(Fragment fragment, boolean showCamera) {
		long requesterId = ++lastRequesterId;
		fragment.startActivity(new Intent(fragment.getActivity(), SelectImageActivity.class)
				.putExtra("requesterId", requesterId));
		return requesterId;
	}
}
