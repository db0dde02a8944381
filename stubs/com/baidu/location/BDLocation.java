package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation), which is not served.
 * It carries an Android Location and, when one was found, the Address of that place; the province
 * is the address's admin area (e.g. "山西省").
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final Location location;
	private final Address address;

	BDLocation(Location location, Address address) {
		this.location = location;
		this.address = address;
	}

	public String getProvince() {
		return address == null ? null : address.getAdminArea();
	}

	public String getAddrStr() {
		return address == null ? null : address.getAddressLine(0);
	}

	public String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public float getRadius() {
		return location.getAccuracy();
	}

	public float getSpeed() {
		return location.getSpeed();
	}

	public int getSatelliteNumber() {
		return location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
	}

	public int getLocType() {
		return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
	}
}
