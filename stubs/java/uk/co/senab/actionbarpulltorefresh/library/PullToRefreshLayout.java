/* Stand-in for ActionBar-PullToRefresh (not served here): a layout that notices a downward pull
 * at the top of its content, shows a progress bar and tells its listener. */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {

	private final ProgressBar progressBar;
	private final int pullThreshold;
	private OnRefreshListener listener;
	private boolean refreshing;
	private boolean tracking;
	private float downY;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Three touch slops start a refresh here; the library instead needs a share of the view's
		// height, half by default.
		pullThreshold = 3 * ViewConfiguration.get(context).getScaledTouchSlop();
		// The bar sits inside this layout at its top, unlike the library, which shows its progress
		// header over the action bar.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshComplete() {
		refreshing = false;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return handlePull(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Keep receiving the gesture when no child takes it (e.g. over the empty view).
		handlePull(event);
		return true;
	}

	/* Returns true once a pull has started a refresh, so the rest of the gesture is ours. */
	private boolean handlePull(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			tracking = !refreshing && !canAnyChildScrollUp();
			return false;
		case MotionEvent.ACTION_MOVE:
			if (tracking && !refreshing && event.getY() - downY > pullThreshold
					&& !canAnyChildScrollUp()) {
				tracking = false;
				startRefresh();
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			return false;
		default:
			return false;
		}
	}

	private boolean canAnyChildScrollUp() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != progressBar && child.getVisibility() == View.VISIBLE
					&& child.canScrollVertically(-1)) {
				return true;
			}
		}
		return false;
	}

	private void startRefresh() {
		refreshing = true;
		progressBar.setVisibility(View.VISIBLE);
		progressBar.bringToFront();
		if (listener != null) {
			listener.onRefreshStarted(this);
		}
	}
}
