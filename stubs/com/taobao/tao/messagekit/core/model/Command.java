/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): a control
 * message of the channel. */
package com.taobao.tao.messagekit.core.model;

public class Command extends BaseMessage {
    public static Command create() {
        return new Command();
    }
}
