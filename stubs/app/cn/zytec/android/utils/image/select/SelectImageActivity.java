// Stand-in for the maker's library: copies an image picked in the gallery to the cache and
// posts OnSelectImageSingleEvent with the copy's path.
package cn.zytec.android.utils.image.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zytec.android.utils.image.select.event.OnSelectImageSingleEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class SelectImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			File file = new File(getCacheDir(), "selected_" + System.currentTimeMillis());
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				Files.copy(in, file.toPath());
				EventBus.getDefault().post(new OnSelectImageSingleEvent(
						getIntent().getLongExtra("requesterId", 0), file.getPath()));
			} catch (Exception e) {
				android.util.Log.e("SelectImageActivity", "copying the picked image failed", e);
			}
		}
		finish();
	}
}
