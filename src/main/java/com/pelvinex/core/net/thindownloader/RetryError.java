/*
 * A checked exception whose message says the maximum retry count was exceeded.
 */
package com.pelvinex.core.net.thindownloader;

public class RetryError extends Exception {

	public RetryError() {
		super("Maximum retry exceeded");
	}
}
