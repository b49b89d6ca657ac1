package com.pelvinex.core.util;

/**
 * 像素
 */
public enum ViewUtils$RESOLUTION {
	/**480P 分辨率**/
	R_480P,
	/**720P 分辨率**/
	R_720P,
	/**1080P 分辨率**/
	R_1080P,
	/**1440P 分辨率**/
	R_1440P,
	/**其他**/
	OTHER
}
