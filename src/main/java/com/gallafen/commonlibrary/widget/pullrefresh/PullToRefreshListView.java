/*
 * Pull-to-refresh container whose refreshable view is a PullListView, with a header layout for
 * pulling down and a FooterLoadingLayout for loading more. Pull-up loading is turned off in the
 * constructor; loading more is driven by scroll load instead, which attaches the footer as a
 * ListView footer and starts loading when scrolling stops or flings at the last item. The footer
 * state carries the end-of-data marker: NO_MORE_DATA blocks automatic loading and the REFRESHING
 * step in startLoading until onPullUpRefreshComplete sets RESET. Scroll events are handled here
 * first and then passed to any listener given to setOnScrollListener.
 */
package com.gallafen.commonlibrary.widget.pullrefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<PullListView> implements AbsListView.OnScrollListener {
	
	public static final String TAG = "PullToRefreshListView";
	public LoadingLayout mLoadMoreFooterLayout;
	public LoadingLayout mRefreshHearderLayout;
	public ListView mListView;
	public AbsListView.OnScrollListener mScrollListener;
	
	public PullToRefreshListView(Context context) {
		this(context, null);
	}
	
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setPullLoadEnabled(false);
	}
	

	@Override
	public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
		// Created once and cached, so later calls and setScrollLoadEnabled share the same footer
		// instance.
		if (null == mLoadMoreFooterLayout) {
			mLoadMoreFooterLayout = new FooterLoadingLayout(context);
		}
		return mLoadMoreFooterLayout;
	}

	@Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
	    if (null == mRefreshHearderLayout) {
	        mRefreshHearderLayout = new HeaderLoadingLayout2(context);
	    }
        return mRefreshHearderLayout;
    }
	
	@Override
	public boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	@Override
	public boolean isReadyForPullUp() {
		return isLastItemVisible();
	}

	@Override
	public void onPullUpRefreshComplete() {
		super.onPullUpRefreshComplete();
		if (null != mLoadMoreFooterLayout) {
			mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
		}
	}

	
	/**
	 * 是否显示第一个Item
	 * @return true 显示，否则false
	 */
	private boolean isFirstItemVisible() {
		// mListView is set in createRefreshableView, which must have run before this check.
		final Adapter adapter = this.mListView.getAdapter();

		// With no adapter or no items the list counts as being at the top, so pulling down is
		// allowed.
		if (null == adapter || adapter.isEmpty()) {
			return true;

		} else {
			/**
			 * This check should really just be:
			 * mListView.getFirstVisiblePosition() == 0, but PtR on
			 * ListView FAILS when you scroll to the bottom of the
			 * list (getTop() returns 1!). Probably an Android bug,
			 * so we'll do this pre-emptive check to fix it. We
			 * check if the first item is entirely within bounds
			 * of the top of the ListView's padding
			 */
			final View firstVisibleChild = this.mListView.getChildCount() > 0 ? this.mListView.getChildAt(0) : null;
			int top = null != firstVisibleChild ? firstVisibleChild.getTop() : 0;
			// Example: a first child scrolled 5 pixels above the list has top -5 and the method
			// returns false.
			return (top >= 0);
		}
	}

	/**
	 * 是否显示最后一个Item
	 * 
	 * @return true 显示，否则false
	 */
	private boolean isLastItemVisible() {
		final Adapter adapter = mListView.getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			// 没有数据的情况默认是支持加载更多的
			return true;

		} else {
			// Example: 10 adapter items give lastItemPosition 9, so a last visible position of 8
			// or 9 passes the check below.
			final int lastItemPosition = adapter.getCount() - 1;
			final int lastVisiblePosition = this.mListView.getLastVisiblePosition();
			Log.e("pull", "lastItemPosition=" + lastItemPosition + ",lastVisiblePosition=" + lastVisiblePosition);
			/**
			 * This check should really just be: lastVisiblePosition ==
			 * lastItemPosition, but ListView internally uses a
			 * FooterView which messes the positions up. For me we'll
			 * just subtract one to account for it and rely on the
			 * inner condition which checks getBottom().
			 */
			if (lastVisiblePosition >= lastItemPosition - 1) {
				// Turns the adapter position into a child index: last visible 9 with first visible
				// 4 gives child 5, and Math.min keeps the index within the existing children.
				final int childIndex = lastVisiblePosition - this.mListView.getFirstVisiblePosition();
				final int childCount = this.mListView.getChildCount();
				final int index = Math.min(childIndex, childCount - 1);
				final View lastVisibleChild = this.mListView.getChildAt(index);
				Log.e("pull","childIndex="+childIndex+",childCount="+childCount+",index="+index+",lastVisibleChild="+lastVisibleChild);
				if (lastVisibleChild != null) {
					Log.e("pull","reslut="+ (lastVisibleChild.getBottom() <= this.mListView.getBottom())+"lastVisibleChild.getBottom()="+lastVisibleChild.getBottom()+"mListView.getBottom()="+this.mListView.getBottom());
					// 当孩子比listview装不下的时候，不算最后的孩子完全显示了
					return (lastVisibleChild.getBottom() <= this.mListView.getBottom()) ;
				}
			}
		}
		// Reached when the list is not near its end or no child exists at the computed index.
		return false;
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled) {
			// 设置支持加载更多
			if (null == mLoadMoreFooterLayout) {
				mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
			}
			
			// The footer is added only when it has no parent, so enabling scroll load again does
			// not attach it to the list a second time.
			if (null == mLoadMoreFooterLayout.getParent()) {
				// Null data and false make the footer row unselectable.
				mListView.addFooterView(mLoadMoreFooterLayout, null, false);
			}
			
			// This also makes the footer visible again after an earlier disable, which only hides
			// it and leaves it attached to the list.
			mLoadMoreFooterLayout.show(true);
		} else {
			// 设置禁用加载更多
			if (null != mLoadMoreFooterLayout) {
				// 隐藏加载更多
				mLoadMoreFooterLayout.show(false);
			}
		}
	}
	
	@Override
	public PullListView createRefreshableView(Context context, AttributeSet attrs) {
		PullListView listView = new PullListView(context);
		// 设置没有divider
		listView.setDivider(null);
		// Stored before returning so isFirstItemVisible and isLastItemVisible can reach the list.
		mListView = listView;
		
		// 设置fading off
		listView.setFadingEdgeLength(0);
		// This container is the list's own OnScrollListener; outside listeners go through
		// setOnScrollListener and receive the forwarded calls.
		listView.setOnScrollListener(this);
		getHeaderLoadingLayout();
		return listView;
	}

	public boolean getIsFirstItemVisible() {
		
		return isReadyForPullDown();
	}
	
	public void setPullUpRefreshTips(String[] pullups) {
		// Tips go to whichever footer getFooterLoadingLayout returns at call time, so setting them
		// before enabling scroll load targets the base class footer.
		getFooterLoadingLayout().setPullUpTips(pullups);
	}
	
	public void setPullDownRefreshTips(String[] pullups) {
		getHeaderLoadingLayout().setPullDownTips(pullups);
	}
	
	/**
	 * 检查是否还有更多数据
	 * @return boolean true 有更多数据，false没有更多数据了
	 */
	private boolean hasMoreData() {
	    // Without a footer there is no end marker, so more data is assumed.
	    if(mLoadMoreFooterLayout == null)
	        return true;
	    return ILoadingLayout.State.NO_MORE_DATA!=mLoadMoreFooterLayout.getState();
	}
	
	/**
	 * 设置是否有更多数据
	 * @param hasMoreData 是否有更多数据
	 */
	public void setHasMoreData(boolean hasMoreData) {
	    // Passing true does nothing here; the end marker clears only when the footer leaves
	    // NO_MORE_DATA, for example through onPullUpRefreshComplete.
	    if (!hasMoreData) {
	        if (null != mLoadMoreFooterLayout) {
	            mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
	        }
	        // With scroll load on, this is the same mLoadMoreFooterLayout, which then receives
	        // NO_MORE_DATA twice.
	        LoadingLayout footerLayout = getFooterLoadingLayout();
	        
	        if (null != footerLayout) {
	            footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
	        }
	    }
        Log.d(TAG, "setHasMoreData");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isScrollLoadEnabled() && hasMoreData()) {
			// 滚动到底自动加载
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				if (isReadyForPullUp()) {
					startLoading();
				}
			}
		}

		if (null != mScrollListener) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (null != mScrollListener) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 设置ListView的滚动事件监听
	 * 
	 * @param scrollListener
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		mScrollListener = scrollListener;
	}
	
	@Override
    public void startLoading() {
        super.startLoading();
        // Skipped at NO_MORE_DATA so the footer keeps its end-of-list message.
        if(null != mLoadMoreFooterLayout && hasMoreData()){
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }
	
	/**
	 * 设置刷新控件的背景
	 * #api 16
	 * @param background
	 */
	@TargetApi(16)
	public void setHearderLayoutBg(Drawable background) {
	    // mRefreshHearderLayout is null until createHeaderLoadingLayout has run.
	    mRefreshHearderLayout.setBackground(background);
	}
	
	/**
     * 设置加载控件的背景
     * #api 16
     * @param background
     */
    @TargetApi(16)
    public void setFooterLayoutBg(Drawable background) {
        mLoadMoreFooterLayout.setBackground(background);
    }
    
    /**
     * 获取刷新加载控件footer
     * @return
     */
    @Override
    public LoadingLayout getFooterLoadingLayout(){
    	// With scroll load on, the footer inside the list takes the place of the base class
    	// footer.
    	if(isScrollLoadEnabled()){
    		return mLoadMoreFooterLayout;
    	}
    	return super.getFooterLoadingLayout();
    }
    /**
     * 设置加载进度条样式
     * @param drawable
     */
    public void setProgressDrawable(Drawable drawable){
        // Only the list footer's spinner changes; the header is left as it is.
        if(null != mLoadMoreFooterLayout){
            mLoadMoreFooterLayout.setProgressBarDrawable(drawable);
        }
    }
}
