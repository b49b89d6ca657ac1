/*
 * Holds a parsed video list reply; data starts as an empty list, and the two flag methods test
 * string fields for exactly "1", with null meaning more pages (true) but no reset (false).
 */
package com.cmcm.toupai.protocol.reponse;

import com.cmcm.toupai.protocol.base.BaseResponse;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelVideoInfoResponse extends BaseResponse implements Serializable
{
    public String tips;
    public int count;
    public String ttl;
    public String offset;
    public String reset;
    public String more;
    public List<ChannelVideoInfo> data = new ArrayList<ChannelVideoInfo>();
    public String upack;
    
    public boolean haveMore(){
    	return more == null ? true : more.equals("1");
    }
    public boolean isResetData(){
    	return reset == null ? false : reset.equals("1");
    }
}
