/*
 * Checks that UrlUtils reduces URLs to their host or site domain, keeping two-part suffixes such
 * as com.cn whole and dropping scheme, port, path and fragment.
 */
package com.sydarix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlUtilsTest {

	@Test
	public void pagesOfOneSiteShareTheTopDomain() {
		assertEquals("10086.cn", UrlUtils.getDomain("http://www.sx.10086.cn/index"));
		assertEquals("sina.com.cn", UrlUtils.getTopDomainName("news.sina.com.cn/a?b=c"));
		assertEquals("shop.10086.cn", UrlUtils.getSubUrl("https://shop.10086.cn:8080/p#x"));
		assertEquals("qq.com", UrlUtils.getDomainName("http://www.qq.com"));
	}
}
