/*
 * Drives the My area end to end under Robolectric against a local CampusServer. Each test launches
 * MainActivity and waits until the profile from the server is shown. It then acts through real
 * views and intents, and checks the views, the cache, Toasts and the user the server stored.
 * Background work finishes on other threads, so waitFor sleeps and idles the main looper until a
 * condition holds.
 */
package com.talnetec.imust;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import campus.CampusServer;
import cn.zytec.android.utils.image.select.SelectImageActivity;
import cn.zytec.android.utils.image.select.event.OnSelectImageSingleEvent;
import cn.zytec.android.view.pulltorefresh.PullToRefreshBase;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import com.talnetec.imust.model.User;
import com.talnetec.imust.ui.init.BindMobileActivity;
import com.talnetec.imust.ui.main.MainActivity;
import com.talnetec.imust.ui.my.*;
import com.talnetec.imust.ui.my.setting.MySettingActivity;
import com.talnetec.imust.util.Des3Util;

import de.greenrobot.event.EventBus;

import java.io.*;
import java.net.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

// The My area's jobs against the campus server stand-in.
@RunWith(RobolectricTestRunner.class)
public class MyAreaTest {
	CampusServer server;
	ActivityController<MainActivity> main;
	int port;

	@Before
	public void startServer() throws Exception {
		// Listens on the port of server_base, so the app's requests reach this server.
		port = Uri.parse(App.getAppContext().getString(R.string.server_base)).getPort();
		server = new CampusServer(port);
	}

	@After
	public void stop() {
		// main is set by launch, which each test calls first.
		main.pause().stop().destroy();
		server.stop();
	}

	void launch() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor(() -> text(main.get(), R.id.tv_name).equals("Li Ming"));
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Up to 999 rounds of 10 ms, about ten seconds plus the looper work, before the final
		// assert fails the test.
		for (int i = 0; i < 999 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// Row value: 0 signature, 2 mobile.
	String row(int index) {
		ViewGroup row = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.ll_container)).getChildAt(index);
		return ((TextView) row.getChildAt(1)).getText().toString();
	}

	static <T extends Activity> T open(Activity activity, int id, Class<T> type) {
		activity.findViewById(id).performClick();
		// Checks that the click started the expected class, then builds that screen from the same
		// intent so it gets the same extras.
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	String serverUser(String field) {
		// Reads the profile as the server stored it, so asserts see what was really saved.
		return server.user().get(field).getAsString();
	}

	@Test
	public void startLoadsTheProfileAndConfigRowsOpenTheirBindAddress() throws Exception {
		User cached = new User();
		cached.setDefaultOrgId("org-7");
		App.updateCacheUser(cached);
		launch();
		assertEquals("Study hard", text(main.get(), R.id.tv_summary));
		assertEquals("Not bound", row(2));
		// Only defaultOrgId was cached beforehand, and the test expects it to survive the profile
		// load.
		assertEquals("org-7", App.getCurrentUser().getDefaultOrgId());
		ViewGroup rows = main.get().findViewById(R.id.ll_container);
		// Nineteen rows are expected, and clicking the last one must open its bind address as an
		// ACTION_VIEW intent.
		assertEquals(19, rows.getChildCount());
		rows.getChildAt(18).performClick();
		Intent bind = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, bind.getAction());
		assertEquals("http://localhost:8089/bind/library", bind.getDataString());
	}

	@Test
	public void pullWithoutServerShowsTheErrorAndClosesTheHeader() throws Exception {
		launch();
		// With the server stopped, the pull's request fails with a ConnectException, which UserBiz
		// wraps through toString; hence the Toast check.
		server.stop();
		PullToRefreshBase<?> pull = main.get().findViewById(R.id.pull_refresh_scrollview);
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
		// A 391-pixel drag, from y 9 to y 400, passes PullToRefreshBase's 100-pixel threshold
		// while the view is at the top, so the pull refreshes.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 9, 400, 0));
		View header = pull.getChildAt(0);
		// Child 0 is the refresh header; GONE again means the refresh was completed even though it
		// failed.
		waitFor(() -> header.getVisibility() == View.GONE);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));

		// A bare server on the freed port answers "{}" with status 200 to every path; 2 is the
		// body length.
		HttpServer noUser = HttpServer.create(new InetSocketAddress(port), 0);
		noUser.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		noUser.start();
		pull.setRefreshingFromStart();
		waitFor(() -> header.getVisibility() == View.GONE);
		noUser.stop(0);
		// An answer with no user must keep the signature already shown.
		assertEquals("Study hard", row(0));
	}

	@Test
	public void pickedAvatarIsUploadedAndOtherRequestersAreIgnored() throws Exception {
		launch();
		Activity picker = open(main.get(), R.id.iv_avatar, SelectImageActivity.class);
		// The picker asks the gallery, and the test answers with a 40 by 20 PNG file.
		Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
		File picked = File.createTempFile("picked", ".png");
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(picked));
		shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitFor(() -> App.getCurrentUser().getFace().startsWith("http"));
		assertEquals(serverUser("face"), App.getCurrentUser().getFace());
		// No selected_ copy may be left in the cache after the upload.
		assertEquals(0, picker.getCacheDir().list((dir, name) -> name.startsWith("selected_")).length);

		// Requester id -1 is never issued, since SelectImageUtil counts up from 1, so this event
		// must be ignored and the file left in place.
		EventBus.getDefault().post(new OnSelectImageSingleEvent(-1, picked.getPath()));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(picked.exists());
	}

	@Test
	public void signatureIsSavedAndShownOnTheTab() throws Exception {
		launch();
		Activity sign = open(main.get(), R.id.id2, MySignSettingActivity.class);
		View save = sign.findViewById(R.id.tv_header_right);
		assertEquals(View.GONE, save.getVisibility());
		((EditText) sign.findViewById(R.id.edt_my_signature)).setText("  Read more ");
		// The leading and trailing spaces are counted: 12 characters typed leave 18.
		assertEquals("18", text(sign, R.id.tv_left_words_num));
		save.performClick();
		waitFor(sign::isFinishing);
		// The signature is stored trimmed on the server and shown trimmed in row 0.
		assertEquals("Read more", serverUser("mood"));
		assertEquals("Read more", row(0));
	}

	@Test
	public void mobileIsBound() throws Exception {
		launch();
		Activity bind = open(main.get(), R.id.id3, BindMobileActivity.class);
		((EditText) bind.findViewById(R.id.edt_mobile)).setText("13800000000");
		bind.findViewById(R.id.tv_header_right).performClick();
		waitFor(bind::isFinishing);
		// The trimmed number must reach row 2 of the tab after the screen closes.
		assertEquals("13800000000", row(2));
	}

	@Test
	public void settingsSaveWhatTheEditorsReturn() throws Exception {
		launch();
		Activity settings = open(main.get(), R.id.tv_settings, MySettingActivity.class);
		Activity name = open(settings, R.id.tv_my_name, MyNameSettingActivity.class);
		Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
		EditText edtName = name.findViewById(R.id.edt_my_name);
		// A blank name fed back as a result must give the empty-name Toast. The editor is finished
		// twice and its latest result intent reused.
		edtName.setText("  ");
		name.finish();
		shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(name).getResultIntent());
		waitFor(() -> "Name can't be empty".equals(ShadowToast.getTextOfLatestToast()));
		edtName.setText(" Wang Fang ");
		name.finish();
		shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(name).getResultIntent());
		waitFor(() -> "Wang Fang".equals(text(main.get(), R.id.tv_name)));

		Activity sex = open(settings, R.id.tv_my_sex, MySexSettingActivity.class);
		request = shadowOf(settings).getNextStartedActivityForResult().intent;
		sex.findViewById(R.id.ll_female).performClick();
		shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(sex).getResultIntent());
		// Female is stored as sex 0.
		waitFor(() -> serverUser("sex").equals("0"));

		ImageView portrait = open(settings, R.id.tv_my_portrait, MyPortraitActivity.class).findViewById(R.id.iv_myportrait);
		assertEquals(R.drawable.my_portrait, shadowOf(portrait.getDrawable()).getCreatedFromResId());
	}

	/**
	 * NATIVE graphics mode gives real pixel data, so the saved image can be decoded.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void qrIconShowsTheEncryptedCodeAsQrImage() throws Exception {
		launch();
		File file = new File(System.getProperty("java.io.tmpdir"), ".cache/user_qr/my_qr_image_20230101.jpg");
		// Deletes any earlier image, so the check reads the one this run writes.
		file.delete();
		ImageView qr = open(main.get(), R.id.iv_qr, MyQRActivity.class).findViewById(R.id.iv_qr);
		waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
		// The image side is the screen width less 30 dp on each side, rounded to pixels; at 320 px
		// and density 1 that is 260.
		int side = App.getScreenWidth() - 2 * Math.round(30 * main.get().getResources().getDisplayMetrics().density);
		int[] pixels = new int[side * side];
		BitmapFactory.decodeStream(new FileInputStream(file)).getPixels(pixels, 0, side, 0, 0, side, side);
		Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(side, side, pixels))));
		// The QR text must equal the Base64 Triple DES encoding of the profile-browse payload.
		assertEquals(Des3Util.encode("ZY:TCH:BROWSE_PROFILE:20230101"), decoded.getText());
	}
}
