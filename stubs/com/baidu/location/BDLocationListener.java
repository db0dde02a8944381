package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (com.baidu.location.BDLocationListener), which is
 * not served. LocationClient hands each fix to it.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
