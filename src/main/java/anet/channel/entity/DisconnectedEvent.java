/*
 * Disconnection event that adds, to the type, error code and description handled by Event, a flag
 * recording whether the SDK itself closed the connection.
 */
package anet.channel.entity;

import com.ali.fixHelper;

public class DisconnectedEvent extends Event {
	/** 是否主动关闭 */
	public boolean sdkForceClose;

	static {
		fixHelper.fixfunc(new int[]{8103, 1});
	}
    
	/**
	 * @param sdkForceClose 是否主动关闭
	 */
    public DisconnectedEvent(EventType type,boolean sdkForceClose, int error,String desc) {
		super(type, error,desc);
		this.sdkForceClose=sdkForceClose;
	}

    /**
     * @return 是否为server优雅关闭连接事件
     */
    public native boolean isServerElegantClose();
	
}
