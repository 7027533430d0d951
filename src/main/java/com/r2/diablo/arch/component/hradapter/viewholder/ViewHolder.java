/*
 * Empty marker type; declares no methods for holders to implement.
 */
package com.r2.diablo.arch.component.hradapter.viewholder;

public interface ViewHolder {
}
