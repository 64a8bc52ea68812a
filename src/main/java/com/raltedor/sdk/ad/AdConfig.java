/*
 * Static ad settings; an empty rewardCodeId stops reward videos from loading or showing.
 */
package com.raltedor.sdk.ad;

/**
 * 广告配置文件
 */
public class AdConfig {
    public static String rewardCodeId = ""; // 穿山甲激励视频广告位
    public static String appKey = "";

    public static String channelId = "";
}
