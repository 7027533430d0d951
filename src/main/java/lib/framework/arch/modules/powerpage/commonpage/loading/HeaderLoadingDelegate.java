package lib.framework.arch.modules.powerpage.commonpage.loading;

import android.content.Context;
import android.view.View;

import com.r2.diablo.arch.powerpage.commonpage.loading.LoadingDelegate;

/** The pull-to-refresh header of a power page fragment: the power page's loading delegate. */
public class HeaderLoadingDelegate extends LoadingDelegate {

    public HeaderLoadingDelegate(Context context, View parent) {
        super(context, parent);
    }
}
