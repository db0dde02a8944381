/*
 * Checks that ConfigProvider, obtained after a statics reset, answers with the Shaanxi settings:
 * the province name, an idle window from 23:00 to 07:00, and logo and icon keys mapped to their
 * drawable resource ids.
 */
package com.sydarix.businesslogicproject.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ConfigKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultConfigTest {
	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
	}

	@Test
	public void provinceSettingsComeFromTheShanxiXml() {
		Context context = RuntimeEnvironment.getApplication();
		ConfigProvider config = ConfigProvider.getInstance(context);

		assertEquals("陕西省", config.getConfigValue(ConfigKey.PROVINCE));
		assertEquals("23:00:00", config.getIdleStartTime());
		assertEquals("07:00:00", config.getIdleEndTime());
		assertEquals(R.drawable.imv_logo, config.getDrawableId(ConfigKey.IMV_LOGO));
		assertEquals(R.drawable.app_icon_no, config.getDrawableId(ConfigKey.APP_ICON_NO));
	}
}
