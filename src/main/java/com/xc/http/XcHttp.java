/*
 * Sends form-encoded POST requests with a fixed set of app headers and returns the response body
 * as a UTF-8 string. It also has a helper that turns a comma-separated "name=value" string into
 * the pairs those requests take. Both POST methods build a fresh client per call and switch it to
 * a fixed proxy when the active network's extra info is "cmwap". They then attach the same six
 * headers and add a body only when pairs are given. They differ in when the body is read, and both
 * return null for any status other than 200 and pass I/O errors up to the caller.
 */
package com.xc.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xc.config.AppConfig;
import com.xc.util.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class XcHttp {
	
	/**
	 * Return The Server String, or null when the status code is not 200
	 */
	public static String HH_HttpPost(Context ct,String Url,List<NameValuePair> nameValuePairs) throws ClientProtocolException, IOException{
		
		

	    // A new client is made on every call, so the proxy setting below applies to this one
	    // request and nothing is shared between calls.
	    HttpClient client = new DefaultHttpClient();
	    
        ConnectivityManager manager = (ConnectivityManager)ct.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo(); 
        // getActiveNetworkInfo returns null when no network is active, and getExtraInfo can be
        // null too. Both are checked so that with no connection the code goes on to execute
        // directly rather than failing here.
        if(info != null && info.getExtraInfo() != null){
        if (info.getExtraInfo().equals("cmwap")) { 
             
        	HttpHost proxy = new HttpHost("10.0.0.172", 80);
        	client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        	      
        }  
        }
	    
	    
        L.e("HTTP_GET_URL=" + Url);
		HttpPost httppost = new HttpPost(Url);
		//Add Heads.
		httppost.setHeader(AppConfig.HAHA_UA, AppConfig.UA);
		httppost.setHeader(AppConfig.HAHA_IMEI, AppConfig.IMEI);
		httppost.setHeader(AppConfig.HAHA_NETWORK, AppConfig.NETWORK);
		httppost.setHeader(AppConfig.HAHA_APPNAME, "user@demoapp");
		httppost.setHeader(AppConfig.HAHA_PUBLISHID, "user@demoapp");
		httppost.setHeader(AppConfig.HAHA_VERSION, AppConfig.VERSION);
		
		//Add Post Pairs
		if (nameValuePairs != null && nameValuePairs.size() > 0) {
			
			// The entity is set only for a non-empty list, so with null or an empty list the POST
			// has no body. Pairs are encoded as UTF-8, so [(id,7),(comment,a b)] becomes
			// id=7&comment=a+b.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
		} 
	    HttpResponse response = client.execute(httppost);
	    // The body is read and logged before the status is checked, so error responses are
	    // consumed too, but the caller only receives the text for status 200.
	    String HttpBody = EntityUtils.toString(response.getEntity(), HTTP.UTF_8); 
	    L.w(HttpBody);
	    int statusCode = response.getStatusLine().getStatusCode();
	    if(statusCode != HttpStatus.SC_OK){
	    	L.e("Server Return StatusCode = " + response.getStatusLine().getStatusCode());
	    	// Any code other than 200, including 201 or 204, makes the method return null.
	    	HttpBody = null;
	    }  
		
	    return HttpBody;
	}
	
	/**
	 * Splits on every comma first, so a value that contains a comma is cut into extra pairs:
	 * "comment=x,y" yields (comment,x) and (y,""). Empty pieces such as "a=1,,b=2" add a ("","")
	 * pair, while trailing commas are dropped by String.split.
	 */
	public static  List<NameValuePair> postPair(String pair){
		
		if(pair != null){
			
			List<NameValuePair> nvpairs =   new ArrayList<NameValuePair>();
			String[] tempPara = pair.split(",");
	        for(int p=0;p<tempPara.length;p++){
	            // The limit of 2 splits only at the first '=', so "comment=a=b" keeps "a=b" as the
	            // value and a piece with no '=' gives a one-element array.
	            String[] ParaArray = tempPara[p].split("=", 2);
	            String InterParaName = ParaArray[0];
	            if(ParaArray.length == 2){
	            String InterParaValue = ParaArray[1];
	            if(InterParaName != null && InterParaValue!=null ){
	            	
	            	nvpairs.add(new BasicNameValuePair(InterParaName, InterParaValue));
	            }
	            }else if(ParaArray.length == 1){
	            	
	            	// A bare name becomes a pair with an empty value, e.g. "flag" gives (flag,"").
	            	nvpairs.add(new BasicNameValuePair(InterParaName, ""));
	            }
	        }
	        return nvpairs;

		}
				
		// Only null input returns null; an empty string gives a list holding one ("","") pair,
		// because "".split(",") returns [""].
		return null;
	}

	/**
	 * POST 请求，返回一个字符串
	 */
	public static String HH_Post(Context ct,
			String Url,
			List<NameValuePair> nameValuePairs,
			String cookies) throws ClientProtocolException, IOException {

		// Client, proxy and headers are set up exactly as in HH_HttpPost; the difference comes
		// after execute.
		HttpClient client = new DefaultHttpClient();

		ConnectivityManager manager = (ConnectivityManager) ct
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.getExtraInfo() != null) {
			if (info.getExtraInfo().equals("cmwap")) {

				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);

			}
		}

		L.e("HTTP_GET_URL=" + Url);
		HttpPost httppost = new HttpPost(Url);
		// Add Heads.
		httppost.setHeader(AppConfig.HAHA_UA, AppConfig.UA);
		httppost.setHeader(AppConfig.HAHA_IMEI, AppConfig.IMEI);
		httppost.setHeader(AppConfig.HAHA_NETWORK, AppConfig.NETWORK);
		httppost.setHeader(AppConfig.HAHA_APPNAME, "user@demoapp");
		httppost.setHeader(AppConfig.HAHA_PUBLISHID, "user@demoapp");
		httppost.setHeader(AppConfig.HAHA_VERSION, AppConfig.VERSION);

		// Add Post Pairs
		if (nameValuePairs != null && nameValuePairs.size() > 0) {

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));
		}
		HttpResponse response = client.execute(httppost);
		String HttpBody = null;
		// The body is read only for status 200. For any other status the entity is left unread,
		// the code is logged and null is returned.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpBody = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		} else {
			L.e("Server Return StatusCode = "
					+ response.getStatusLine().getStatusCode());
		}

		return HttpBody;
	}
	

}
