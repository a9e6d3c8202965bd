/*
 * Shows the signed-in user's profile page: header texts, an avatar and a list of detail rows,
 * filled from the server on pull-down refresh. retrieveUserDetail fetches the detail, stores its
 * user in the shared App cache, and then calls updateUserView, which rebuilds every row. Tapping
 * the avatar opens the image picker, and the picker's result event leads to uploadAvatar. A
 * successful upload posts OnCurrentUserModifiedEvent, which this fragment also receives, so it
 * reloads the cached user and redraws. Rows open the mobile, signature or configured-binding
 * screens through their ids or tags.
 */
package com.talnetec.imust.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zytec.android.utils.Compress;
import cn.zytec.android.utils.DensityUtil;
import cn.zytec.android.utils.image.load.LoadImageUtil;
import cn.zytec.android.utils.image.select.SelectImageUtil;
import cn.zytec.android.utils.image.select.event.OnSelectImageSingleEvent;
import cn.zytec.android.view.pulltorefresh.PullToRefreshBase;
import cn.zytec.android.view.pulltorefresh.PullToRefreshScrollView;
import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;
import cn.zytec.java.utils.StringUtil;

import com.talnetec.imust.App;
import com.talnetec.imust.R;
import com.talnetec.imust.api.biz.UserBiz;
import com.talnetec.imust.api.biz.task.BizDataAsyncTask;
import com.talnetec.imust.api.biz.task.FileTransferProgressTask;
import com.talnetec.imust.model.User;
import com.talnetec.imust.model.UserDetail;
import com.talnetec.imust.model.terminal.TerminalConfig;
import com.talnetec.imust.model.terminal.profile.BaseConfigItem;
import com.talnetec.imust.ui.init.BindMobileActivity;
import com.talnetec.imust.ui.main.BaseMainTabFragment;
import com.talnetec.imust.ui.message.event.OnCurrentUserModifiedEvent;
import com.talnetec.imust.ui.my.setting.MySettingActivity;
import com.talnetec.imust.util.TerminalConfigUtil;
import com.talnetec.imust.util.ui.image.ImageZoomUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

public class MyFragment1 extends BaseMainTabFragment implements View.OnClickListener {
	private TextView tvName;
	private TextView tvSummary;
	private LinearLayout llItemContainer;
	private ImageView ivAvatar;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private User user;
	/**
	 * Non-null only while a detail request is running. retrieveUserDetail starts nothing while it
	 * is set, so repeated pulls never run two requests at once.
	 */
	private BizDataAsyncTask<UserDetail> task;

	/**
	 * Returned by the picker call and compared with each selection event, so only images picked
	 * from this fragment get uploaded.
	 */
	private long requesterId; // 用来标识发起选择头像的请求者

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();

		// Shows the refresh header after a 200 ms delay instead of inline. Loading the data is
		// left to the pull-down listener set in init.
		pullToRefreshScrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullToRefreshScrollView.setRefreshingFromStart();
			}
		}, 200);

	}

	@Override
	public void autoRefresh() {

	}

	private void init() {
		ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvSummary = (TextView) findViewById(R.id.tv_summary);
		llItemContainer = (LinearLayout) findViewById(R.id.ll_container);

		// These three views route to onClick. The signature and mobile rows are wired later, in
		// updateUserView.
		findViewById(R.id.iv_avatar).setOnClickListener(this);
		findViewById(R.id.tv_settings).setOnClickListener(this);
		findViewById(R.id.iv_qr).setOnClickListener(this);

		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Only a pull-down loads data; pull-up does nothing.
						retrieveUserDetail();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}
				});
		pullToRefreshScrollView.getLoadingLayoutProxy().setLoadingDrawable(
				getResources().getDrawable(R.drawable.ic_progress_one));
		pullToRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_avatar: {
			// 设置用户头像
			if (user != null) {
				requesterId = SelectImageUtil.selectImageSingle(this, true);
			}
		}
			break;
		case R.id.id3: {
			// 打开手机绑定界面
			Intent intent = new Intent(getAct(), BindMobileActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.id2: {
			// 打开我的签名界面
			Intent intent = new Intent(getAct(), MySignSettingActivity.class);
			// The row with id2 exists only after updateUserView has run with a non-null user, so
			// user is set here.
			intent.putExtra(MySignSettingActivity.KEY_USER_SIGNATURE,
					user.getMood());
			startActivity(intent);
		}
			break;
		// 我的二维码
		case R.id.iv_qr: {
			Intent intent = new Intent(getAct(), MyQRActivity.class);
			startActivity(intent);
		}
			break;
		// 我的设置
		case R.id.tv_settings: {
			// Launched from mainAct, the hosting activity, not from getAct() as the other cases
			// are.
			Intent intent = new Intent(mainAct, MySettingActivity.class);
			mainAct.startActivity(intent);
		}
			break;
		}
	}

	@Override
	protected int getContentViewID() {
		return R.layout.fragment_my1;
	}

	private void retrieveUserDetail() {
		// A second call while a request is running returns without doing anything.
		if (task == null) {
			task = new BizDataAsyncTask<UserDetail>() {
				@Override
				protected UserDetail doExecute() throws ZYException, BizFailure {
					UserDetail result = UserBiz.detail();
					// user is replaced here, if the detail holds one, before updateUserView reads it.
					// 保留当前缓存用户的defaultOrgId
					if (result.getUser() != null) {
						user = result.getUser();
						// Relies on App.getCurrentUser() being non-null on this background thread.
						user.setDefaultOrgId(App.getCurrentUser()
								.getDefaultOrgId());
						App.updateCacheUser(user);
					}
					return result;
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onExecuteSucceeded(UserDetail result) {
					// user stays null if no detail has ever carried a user, and updateUserView
					// would fail on null.
					if (user != null) {
						updateUserView();
					}
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					// Clearing task here lets the next pull start a fresh request. The header is
					// closed whatever the result.
					task = null;
					pullToRefreshScrollView.onRefreshComplete();
				}
			};
			task.execute();
		}
	}

	private void uploadAvatar(final File file) {
		new FileTransferProgressTask<String>(getAct(),
				R.string.uploading, R.string.upload) {

			@Override
			protected String doExecute() throws ZYException {
				return UserBiz.updateFace(file);
			}

			@Override
			protected void onExecuteSucceeded(String result) {

				// Keeps the server's returned face value on user and in the cache. The preview is
				// built from the local file, so no download is needed, and the file is deleted
				// only after that decode.
				user.setFace(result);
				App.updateCacheUser(user);
				ivAvatar.setImageBitmap(ImageZoomUtil.clipImage(Compress
						.compressPictureToBitmap(App.getAppContext(), file)));
				file.delete();
				EventBus.getDefault().post(new OnCurrentUserModifiedEvent());
			}
		}.execute();
	}

	/**
	 * Rebuilds every row from user, which must be non-null.
	 */
	private void updateUserView() {
		tvName.setText(user.getUserName());

		LoadImageUtil.loadImage(this, user.getFace(),
				R.drawable.user_center_avatar_default, /* 默认 */
				R.drawable.user_center_avatar_default, /* 失败 */
				ivAvatar);

		String signature = user.getMood();
		tvSummary.setVisibility(View.VISIBLE);
		if (!StringUtil.isEmpty(signature))
			tvSummary.setText(signature);
		else
			tvSummary.setText(R.string.no_summary);

		// Clearing first keeps repeated refreshes and events from stacking duplicate rows.
		llItemContainer.removeAllViews();

		String value;
		View item;
		// A blank signature such as "   " shows the hint. Otherwise the full untrimmed mood is
		// shown.
		value = StringUtil.isEmpty(signature) || StringUtil.isEmpty(signature.trim()) ? getString(R.string.user_info_null_hint)
				: user.getMood();
		item = genClickableInfoItemView(R.string.my_signature, value);
		// These ids are what onClick switches on to open the signature and mobile screens.
		item.setId(R.id.id2);
		item.setOnClickListener(this);

		llItemContainer.addView(item);
		llItemContainer.addView(genInfoItemLineView());

		/* 手机号 */
		value = user.getPhoneNumber();
		value = StringUtil.isEmpty(value) ? getString(R.string.not_bind_mobile)
				: value;
		item = genClickableInfoItemView(R.string.my_mobile, value);
		item.setId(R.id.id3);
		item.setOnClickListener(this);

		llItemContainer.addView(item);
		llItemContainer.addView(genInfoItemLineView());

		/* 身份 */
		value = StringUtil.isEmpty(user.getIdentity()) ? null : user.getIdentity() + "(" + user.getCode() + ")";
		if (!StringUtil.isEmpty(value)) {
			llItemContainer.addView(genInfoItemView(R.string.identity, value));
			llItemContainer.addView(genInfoItemLineView());
		}

		/* 系别 */
		value = user.getCollege();
		if (!StringUtil.isEmpty(value)) {
			llItemContainer.addView(genInfoItemView(R.string.college, value));
			llItemContainer.addView(genInfoItemLineView());
		}

		/* 专业 */
		value = user.getSpecialty();
		if (!StringUtil.isEmpty(value)) {
			llItemContainer.addView(genInfoItemView(R.string.specialty, value));
			llItemContainer.addView(genInfoItemLineView());
		}

		/* 年级 */
		value = user.getGrade();
		if (!StringUtil.isEmpty(value)) {
			llItemContainer.addView(genInfoItemView(R.string.grade, value));
			llItemContainer.addView(genInfoItemLineView());
		}

		/* 班级 */
		value = user.getClazz();
		if (!StringUtil.isEmpty(value)) {
			llItemContainer.addView(genInfoItemView(R.string.clazz, value));
			llItemContainer.addView(genInfoItemLineView());
		}
		/* 所在地 */
		value = user.getLocation();
		if (!StringUtil.isEmpty(value)) {
			llItemContainer.addView(genInfoItemView(R.string.my_location, value));
			llItemContainer.addView(genInfoItemLineView());
		}

		/* 入学时间 */
		value = user.getEnrollmentTime();
		if (!StringUtil.isEmpty(value)) {
			llItemContainer
					.addView(genInfoItemView(R.string.enrollment_time, value));
			llItemContainer.addView(genInfoItemLineView());
		}
		// Configured rows other than the "mobile" one, which the phone row already covers, carry
		// their config item as the view tag for clickProfileItemLis. Every row is added together
		// with a divider, so the final removal always drops a divider.
		try {
			TerminalConfig tc = TerminalConfigUtil.getTerminalConfig();
			for (BaseConfigItem cItem : tc.getProfileInfoConfigItems()) {
				if (!cItem.getTag().equals("mobile")) {
					String label = cItem.getTitle();
					value = cItem.getValue();
					View item1 = genClickableInfoItemView(label, value);
					item1.setTag(cItem);
					item1.setOnClickListener(clickProfileItemLis);
					llItemContainer.addView(item1);
					llItemContainer.addView(genInfoItemLineView());
				}
			}
		} catch (Exception ex) {

		}
		// 移除最后一条分割线
		llItemContainer.removeViewAt(llItemContainer.getChildCount() - 1);
	}

	/**
	 * Reads the BaseConfigItem stored as the tag in updateUserView and hands off to its gotoBind.
	 */
	private View.OnClickListener clickProfileItemLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			BaseConfigItem item = (BaseConfigItem) v.getTag();
			item.gotoBind(getAct());
		}
	};

	private View genInfoItemView(int labelRes, String value) {
		return genInfoItemView(getString(labelRes), value);
	}

	private View genInfoItemView(String label, String value) {
		// Inflated with no parent, so the row takes its layout params from the container when it
		// is added.
		LinearLayout infoItemView = (LinearLayout) View.inflate(getAct(),
				R.layout.user_detail_info_item, null);

		TextView tvLabel = infoItemView.findViewById(R.id.tv_label);
		TextView tvValue = infoItemView.findViewById(R.id.tv_value);
		tvLabel.setText(label);
		tvValue.setText(value);

		return infoItemView;
	}

	private View genClickableInfoItemView(int labelRes, String value) {
		return genClickableInfoItemView(getString(labelRes), value);
	}

	private View genClickableInfoItemView(String label, String value) {
		LinearLayout infoItemView = (LinearLayout) View.inflate(getAct(),
				R.layout.user_detail_info_clickable_item, null);

		TextView tvLabel = infoItemView.findViewById(R.id.tv_label);
		TextView tvValue = infoItemView.findViewById(R.id.tv_value);
		tvLabel.setText(label);
		tvValue.setText(value);

		return infoItemView;
	}

	/**
	 * Builds a full-width divider 0.5 dp high, converted to pixels.
	 */
	private View genInfoItemLineView() {
		View v = new View(getAct());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(getAct(), 0.5f));

		v.setLayoutParams(lp);
		v.setBackgroundColor(0xffe6e6e6);

		return v;
	}

	// 事件通知区
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onSelectImageSingleResultEvent(OnSelectImageSingleEvent event) {
		// Events from picks started elsewhere carry a different requester id and are ignored.
		if (requesterId == event.getRequesterId()) {
			uploadAvatar(new File(event.getImage().getRealPath()));
		}
	}

	@Override
	protected boolean needRegisterEventBus() {
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onCurrentUserModifiedEvent(OnCurrentUserModifiedEvent event) {
		// Reloads from the App cache so that edits made on other screens show here too.
		user = App.getCurrentUser();
		updateUserView();
	}
}
