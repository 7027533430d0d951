package com.r2.diablo.arch.powerpage.container;

import com.r2.diablo.framework.windvane.view.WVBaseWebFragment;

/**
 * The base of power page fragments: a framework page of the host activity whose root is the
 * content layout, inflated once, with onInitView run on it.
 */
public abstract class PowerPageBaseFragment extends WVBaseWebFragment {
}
