/*
 * Static helpers that read device and connection facts from Build, TelephonyManager and
 * ConnectivityManager and turn them into strings. GetNetWork depends on getNetworkIsAvailable to
 * guard against having no active network before it inspects the connection type. fetch_status
 * gathers many telephony values into one text record. None of these methods keep state, so each
 * call queries the system again.
 */
package com.xc.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class MachienSet {

	/**
	 * 获取机器信息
	 * @return
	 */
	public static String getUserAgent(){
		// Manufacturer and model are joined with no separator, followed by "/", the release and
		// the SDK level, for example "MakerModel/4.1.2 16".
		return Build.MANUFACTURER + Build.MODEL + "/"+ Build.VERSION.RELEASE + " "
				+ Build.VERSION.SDK;
	}
	
	 public static String GetImei(Context context){
         // getDeviceId needs the phone-state permission and can return null on devices without
         // telephony.
         TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
         return tm.getDeviceId();
	 }
	 
     public static String GetNetWork(Context ctt){
  	   // 获取手机的可用网络状态
  	   if(getNetworkIsAvailable(ctt)){
  		   // Reached only when an active, available network exists, so networkInfo is not null
  		   // here.
  		   ConnectivityManager conManager=(ConnectivityManager)ctt.getSystemService(Context.CONNECTIVITY_SERVICE);
  		   NetworkInfo networkInfo=conManager.getActiveNetworkInfo();
  		   if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI){
  			   return "wifi";
  		   }	
  		   else if(networkInfo.getType()==ConnectivityManager.TYPE_MOBILE){
  			   // Any mobile connection is reported as "3g", whatever its actual generation.
  			   return "3g";
  		   }
  	   }
  	   // Other connection types and the offline case also return "wifi", so this value alone
  	   // cannot tell offline from wifi.
  	   return "wifi";
     }
     
     public static Boolean getNetworkIsAvailable(Context ctt) {
 		ConnectivityManager conManager = (ConnectivityManager) ctt
 				.getSystemService(Context.CONNECTIVITY_SERVICE);
 		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
 		
 		if (networkInfo != null) {
 			// getActiveNetworkInfo returns null when there is no default network, and that case is
 			// reported as false.
 			return networkInfo.isAvailable();
 		} else {
 			return false;
 		}
 	 }	
	 /**
	  * 获取手机的状态.
	  * @return
	  */
	 public static String fetch_status(Context context){
		 // Builds comma-terminated key=value pairs, for example "SimState=5,". Values are
		 // concatenated as they are, so a getter that returns null shows up as "null".
		 String status="";
		  TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		  status +="DeviceIdIMEI="+tm.getDeviceId()+","; //获取DeviceIdIMEI
	      status +="DeviceSoftwareVersion="+tm.getDeviceSoftwareVersion()+","; //获取软件版本
	      status +="Line1Number="+tm.getLine1Number()+","; //获取手机卡号
	      status +="NetworkCountryIso="+tm.getNetworkCountryIso()+",";
	      status +="NetworkOperator="+tm.getNetworkOperator()+",";
	      status +="NetworkOperatorName="+tm.getNetworkOperatorName()+",";
	      status +="NetworkType="+tm.getNetworkType()+",";
	      status +="honeType="+tm.getPhoneType()+",";
	      status +="SimCountryIso="+tm.getSimCountryIso()+",";
	      status +="SimOperator="+tm.getSimOperator()+",";
	      status +="SimOperatorName="+tm.getSimOperatorName()+",";
	      status +="SimSerialNumber="+tm.getSimSerialNumber()+",";
	      status +="SimState="+tm.getSimState()+",";
	      status +="SubscriberIdIMSI="+tm.getSubscriberId()+",";//获取IMSI
	      status +="VoiceMailNumber="+tm.getVoiceMailNumber()+",";
		  return status;
		  
	 }
}
