/*
 * Sends like requests for a live room, either regular or fandom, and keeps the counts from the
 * latest call so that getCount and getTotalCount can read them back. Replies to both kinds are
 * parsed as FavorResponse.
 */
package com.taobao.taolive.sdk.business.interact.favor;

import com.taobao.taolive.sdk.adapter.network.INetworkListener;
import com.taobao.taolive.sdk.business.BaseDetailBusiness;
import com.taobao.taolive.sdk.business.interact.favor.fandom.FavorFandomRequest;

public class FavorBusiness extends BaseDetailBusiness {
    
    public long mCount = 0;
    
    /**
     * Kept only on this object; neither request sends the total.
     */
    public long mTotalCount = 0;


    
    /**
	 * Constructor.
	 * 
	 * @param listener
	 */
    public FavorBusiness(INetworkListener listener) {
        super(listener);
    }
    
    
    public void addFavor(long count, long totalCount, String topic) {
        FavorRequest favorRequest = new FavorRequest();
        // Counts are recorded when the request starts, so with overlapping calls the getters show
        // the newest call's values, not those of the reply being handled.
        this.mCount = count;
        this.mTotalCount = totalCount;
        favorRequest.count = count;
        favorRequest.topic = topic;
        startRequest(1, favorRequest, FavorResponse.class);
    }
    
    public void addFandomFavor(long count, long totalCount, String topic) {
        FavorFandomRequest favorRequest = new FavorFandomRequest();
        this.mCount = count;
        this.mTotalCount = totalCount;
        favorRequest.setCount(count);
        favorRequest.setTopic(topic);
        startRequest(1, favorRequest, FavorResponse.class);
    }
    
    public long getCount() {
        return mCount;
    }
    
    public long getTotalCount() {
        return mTotalCount;
    }
    
}
