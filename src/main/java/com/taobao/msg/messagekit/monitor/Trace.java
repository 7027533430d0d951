/*
 * Records a timed sequence of named nodes for one traced operation and reports its outcome once to
 * a listener. The constructor seeds a start node, record calls append nodes in call order, and
 * success or fail closes the trace, while the timing methods measure against the first node.
 */
package com.taobao.msg.messagekit.monitor;

import androidx.annotation.Keep;

import com.taobao.msg.messagekit.monitor.TraceNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public class Trace implements Serializable {
    public static final String KEY_START_NODE = "#";
    public interface TraceListener {
        void onSuccess(Trace trace);
        void onFail(Trace trace,String code,String errorMsg,String appendInfo);
    }
    public static final long serialVersionUID = 1L;
    public String id;
    public List<TraceNode> traceNodes;
    public Set<String> successTriggers;
    public Set<String> failTriggers;
    public TraceListener listener;
    public boolean isFinish = false;

    public Trace(TraceListener listener) {
        traceNodes = new ArrayList<>();
        successTriggers = new HashSet<>();
        failTriggers = new HashSet<>();
        // The start node holds index 0, so totalTime and relativeTime measure from this node even
        // if nothing else is recorded.
        traceNodes.add(new TraceNode(KEY_START_NODE));
        this.listener = listener;
    }

    public void record(TraceNode traceNode) {
        if (traceNode == null) {
        	return;
        }
        traceNodes.add(traceNode);
    }

    public void record(String name) {
        record(new TraceNode(name));
    }

    public <T> void record(String name, T item) {
        record(new TraceNode(name, item));
    }

    public void record(List<TraceNode> traceNodeList) {
        if (traceNodeList == null) {
            return;
        }
        traceNodes.addAll(traceNodeList);
    }

    public void success() {
        // isFinish is set before the listener runs, so only the first success or fail call is
        // reported and any later call does nothing.
        if (isFinish) {
            return;
        }
        isFinish = true;
        if (listener != null) {
            listener.onSuccess(this);
        }
    }

    public void fail(String name,String code,String errorMsg) {
        if (isFinish) {
            return;
        }
        isFinish = true;
        if (listener != null) {
            listener.onFail(this, name,code,errorMsg);
        }
    }

    public long totalTime() {
        if (traceNodes.isEmpty()) {
            return -1;
        }
        // The last node's time minus the first node's time; with only the start node present this
        // gives 0.
        return traceNodes.get(traceNodes.size() - 1).time - traceNodes.get(0).time;
    }

    public long relativeTime(int index) {
        if (traceNodes.isEmpty()) {
            return -1;
        }
        // index must lie within the node list or get throws IndexOutOfBoundsException; index 0
        // always yields 0.
        return traceNodes.get(index).time - traceNodes.get(0).time;
    }

    public String formatTime() {
        StringBuilder sb = new StringBuilder();
        // Writes one line per adjacent pair: nodes #, a, b give [#-a] and [a-b], each followed by
        // the elapsed time between those two nodes.
        for (int i = 1; i < traceNodes.size(); i++) {
            sb.append('[').append(traceNodes.get(i - 1).name).append('-').append(traceNodes.get(i).name).append(']')
                    .append(String.valueOf(traceNodes.get(i).time - traceNodes.get(i - 1).time)).append('\n');
        }
        return sb.toString();
    }
}
