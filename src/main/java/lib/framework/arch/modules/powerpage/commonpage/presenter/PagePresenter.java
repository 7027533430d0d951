/*
 * Gives the power page fragment its own names for a PageController: each method forwards to one
 * controller call with its arguments unchanged. The controller's progress and failure callbacks
 * reach the fragment through the PagePresenterListener given to setListener.
 */
package lib.framework.arch.modules.powerpage.commonpage.presenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.powerpage.commonpage.controller.PageController;

import lib.framework.arch.modules.powerpage.commonpage.presenter.host.PageHost;

/** Loads and renders a power page fragment's page: the power page's PageController under the names the fragment calls. */
public class PagePresenter extends PageController {

    public interface PagePresenterListener {
        /** source 0: the page data (header) arrived; type 0: the load ended. */
        void onLoad(int source, int state, int type);

        void onLoadFail(String code, String errorMsg);
    }

    public PagePresenter(PageHost host) {
        super(host);
    }

    public void bind(LinearLayout topLayout, RecyclerView listView, View stickyLayout, LinearLayout bottomLayout,
                     View refreshLayout, FrameLayout loadingLayout) {
        initViews(topLayout, listView, stickyLayout, bottomLayout, refreshLayout, loadingLayout);
    }

    /**
     * Each call installs a new bridge around this listener; the bridge calls it without a null
     * check, so a non-null listener is needed.
     */
    public void setListener(final PagePresenterListener listener) {
        setPageListener(new PageListener() {
            @Override
            public void onLoadProgress(int type, int position, int count) {
                // Arguments pass across in order, so onLoad's source, state and type carry the
                // controller's type, position and count.
                listener.onLoad(type, position, count);
            }

            @Override
            public void onLoadFailed(String code, String errorMessage) {
                listener.onLoadFail(code, errorMessage);
            }
        });
    }

    public JSONObject getPageData() {
        return getHeaderData();
    }

    public void init() {
        prepare();
    }

    public void onPullEnd() {
        dispatchPullEndEvent();
    }

    public void handleClick(JSONArray actions) {
        handleEvents(actions);
    }
}
