package com.sydarix.util;

import java.util.Arrays;
import java.util.List;

/**
 * Host names of web addresses: the domain name is the whole host ("news.qq.com"), the top domain
 * name the registered domain under the public suffix ("qq.com", "sina.com.cn").
 */
public final class UrlUtils {
	/** Second-level labels that sit under a country code, as in "com.cn". */
	private static final List<String> SECOND_LEVEL = Arrays.asList("com", "net", "org", "gov", "edu", "ac");

	private UrlUtils() {
	}

	/** The host of the address, lower case, without "www."; "" for null. */
	public static String getDomainName(String url) {
		if (url == null) {
			return "";
		}
		String host = url.trim().toLowerCase();
		int scheme = host.indexOf("://");
		if (scheme >= 0) {
			host = host.substring(scheme + 3);
		}
		for (char end : new char[]{'/', '?', '#', ':'}) {
			int index = host.indexOf(end);
			if (index >= 0) {
				host = host.substring(0, index);
			}
		}
		return host.startsWith("www.") ? host.substring(4) : host;
	}

	public static String getTopDomainName(String url) {
		String[] labels = getDomainName(url).split("\\.");
		int keep = 2;
		if (labels.length > 2 && labels[labels.length - 1].length() == 2
				&& SECOND_LEVEL.contains(labels[labels.length - 2])) {
			keep = 3;
		}
		if (labels.length <= keep) {
			return getDomainName(url);
		}
		StringBuilder top = new StringBuilder(labels[labels.length - keep]);
		for (int i = labels.length - keep + 1; i < labels.length; i++) {
			top.append('.').append(labels[i]);
		}
		return top.toString();
	}

	public static String getDomain(String url) {
		return getTopDomainName(url);
	}

	public static String getSubUrl(String url) {
		return getDomainName(url);
	}
}
