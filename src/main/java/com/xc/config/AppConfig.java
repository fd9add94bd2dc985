/*
 * Holds app-wide constants and static device fields. These include status codes for background
 * work, the app name, version and publisher id, header key names, and every server endpoint. Each
 * endpoint is built from SERVER when the class loads. IMEI, UA and NETWORK stay null until
 * InitMobile runs with a Context. That method fills them through MachienSet, so it must be called
 * before anything reads them.
 */
package com.xc.config;

import android.content.Context;
import android.os.Build;

public class AppConfig {
	
	public static final boolean WriteFileLog = true;
	public static final boolean PrintDebugLog = true;
	// 线程状态
	public static final int SYN_START = 1;
	public static final int SYN_END = 2;
	public static final int SYN_ERROR = 3;
	public static final int SYN_NetERROR = 5;

	public static final String VERSION = "1.0.0";
	public static final String VERSIONSDK = Build.VERSION.RELEASE;// 系统版本

	public static final int TIMEOUT = 5000;

	
	public static final String APPNAME = "hahaFarm";
	public static final String PUBLISHID = "YOUR_PUBLISH_ID";
	public static String Province = "\ufffd\ufffd\ufffd\ufffd\u02a1";
	public static String CityName = "\ufffd\u4eba\ufffd\ufffd";
	public static String IMEI;
	public static String UA;
	public static String MOBILE;
	public static String NETWORK;
	public static String CITYNAME;

	public static int EXTENDDAY = 3;
	
	/**
	 *设置用户ID. 
	 */
	final public static String UID = "UID";
	/**
	 * 发送短信的最大次数.
	 */
	public static int SEND_VERIFY_COUNT = 3;
	/**
	 *响应各个APP
	 */
	
	public static final String HAHA_APPNAME="HAHA-APPENNAME";
	/**
	 * Key strings that pair with the identity values above: app name, IMEI, user agent, publisher,
	 * version and network.
	 */
	public static final String HAHA_IMEI="HAHA-IMEI";
	public static final String HAHA_UA="HAHA-UA";
	
	public static final String HAHA_PUBLISHID="HAHA-PUBLISHER";
	public static final String HAHA_VERSION="HAHA-VERSION";
	public static final String HAHA_NETWORK="HAHA-NETWORK";
	/**
	 * 服务器地址: the system property designer.server (host[:port]) points every URL below at
	 * another server. Read once, when this class loads.
	 */
	public static final String SERVER = "http://" + System.getProperty("designer.server", "203.0.113.10");

	/**
	 * 获取详细文件列表
	 */
	public static final String Index_Url = SERVER + "/designer_app/index.php?r=Data/listall";

	
	/**
	 * 获取详细分组列表
	 */
	public static final String Index_GRoup_url = SERVER + "/designer_app/index.php?r=Data/listgroup";
	
	/**
	 * 设计师聚焦图片
	 */
	public static final String Index_focus_img = SERVER + "/designer_app/index.php?r=Data/focuslist";
	
	/**
	 * 设计师的新资讯
	 */
	public static final String Index_News = SERVER + "/designer_app/index.php?r=Data/article";
	/**
	 * Every endpoint here shares the /designer_app/index.php path and differs only in the r query
	 * parameter, here Data/iosArticle.
	 */
	public static final String Index_news_new = SERVER + "/designer_app/index.php?r=Data/iosArticle";
	
	/**
	 *  获取评论接口
	 */
	public static final String Index_Comment_List = SERVER + "/designer_app/index.php?r=Data/commentlist";

	
	/**
	 *  提交评论接口
	 */
	public static final String Index_Comment = SERVER + "/designer_app/index.php?r=Data/comment";
	
	/**
	 *  提交喜欢接口
	 */
	public static final String Index_Like = SERVER + "/designer_app/index.php?r=Data/like";
	
	/**
	 * Overwrites the three device fields on each call. The IMEI comes from TelephonyManager, which
	 * needs the phone-state permission. NETWORK is "wifi" whenever no connection is available.
	 */
	public static void InitMobile(Context ct) {

		 UA = MachienSet.getUserAgent();
		NETWORK = MachienSet.GetNetWork(ct);
		 IMEI = MachienSet.GetImei(ct);
	}
	

}
