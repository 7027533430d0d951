/* Stand-in for the live interaction SDK (alilive, not served): a component shown in a web view of the room (no caller uses its members). */
package com.taobao.alilive.interactive.component;

public class DWComponent {
}
