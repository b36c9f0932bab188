/*
 * Reads the "status" object of a JSON response string, and each method parses the string anew.
 * checkResult is true only when status.succeed equals 1. getCode returns status.error_code and
 * getMsg returns status.error_desc. Any JSONException, such as malformed text or a missing key, is
 * logged and yields false, -10000 or a fixed message respectively.
 */
package com.obbelor.charge.tools;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * Json格式检查状态
	 */
	public static boolean checkResult(String requerst){
		JSONObject job;
		try{
			job = new JSONObject(requerst);
			JSONObject job_sta = job.getJSONObject("status");
			int succeed = job_sta.getInt("succeed");
			if(succeed==1){
				return true;
			}
		}catch(JSONException e){
			Log.e("JsonUtils:checkResult():", e.getMessage());
		}
		return false;
	}

	/**
	 * Json获取错误码
	 */
	public static int getCode(String requerst){
		try{
			JSONObject job = new JSONObject(requerst);
			JSONObject job_sta = job.getJSONObject("status");
			return  job_sta.getInt("error_code");
		}catch(JSONException e){
			Log.e("JsonUtils:getCode():", e.getMessage());
		}
		return -10000;
	}

	/**
	 * Json获取错误信息
	 */
	public static String getMsg(String requerst){
		try{
			JSONObject job = new JSONObject(requerst);
			JSONObject job_sta = job.getJSONObject("status");
			return job_sta.getString("error_desc");
		}catch(JSONException e){
			Log.e("JsonUtils:getMsg():", e.getMessage());
		}
		return "未知的错误2";
	}


}
