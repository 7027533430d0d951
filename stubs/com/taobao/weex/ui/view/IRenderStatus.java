/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): a view that knows the component it renders. */
package com.taobao.weex.ui.view;

public interface IRenderStatus<T> {
    T getComponent();
}
