package at.com.evvaria.core;

import at.com.evvaria.ui.ApInfo;
import at.com.evvaria.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Talks to the app's server. Each call posts a URL-encoded form through HttpUtil.PostInfo to
 * m_strSvrUrl plus a path; the answer is one JSON line whose "result" is 0 on success.
 */
public class RNetworkProcess 
{
	/**
	 * The server's base address. It points at this machine unless changed.
	 */
	public static String m_strSvrUrl = "http://127.0.0.1:8080/";
	
	public static RUserInfo userReg(String strUserName, String strPwd)
	{
		return postUserInfo("user_reg", "name=" + encode(strUserName) + "&pwd=" + encode(strPwd));
	}
	public static RUserInfo userLogin(String strUserName, String strPwd)
	{
		return postUserInfo("user_login", "name=" + encode(strUserName) + "&pwd=" + encode(strPwd));
	}
	public static RUserInfo userLoginEx(String strToken)
	{
		return postUserInfo("user_login_ex", "token=" + encode(strToken));
	}
	/**
	 * Fills in position and address of the access points the server knows, and where a password
	 * was shared, the password with open set to 1. The others are left as they are.
	 */
	public static void updateApListPosInfo(List<ApInfo> listApInfo)
	{
		String strPostInfo = "";
		for (ApInfo apInfo : listApInfo)
		{
			strPostInfo += (strPostInfo.length() > 0 ? "&" : "") + "bssid=" + encode(apInfo.getBssid());
		}
		try
		{
			JSONArray objArray = post("ap_list", strPostInfo).getJSONArray("aps");
			for (int i = 0; i < objArray.length(); i++)
			{
				JSONObject obj = objArray.getJSONObject(i);
				for (ApInfo apInfo : listApInfo)
				{
					if (!apInfo.getBssid().equals(obj.getString("bssid")))
						continue;
					apInfo.setLatitude(obj.getDouble("lat"));
					apInfo.setLongitude(obj.getDouble("lon"));
					apInfo.setStrAddress(obj.getString("addr"));
					if (obj.has("pwd"))
					{
						apInfo.setPwd(obj.getString("pwd"));
						apInfo.setOpen(1);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	/**
	 * strPostInfo is the form of one access point: bssid, ssid, lat, lon and, when shared, pwd.
	 * Returns false when the send fails.
	 */
	public static boolean uploadApInfo(String strPostInfo)
	{
		try
		{
			post("ap_upload", strPostInfo);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	/**
	 * Any failure, the server's or the connection's, gives an RUserInfo with an empty user name.
	 */
	private static RUserInfo postUserInfo(String strPath, String strPostInfo)
	{
		RUserInfo userInfo = new RUserInfo();
		try
		{
			JSONObject obj = post(strPath, strPostInfo);
			userInfo.setToken(obj.getString("token"));
			userInfo.setScore(obj.getInt("score"));
			userInfo.setLeftCount(obj.getInt("left_count"));
			userInfo.setUserName(obj.getString("user_name"));
		}
		catch (Exception e)
		{
			userInfo = new RUserInfo();
		}
		return userInfo;
	}
	/**
	 * A failed answer throws, as an empty or broken one does.
	 */
	private static JSONObject post(String strPath, String strPostInfo) throws JSONException
	{
		JSONObject obj = new JSONObject(HttpUtil.PostInfo(m_strSvrUrl + strPath, strPostInfo));
		if (obj.getInt("result") != 0)
			throw new JSONException("result " + obj.getInt("result"));
		return obj;
	}
	/**
	 * PostInfo writes one byte per char, so values go as UTF-8 in plain ASCII escapes.
	 */
	private static String encode(String strValue)
	{
		return URLEncoder.encode(strValue, StandardCharsets.UTF_8);
	}
}
