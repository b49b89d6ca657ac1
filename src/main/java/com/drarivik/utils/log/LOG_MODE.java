package com.drarivik.utils.log;

/**
 * 日志等级
 */
public enum LOG_MODE {

	/**
	 * 正常信息
	 */
	INFO,

	/**
	 * 调试信息
	 */
	DEBUG,

	/**
	 * 错误
	 */
	ERROR,

	/**
	 * 警告
	 */
	WARNNING;
}
