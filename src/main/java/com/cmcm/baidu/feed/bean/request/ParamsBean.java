/*
 * Request bean with no fields or methods of its own.
 */
package com.cmcm.baidu.feed.bean.request;

public class ParamsBean {
}
