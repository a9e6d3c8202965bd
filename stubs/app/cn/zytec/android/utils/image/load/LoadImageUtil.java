// Stand-in for the maker's library: shows images through Universal Image Loader.
package cn.zytec.android.utils.image.load;

import android.app.Fragment;
import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class LoadImageUtil {
	public static final String PREFIX_FILE = "file://";

	public static void loadImage(Fragment fragment, String uri, int loadingRes, int failRes,
			ImageView imageView) {
		loadImage(fragment.getActivity(), uri, loadingRes, failRes, imageView, true, true);
	}

	public static void loadImage(Context context, String uri, int loadingRes, int failRes,
			ImageView imageView, boolean cacheInMemory, boolean cacheOnDisk) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		loader.displayImage(uri, imageView, new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes).showImageForEmptyUri(failRes)
				.showImageOnFail(failRes).cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisk).build());
	}
}
