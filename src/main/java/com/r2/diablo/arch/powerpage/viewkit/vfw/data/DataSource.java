package com.r2.diablo.arch.powerpage.viewkit.vfw.data;

/** The components an Ultron instance shows. */
public interface DataSource {
}
