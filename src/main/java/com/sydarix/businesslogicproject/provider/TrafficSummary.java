/*
 * Supplies plan and usage figures for the phone number stored under the "phoneNum" property, and
 * builds display text from them. getRecordList and getRecord query PhoneNumberStore by that
 * number. getUsedTraffic chooses between a measured monthly total and the plan quota, and records
 * the choice in isLoaded. formatMb and formatSize turn megabyte values into text, the latter by
 * the app's province channel. getDisplayName composes a numbered Chinese explanation of which
 * traffic packages can be used, from TrafficBase's correction flags and its package list.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;
import android.util.Log;

import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppChannel;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.dao.PhoneNumberStore;
import com.sydarix.storetraffic.manager.TrafficStatsReader;

import java.util.ArrayList;

public final class TrafficSummary extends TrafficDataProvider {

    protected TrafficSummary(Context context) {
        super(context);
    }

    @Override
    public final ArrayList<TrafficInfo> getRecordList() {
        // The number defaults to an empty string when the property is unset, and that string is
        // still used as the owner key.
        String phoneNum = PropertyStore.getValue(context, context.getString(R.string.netmonitor), "phoneNum", "");
        ArrayList<TrafficInfo> records = PhoneNumberStore.getInstance(context).listByOwner(phoneNum);
        for (int i = 0; i < records.size(); i++) {
            String type = records.get(i).getType();
            // For type "bz", allUse is overwritten with hasUse in the returned objects.
            if ("bz".equals(type)) {
                records.get(i).setAllUse(records.get(i).getHasUse());
            }
        }
        return records;
    }

    @Override
    public final TrafficInfo getRecord(String type) {
        String phoneNum = PropertyStore.getValue(context, context.getString(R.string.netmonitor), "phoneNum", "");
        return PhoneNumberStore.getInstance(context).findByKeys(
                phoneNum, type);
    }

    @Override
    public final String getUsedTraffic() {
        String result = "";
        TrafficInfo info = TrafficDataProvider.getInstance(context).getRecord("total");
        // A quota of -1 means the measured month total is shown and isLoaded becomes true; any
        // other quota is shown as is and isLoaded becomes false.
        if (info.getQuota() == -1D) {
            isLoaded = true;
            double monthUsed = TrafficStatsReader.getInstance(context).getTotalMb();
            result = formatMb(monthUsed);
        } else {
            isLoaded = false;
            double quota = info.getQuota();
            result = formatMb(quota);
        }
        return result;
    }

    @Override
    public final String formatMb(double mb) {
        String formatted = AppUtils.formatNumber(mb);
        // Text ending in "00" is parsed and truncated to a whole number. Example: "12.00" becomes
        // "12", "100" stays "100", and "12.50" is returned as formatted.
        if (formatted.endsWith("00")) {
            return String.valueOf(Float.valueOf(formatted).intValue());
        } else {
            return AppUtils.formatNumber(mb);
        }
    }

    @Override
    public String formatSize(double size) {
        // "--M" stays when the package name maps to neither province; HE_NAN appends "M" to
        // formatMb, while SHAN_XI uses formatFloat with no suffix added.
        String result = "--M";
        if(AppChannel.getProvince(context.getPackageName()) == AppChannel.Province.HE_NAN){
            result = formatMb(size) + "M";
        }else if(AppChannel.getProvince(context.getPackageName()) == AppChannel.Province.SHAN_XI){
            result = AppUtils.formatFloat((float)size);
        }else{
            Log.e("流量","省份判断有问题！");
        }
        return result;
    }

    @Override
    public final String getDisplayName() {
        ArrayList<TrafficInfoAfterCorrection> trafficList = null;
        // Each flag is true when the matching package is present (not an empty placeholder).
        boolean country = TrafficBase.getInstance(context).countryTraffic.isCorrected() ? false : true;
        boolean province = TrafficBase.getInstance(context).provinceTraffic.isCorrected() ? false : true;
        boolean idle = TrafficBase.getInstance(context).idlePackage.isCorrected() ? false : true;
        boolean directional = TrafficBase.getInstance(context).getDirectionalTraffic().isCorrected() ? false : true;
        // The size of this list picks the wording inside each branch; a size that no branch lists
        // leaves result empty.
        trafficList = TrafficBase.getInstance(context).getTrafficList(false);
        String result = "";
        // Numbering for the directional note appended at the end: "3. " after two-item messages,
        // reset to "2. " where the message has one item.
        String index = "3. ";
        if (country && !province && !idle) {
            result = "1. 当前可用流量为国内流量%1$s;";
            index = "2. ";
        } else if (country && province && !idle) {
            if (trafficList.size() == 2) {
                result = "1. 当前可用流量为：国内流量+省内流量%1$s;\n" +
                        "2. 在省内时,省内流量和国内流量均可使用,具体使用的顺序请参照<套餐使用>页流量套餐使用说明;";
            } else if (trafficList.size() == 1) {
                result = "1. 当前可用流量为国内流量%1$s;\n" +
                        "2. 在省外时,省内流量无法使用;";
            }

        } else if (country && province && idle) {
            if (trafficList.size() == 1) {
                result = "1. 当前可用流量为国内流量%1$s;\n" +
                        "2. 在省外时,省内流量和闲时流量无法使用;";
            } else if (trafficList.size() == 2) {
                result = "1. 当前可用流量为：国内流量+省内流量%1$s;\n" +
                        "2. 闲时流量仅在省内闲时段方可使用;";
            } else if (trafficList.size() == 3) {
                result = "1. 当前可用流量为：国内流量+省内流量+闲时流量%1$s;\n" +
                        "2. 闲时段优先使用闲时流量,具体使用的顺序请参照<套餐使用>页流量套餐使用说明;";
            }
        } else if (country && !province && idle) {
            if (trafficList.size() == 1) {
                result = "1. 当前可用流量为国内流量%1$s;\n" +
                        "2. 在省外时,闲时流量无法使用;";
            } else if (trafficList.size() == 2) {
                result = "1. 当前可用流量为：国内流量+闲时流量%1$s;\n" +
                        "2. 在省内闲时段时优先使用闲时流量,具体使用的顺序请参照<套餐使用>页流量套餐使用说明;";
            }
        } else if (province && !country && !idle) {
            // Area value 1 selects the wording that province traffic cannot be used outside the
            // province.
            if (LocationMonitor
                    .getInstance(context).getArea() == 1) {
                result = "1. 当前无可用国内流量套餐%1$s;\n" +
                        "2. 在省外时,省内流量无法使用;";
            } else {
                result = "1. 当前可用流量为省内流量%1$s;";
                index = "2. ";
            }
        } else if (province && idle && !country) {
            if (trafficList.size() == 1) {
                if (LocationMonitor.getInstance(context).getArea() == 1) {
                    if (directional) {
                        result = "1. 当前可用流量为：定向流量;\n" +
                                "2. 在省外时,省内流量无法使用;";
                    } else {
                        result = "1. 当前无可用国内流量套餐;\n" +
                                "2. 在省外时,省内流量无法使用;";
                    }
                } else {
                    if (directional) {
                        result = "1. 当前无可用国内流量套餐;\n" +
                                "2. 闲时套餐仅在省内闲时段方可使用";
                    } else {
                        result = "1. 当前可用流量为省内流量;\n" +
                                "2. 闲时套餐仅在省内闲时段方可使用";
                    }

                }
            } else if (trafficList.size() == 2) {
                result = "1. 当前可用流量为：省内流量+闲时流量%1$s;\n" +
                        "2. 闲时段优先使用闲时流量,具体使用的顺序请参照<套餐使用>页流量套餐使用说明;";
            }
        }
        if (directional) {
            result += "\n" + index + "定向流量仅限于约定应用或网站使用,不计入当前已用;";
        }
        // Fills each %1$s with an empty string; when no branch matched, the result is empty or
        // only the directional note.
        return String.format(result, "");
    }
}
