package com.sydarix.storetraffic.bean;

/**
 * Told of each traffic sample the sampler takes.
 */
public interface TrafficListener {
	void onTrafficUpdate(Object sample);
}
