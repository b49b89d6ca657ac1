/*
 * Checked exception with an optional message and nothing else.
 */
package com.drarivik.download_r2.support;

public class ParamException extends Exception {
	public ParamException() {
		super();
	}

	public ParamException(String msg) {
		super(msg);
	}
}
