// Stand-in for the maker's library: a refresh header over a view that takes the XML children.
// A pull down at the top or setRefreshingFromStart() shows the header and calls the listener.
package cn.zytec.android.view.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends ViewGroup> extends LinearLayout {

	public interface OnRefreshListener2<V extends ViewGroup> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final ImageView header;
	private final T refreshableView;
	private OnRefreshListener2<T> onRefreshListener;
	private boolean refreshing;
	private boolean scrollingWhileRefreshingEnabled;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new ImageView(context);
		header.setVisibility(GONE);
		addView(header);
		refreshableView = createRefreshableView(context);
		addView(refreshableView);
	}

	protected abstract T createRefreshableView(Context context);

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		while (getChildCount() > 2) {
			View child = getChildAt(2);
			removeView(child);
			refreshableView.addView(child);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (!refreshing && refreshableView.getScrollY() == 0 && ev.getY() - downY > 100) {
			setRefreshingFromStart();
			return true;
		}
		return refreshing && !scrollingWhileRefreshingEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener = listener;
	}

	public PullToRefreshBase<T> getLoadingLayoutProxy() {
		return this;
	}

	public void setLoadingDrawable(Drawable drawable) {
		header.setImageDrawable(drawable);
	}

	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
		scrollingWhileRefreshingEnabled = enabled;
	}

	public void setRefreshingFromStart() {
		refreshing = true;
		header.setVisibility(VISIBLE);
		onRefreshListener.onPullDownToRefresh(this);
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}
}
