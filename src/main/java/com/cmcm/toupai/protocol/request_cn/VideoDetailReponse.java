/*
 * Detail reply model: a list of videos plus the upack string sent with them.
 */
package com.cmcm.toupai.protocol.request_cn;

import com.cmcm.toupai.protocol.base.BaseResponse;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;

import java.util.List;

/**
 * 视频详情返回的数据结构
 * 
 * 
 */
public class VideoDetailReponse extends BaseResponse
{
    public List<ChannelVideoInfo> data;
    public String upack;
}
