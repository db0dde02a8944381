package com.sydarix.businesslogicproject.bean;

/**
 * Keys of the province settings in res/xml/henan.xml and shanxi.xml (the id attribute of each
 * item is the constant's name).
 */
public enum ConfigKey {
	APP_ICON_NO, DOWNLOAD_FACE_URL, IDLE_END_TIME, IDLE_START_TIME, IDLE_TRAFFIC_NAME_OF_DETAIL, IMV_LOGO,
	LOGIN_PHONE_TEXT, PROVINCE, THIS_MONTH_OR_DATA, TRAFFIC_PACKAGE_DETAIL_LABEL, UPLOAD_FACE_URL, URL_RECHARGE,
	URL_10086;
}
