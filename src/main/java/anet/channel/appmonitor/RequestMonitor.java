/*
 * Collects the connection attributes, timing values and size counters of one request in fields,
 * for reporting to AppMonitor under module NET_STATS_MODULE and monitor point "network".
 * register() declares which dimensions and measures that point accepts. The constructor fills the
 * connection attributes from its arguments and the current network status. Callers then set the
 * public timing and size fields before commit, onSucc or onFail run.
 */
package anet.channel.appmonitor;

import anet.channel.entity.ConnType;
import anet.channel.util.NetworkStatusHelper;

import com.ali.fixHelper;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

/**
 * Basic class to monitor the stat of requests.
 * Process data of requests and commit exception and performance to AppMonitor.
 * 
 */
public class RequestMonitor extends BaseMonitor {

	/**
	 * Monitor point name; register() pairs it with NET_STATS_MODULE.
	 */
	private static final String NET_STATS_MONITOR_POINT = "network";

	private String host;
	private String ip;
	private int port;

	/**
	 * Holds "1" or "0" as a string, like the other dimension fields, and is derived from the URL
	 * scheme in the constructor.
	 */
	private String isSSL;
	public boolean isProxy;
	public String proxyType = "none";
	public String isDNS = "0";
	public String protocolType;
	public String retryTimes;
	public String isDemote = "false";
	public String isCreateConn = "false";
	public String netType = "none";

	/**
	 * Each of these matches a measure declared in register() and stays 0 unless a caller sets it.
	 */
	public long firstDataTime = 0;
	public long sendDataTime = 0;
	public long sendDataSize = 0;
	public long recDataTime = 0;
	public long recDataSize = 0;
	public long serverRT = 0;
	public long sendBeforeTime = 0;
	public long oneWayTime = 0;
	public long tcpLinkDate = 0;

	private boolean isCommitted = false;
	private boolean isUTCommitted = false;

	static {
		fixHelper.fixfunc(new int[]{3101, 3102, 3103});
	}

	/**
	 * Create one RequestMonitor for a request.
	 */
    public RequestMonitor(String url, String host, String ip, int port, boolean isProxy, ConnType connType) {
		try {
			this.host = host;
            this.ip = ip;
            this.port = port;
            this.isProxy = isProxy;
			// Assignments run in order inside one try, so a null connType or url leaves the fields
			// set before it intact while later ones keep their defaults, for example netType stays
			// "none".
			this.protocolType = connType.name();
			this.isSSL = url.startsWith("https") ? "1" : "0";
            this.netType = NetworkStatusHelper.getStatus().getType();
		} catch (Throwable e) {
		    e.printStackTrace();
		}
	}

    /**
     * Register module to AppMonitor.
     * 
     * When commit data to AppMonitor, the data should match the format declared here.
     */
    public static void register() {

		DimensionSet dimensionSet = DimensionSet.create();
		dimensionSet.addDimension("host");
		dimensionSet.addDimension("ip");
		dimensionSet.addDimension("port");
		dimensionSet.addDimension("isSSL");
		dimensionSet.addDimension("isProxy");
		dimensionSet.addDimension("proxyType");
		dimensionSet.addDimension("isDNS");
		dimensionSet.addDimension("protocolType");
		dimensionSet.addDimension("retryTimes");
		dimensionSet.addDimension("isDemote");
		dimensionSet.addDimension("isCreateConn");
		dimensionSet.addDimension("netType");
		// No field in this class holds bizId, though the dimension set declares it.
		dimensionSet.addDimension("bizId");

		MeasureSet measureSet = MeasureSet.create();
		measureSet.addMeasure("firstDataTime");
		measureSet.addMeasure("sendDataTime");
		measureSet.addMeasure("sendDataSize");
		measureSet.addMeasure("recDataTime");
		measureSet.addMeasure("recDataSize");
		measureSet.addMeasure("serverRT");
		measureSet.addMeasure("sendBeforeTime");
		// oneWayTime is the only measure built as a Measure object with the numeric arguments 0, 0
		// and 60000 rather than added by name.
		measureSet.addMeasure(new Measure("oneWayTime", 0d, 0d, 60000d));
		measureSet.addMeasure("tcpLinkDate");

		// Data committed to this module and point has to use the dimension and measure names
		// declared above.
		AppMonitor.register(NET_STATS_MODULE, NET_STATS_MONITOR_POINT,
				measureSet, dimensionSet);

	}

    @Override
    public native void commit();

	/**
	 * Commit data when succeed.
	 */
    public native void onSucc();

	/**
	 * Commit data when failed.
	 */
    public native void onFail();
}
