/*
 * Sends a form-encoded POST to the given URL and returns the first line of the response, logging
 * each step under the tag test2. A null argument skips the request, and any exception is logged
 * and leaves the empty string as the result. The connection is disconnected in the finally block,
 * whether the call succeeded or not.
 */
package at.com.evvaria.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    final static String tag="test2";
    public static String PostInfo(String strUrl, String strPostInfo) {
        Log.i(tag,"HttpUtil HttpUtil PostInfo");
        String strRet = "";
        // A null URL or body skips the request and returns the empty string.
        if (strUrl != null && strPostInfo != null) {
            HttpURLConnection conn = null;
            try {
                Log.i(tag," HttpURLConnection ");
                URL infoUrl = new URL(strUrl);
                conn = (HttpURLConnection) infoUrl.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setInstanceFollowRedirects(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-type", "Application/x-www-form-urlencoded");
                // writeBytes writes one byte per char, so length() here equals the number of bytes
                // sent.
                conn.setFixedLengthStreamingMode(strPostInfo.length());
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.connect();
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());

                out.writeBytes(strPostInfo);
                out.flush();
                out.close();
                BufferedReader buf = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Only the first line of the body is kept; readLine gives null on an empty body,
                // and that null is returned.
                strRet = buf.readLine();
                buf.close();

                Log.i(tag," HttpURLConnection readLine: "+strRet);
            } catch (Exception ex) {
                Log.i(tag,"exception "+ex.getMessage());
                ex.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } else {
            Log.i(tag,"shujiu bu he fa.");
        }
        return strRet;
    }
}
