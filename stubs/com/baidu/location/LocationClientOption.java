package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption), which
 * is not served. Only whether an address is wanted changes what the stand-in client does.
 */
public class LocationClientOption {

	public enum LocationMode {
		Battery_Saving
	}

	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int millis) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDirect) {
	}
}
