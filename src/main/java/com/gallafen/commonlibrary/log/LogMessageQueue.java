/*
 * Vector-backed queue of LogMessage entries; add just delegates to Vector's synchronized add.
 */
package com.gallafen.commonlibrary.log;

import java.util.Vector;

public class LogMessageQueue extends Vector<LogMessage> {
	@Override
	public boolean add(LogMessage object) {
		return super.add(object);
	}
}
