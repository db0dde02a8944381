/*
 * Parses an XML resource and maps each element whose id attribute names a ConfigKey constant to
 * that element's "value" attribute.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sydarix.businesslogicproject.bean.ConfigKey;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class XmlConfigStore extends AppStorage {
    /**
     * Created once and reused, so entries from earlier loadConfig calls stay, and later files
     * overwrite matching keys.
     */
    private HashMap<ConfigKey, String> configValues;

    protected XmlConfigStore(Context context) {
        super(context);
    }

    @Override
    public final HashMap<ConfigKey, String> loadConfig(int resId) {
        if (this.configValues == null) {
            this.configValues = new HashMap<>();
        }
        XmlResourceParser parser = null;
        try {
            // A zero resource id jumps straight to the catch block, so the existing map is
            // returned unchanged.
            if (resId == 0) {
                throw new Exception();
            }
            parser = this.context.getResources().getXml(resId);
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    String id = parser.getIdAttribute();
                    ConfigKey[] keys;
                    int i;
                    // Elements without an id attribute are skipped.
                    if (id == null) {
                        continue;
                    }
                    keys = ConfigKey.values();
                    for (i = 0; i < keys.length; i++) {
                        // Ids must equal the enum name exactly. For example, id="X" fills key X,
                        // and a missing value attribute stores null.
                        if (id.equals(keys[i].name())) {
                            String value = parser.getAttributeValue(null, "value");
                            this.configValues.put(keys[i], value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error keeps the entries read before it failed.
            e.printStackTrace();
        } finally {
            if (parser != null) {
                // The finally block closes the parser after both success and error.
                parser.close();
            }
        }
        return this.configValues;
    }
}
