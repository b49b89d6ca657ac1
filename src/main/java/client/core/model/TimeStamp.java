/*
 * Measures wall-clock time from construction or the last reset, and collects named marks only
 * while the static logEnabled switch is on; reset discards earlier marks and restarts the clock.
 */
package client.core.model;

import java.util.ArrayList;

public class TimeStamp {
	public static boolean logEnabled = false;
	private long startTime = 0, endTime = 0;
	ArrayList<Entry> entries = new ArrayList<Entry>();
	
	public TimeStamp() {
		reset();
		mark(".");
	}
	
	public TimeStamp mark(String str) {
		if(logEnabled)
			entries.add(new Entry(this, str));
		return this;
	}
	
	public void record(Tag tag) {
		switch(tag) {
		case START_TIME: startTime = System.currentTimeMillis(); break;
		case END_TIME: endTime = System.currentTimeMillis(); break;
		default: break;
		}
	}
	
	/**
	 * Each call re-stamps the end time, so repeated calls return growing values measured from the
	 * same start, e.g. 1500 ms apart gives 1.5.
	 */
	public double elapsedSeconds() {
		record(Tag.END_TIME);
		return (endTime - startTime) / 1000.0;
	}
	
	public TimeStamp reset() {
		this.entries = new ArrayList<Entry>();
		record(Tag.START_TIME);
		return this;
	}
}
