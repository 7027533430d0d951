/* Stand-in for the maker's DX container engine (not served; kept to what callers use): holds the view of one
 * tab page and binds a page model to it. */
package com.taobao.android.dxcontainer;

import android.view.ViewGroup;

public abstract class PageHolder {
    private final ViewGroup contentView;

    protected PageHolder(ViewGroup contentView) {
        this.contentView = contentView;
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    public abstract void bind(PageModel model);
}
