/*
 * Carries one access point's scan data and app-side display state, for list rows and map markers.
 * The fields are mutable and package-visible. MapApListDialog reads them and rewrites state, lock
 * and conn_state through the setters as connections change.
 */
package at.com.evvaria.ui;

import android.net.wifi.ScanResult;

import java.io.Serializable;

public class ApInfo implements Serializable {
	
	String bssid;
	int pay;
	/**
	 * The value 1 lets a tapped row in MapApListDialog connect at once instead of asking for a
	 * password.
	 */
	int open;
	int level;
	/**
	 * Holds a drawable resource id (key, pay or lock) used as the row icon, or 0 for no icon.
	 * MapApListDialog.updateApConnState sets it.
	 */
	int lock;
	/**
	 * The value 1 marks the connected access point, and MapApListDialog then shows its details
	 * instead of reconnecting.
	 */
	int conn_state;
	String pwd;
	String token;
	String ssid;
	/**
	 * Starts empty rather than null so the row's State text can be shown before any update.
	 */
	String state="";
	ScanResult scan;
	int share=-1;
	Double latitude=0.0;
	Double longitude=0.0;
	String strAddress;
	
	public String getStrAddress() {
		return strAddress;
	}
	public void setStrAddress(String strAddress)
	{
		this.strAddress = strAddress;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double dwLatitude) {
		this.latitude = dwLatitude;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double dwLongitude) {
		this.longitude = dwLongitude;
	}
	public int getShare() {
		return share;
	}
	public void setShare(int share) {
		this.share = share;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public int getPay() {
		return pay;
	}
	public void setPay(int pay) {
		this.pay = pay;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public int getConn_state() {
		return conn_state;
	}
	public void setConn_state(int conn_state) {
		this.conn_state = conn_state;
	}
	/**
	 * Both null and an empty string count as no password.
	 */
	public boolean hasPwd() {
		if(pwd!=null&&pwd.length()>0)
		{
			return true;
		}
		return false;
	}
	
	public int getOpen() {
		return open;
	}
	public void setOpen(int open) {
		this.open = open;
	}
	public String getBssid() {
		return bssid;
	}
	public void setBssid(String bssid) {
		this.bssid = bssid;
	}
	public ScanResult getScan() {
		return scan;
	}
	public void setScan(ScanResult scan) {
		this.scan = scan;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public int getLock() {
		return lock;
	}
	public void setLock(int lock) {
		this.lock = lock;
	}

}
