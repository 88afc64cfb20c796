/* Stand-in for ActionBar-PullToRefresh (not served here): callback for a started refresh. */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

	void onRefreshStarted(View view);
}
