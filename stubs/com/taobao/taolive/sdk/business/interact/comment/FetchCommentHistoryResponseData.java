/* Stand-in for the live SDK (taolive, not served): the data of a comment history page (no caller reads its fields). */
package com.taobao.taolive.sdk.business.interact.comment;

import java.io.Serializable;

public class FetchCommentHistoryResponseData implements Serializable {
}
