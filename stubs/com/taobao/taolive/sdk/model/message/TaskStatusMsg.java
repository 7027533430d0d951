/* Stand-in for the live SDK (taolive, not served): progress of a viewer task. */
package com.taobao.taolive.sdk.model.message;

import java.io.Serializable;

public class TaskStatusMsg implements Serializable {
    public String currentLevel;
}
