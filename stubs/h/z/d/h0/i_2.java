/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the app's
 * views for the SDK's list container, its pull-to-refresh header and load-more footer; null keeps the SDK's own. */
package h.z.d.h0;

import com.taobao.android.dinamicx.widget.recycler.loadmore.DXAbsOnLoadMoreView;
import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader;

public class i_2 {
    public TBAbsRefreshHeader getRefreshHeaderView(String source) {
        return null;
    }

    public DXAbsOnLoadMoreView getOnLoadMoreView(String source) {
        return null;
    }
}
