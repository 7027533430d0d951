/* Stand-in for the DingPaaS messaging engine (native SDK, not served): network type (no caller reads it). */
package com.alibaba.dingpaas.base;

public enum DPSNetType {
}
