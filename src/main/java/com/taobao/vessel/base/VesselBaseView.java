package com.taobao.vessel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.vessel.utils.VesselType;

import com.taobao.vessel.callback.LoadListener;
import com.taobao.vessel.callback.ScrollViewListener;
import com.taobao.vessel.callback.VesselViewCallback;
import com.taobao.vessel.callback.VesselView;
import com.taobao.vessel.model.VesselError;

import java.util.Map;

/**
 * an abstract, base view class for vessel view.
 */
public abstract class VesselBaseView extends FrameLayout implements VesselView, LoadListener, ScrollViewListener{
	
    /**
     * callback deciding whether a touch event of the vessel view is intercepted
     */
	public interface EventCallback{
	    boolean shouldIntercept();
	}
	
	
	public String pendingUrl = null;
	public LoadListener loadListener;
	public ScrollViewListener scrollListener;
	public EventCallback eventCallback;
	public VesselViewCallback vesselViewCallback;
	
	public volatile String dataUrl;
	public Object vesselParams;
	public String url;


	public VesselBaseView(Context context) {
		super(context);
		
	}
	
	public VesselBaseView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public VesselBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context,attrs,defStyleAttr);
	}

	/**
	 * Without an event callback touches are never intercepted. With one, its answer is returned as
	 * is for every event.
	 */
	public boolean onInterceptTouch(MotionEvent ev){
		if(eventCallback!=null){
			return eventCallback.shouldIntercept();
		}
		return false;
	}
	

	public void setEventCallback(EventCallback eventCallback) {
		this.eventCallback = eventCallback;
	}

    /**
     * register loadListener to receive vessel loading status
     */
	public void setOnLoadListener(LoadListener listener) {
		this.loadListener = listener;
	}

	/**
	 * register scroll listener for child web/weex/native
	 */
	public void setOnScrollViewListener(ScrollViewListener listener){
		this.scrollListener = listener;
	}

	/**
	 * general entrance to load a vessel of the given type
	 * @param url vessel schema/virtual url with enough info
	 */
	public void loadVessel(VesselType type, String url) {
		// Passes null extra params, so overriding loadVesselWithParams covers both entry points.
		loadVesselWithParams(type, url, null);
	}

    /**
     * load a vessel of the given type with extra custom data/params.
     * @param type vessel type
     * @param url vessel url
     */
	public void loadVesselWithParams(VesselType type, String url, Map<String, Object> extraParams) {
	}

    /**
     * load a common url
     */
	public void loadUrl(String url) {
		// The url is stored before loadData runs, so it is set even when loading fails.
		this.url = url;
		// Extra data is always null on this path, so loadData must accept a null extraData.
		loadData(url, null);
	}

	abstract public void loadData(String url, Object extraData);


	public void setVesselViewCallback(VesselViewCallback vesselViewCallback) {
		this.vesselViewCallback = vesselViewCallback;
	}

	/**
	 * callback for underlying view(web/weex/native) loading,can implement this parent method to
     * overwrite our default load status notification.
	 */
	@Override
	public void onViewLoaded(View view){
		// Load events are dropped until a listener is set through setOnLoadListener.
		if(loadListener!=null){
			loadListener.onViewLoaded(view);
		}
	}

	/**
     * callback for underlying view(web/weex/native) load errors with extra params,
     * can be implemented by subclasses.
	 */
	@Override
	public void onLoadErrorWithParams(VesselError err, Map<String, Object> params) {
	}

	@Override
	public void onLoadStart() {
		if(loadListener!=null){
			loadListener.onLoadStart();
		}
	}

	@Override
	public void onLoadError(VesselError error) {
		if(loadListener!=null){
			loadListener.onLoadError(error);
		}
	}

	@Override
	public void onScrollChanged2(View view, int l, int t, int oldl, int oldt){
	    // Scroll events are dropped until a listener is set through setOnScrollViewListener.
	    if(scrollListener!=null){
	        scrollListener.onScrollChanged2(view,l,t,oldl,oldt);
        }
	}

	@Override
	public void onScrollPosition(View view, int l, int t) {
        if(scrollListener!=null){
            scrollListener.onScrollPosition(view,l,t);
        }
	}

	@Override
	public void notifyScrollBottom(View view, int l, int t) {
        if(scrollListener!=null){
            scrollListener.notifyScrollBottom(view,l,t);
        }
	}

	@Override
	public boolean onScrollEdge(View view, boolean top) {
        if(scrollListener!=null){
            scrollListener.onScrollEdge(view,top);
        }
        // The caller gets back the top flag it passed in. The listener is only notified.
        return top;
	}

	/**
	 * Returns the hosted web or native view. For the native vessel this is null until a frame has
	 * been created.
	 */
	abstract public View getChildView();
}
