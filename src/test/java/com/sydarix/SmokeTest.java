package com.sydarix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void readsResources() {
        assertEquals("netmonitor", RuntimeEnvironment.getApplication().getString(com.sydarix.businesslogicproject.R.string.netmonitor));
        assertEquals("com.sydarix.androidbutler.sx", RuntimeEnvironment.getApplication().getPackageName());
    }
}
