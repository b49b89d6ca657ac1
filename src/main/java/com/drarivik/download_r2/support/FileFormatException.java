/*
 * Checked exception that carries only an optional message.
 */
package com.drarivik.download_r2.support;

public class FileFormatException extends Exception {
	public FileFormatException() {
		super();
	}

	public FileFormatException(String msg) {
		super(msg);
	}
}
