/*
 * Shared string constants for request paths, position codes and comment action codes, plus the ACT
 * enum that maps a list action to its wire value.
 */
package com.cmcm.toupai.protocol.request_cn;

public class RequestConstants
{
    public static final String API_HOST = "";

    // 订阅频道列表 接口
    public static final String CHANNEL_LIST_URL = "/channel/list";

    /**
     * VideoDetailRequest appends this path to VideoListRequestFactory.HOST, not to API_HOST.
     */
    public static final String DETAIL_URL = "/video/detail";

    // 视频列表 接口
    public static final String CHANNEL_VIDEO_LIST_URL = "/video/list";

    // 关注+视频列表 接口
    public static final String FOLLOW_LIST_URL = "/user/list";

    // 视频评论 接口
    public static final String COMMENT_URL = "/video/comment";

    // 喜欢 接口
    public static final String LIKE_URL = "/video/like";

    // 关注/取消关注用户接口
    public static final String FOLLOW_URL = "/user/follow";

    // 获取用户信息接口
    public static final String USER_INFO_URL = "/user/info";

    // 保存用户感兴趣的分类
    public static final String FAVORITE_URL = "/user/interest";

    /**
     * Also the default pos for VideoDetailRequest.
     */
    public static final String POS_HOME = "10";

    public static final String POS_CM_RECOMMEND = "11";

    public static final String AUTH_URL = "/user/auth";

    public static final String COMMENT_HOST = "http://comments.example";

    public static final String COMMENT_LIKE = "/like/done";

    public static final String COMMENT_LIST_GET = "/comment/get";

    public static final String COMMENT_PUBLISH = "/comment/pub";

    public static final String COMMENT_UNLIKE = "/like/undone";

    public static final String ACTION_COMMENT = "1";

    public static final String ACTION_DEL_COMMENT = "2";

    public static final String ACTION_GET_COMMENT_BY_ID = "3";

    public static final String ACTION_GET_COMMENT_LIST_BY_VIDEO_ID = "4";

    public static final String ACTION_GET_COMMENT_COUNT_BY_VIDEO_ID = "5";

    /**
     * getValue returns the code, e.g. PULL_DOWN gives "3", while its ordinal() is 2, so the two
     * are not interchangeable.
     */
    public enum ACT
    {
        INIT("1"), PULL_UP("2"), PULL_DOWN("3");
        private String mValue;

        private ACT(String value)
        {
            mValue = value;
        }

        public String getValue()
        {
            return mValue;
        }
    }

}
