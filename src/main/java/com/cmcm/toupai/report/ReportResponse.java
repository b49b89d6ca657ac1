/*
 * Type of the server reply; ReportMan logs its getRet after a send.
 */
package com.cmcm.toupai.report;

import com.cmcm.toupai.protocol.base.BaseResponse;

public class ReportResponse extends BaseResponse {
}
