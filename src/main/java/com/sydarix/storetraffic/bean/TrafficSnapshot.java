package com.sydarix.storetraffic.bean;

/**
 * The traffic used while the screen was locked, for the lock notice.
 */
public final class TrafficSnapshot {
}
