package com.r2.diablo.arch.powerpage.core.common.model;

/** A component of an Ultron page's data model, as the view kit's holders bind it. */
public interface IDMComponent {
}
