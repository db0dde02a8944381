/*
 * Builds the one-line remaining-traffic message for a corrected traffic entry, with the amount
 * formatted by TrafficDataProvider.formatSize.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;

public final class RemainingTrafficFormatter extends RemainingFormatterBase {

    protected RemainingTrafficFormatter(Context context) {
        super(context);
    }

    @Override
    protected String formatRemainingEntry(TrafficInfoAfterCorrection item) {
        // The SYWPACKAGE type picks the idle-time label; a negative correction difference picks
        // the over-plan wording, and its absolute value is the amount shown.
        return "当前" + (item.getType() == TrafficInfoAfterCorrection.Region.SYWPACKAGE ? "闲时流量" : "全时流量") +
                (item.getCorrectionDifference() < 0 ? "超套使用" : "剩余") +
                TrafficDataProvider.getInstance(context).formatSize(Math.abs(item.getCorrectionDifference()) );
    }
}
