package app.core.base.bean;

import java.io.Serializable;

/** The base of the plain data beans handed between pages. */
public class BaseBean implements Serializable {
}
