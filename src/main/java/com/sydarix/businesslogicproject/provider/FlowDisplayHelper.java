/*
 * Base for province-specific formatting of remaining mobile-data figures. getInstance picks the
 * subclass from the province of the package name, and subclasses implement the abstract status,
 * label, detail and warning texts. getFlowIconRes is shared by all subclasses and turns a traffic
 * item's percent into a drawable id, using TrafficBase for the summed traffic.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppChannel;
import com.sydarix.businesslogicproject.bean.AppChannel.Province;

public abstract class FlowDisplayHelper {

	protected Context context;
	protected static FlowDisplayHelper sInstance;
	
	/**
	 * 预警等级
	 */
	public enum WarningLevel {
		VALUE_ADEQUACY /* 值充足 */, VALUE_WARNING /* 值预警 */,
		PERSENT_ADEQUACY /* 百分比充足 */, PERSENT_WARNING /* 百分比预警 */,
		OVERAGE /* 超支 */
	}
	
	protected FlowDisplayHelper(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * Created once from the first context. When the province is neither Henan nor Shanxi, nothing
	 * is built, null is returned, and the next call tries again.
	 */
	public static FlowDisplayHelper getInstance(Context ctx) {
		if (sInstance == null) {
			if (AppChannel.getProvince(ctx.getPackageName()) == Province.HE_NAN) {
				sInstance = new RemainingFormatterBase(ctx);
			} else if (AppChannel.getProvince(ctx.getPackageName()) == Province.SHAN_XI) {
				sInstance = new RemainingTrafficFormatter(ctx);
			}
		}
		return sInstance;
	}
	
	/**
	 * 剩余流量的显示图标
	 * 首页用橙色系列, 其他用蓝色系列, 按流量占比偏移
	 * @param info
	 * @param ismain 是否是首页调用
	 */
	public final int getFlowIconRes(com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection info, boolean ismain) {
		// The base id is flow_light00 when ismain is true and flow_blue00 otherwise.
		int defFlow = R.drawable.flow_light00; //0格
		if (ismain) {
			defFlow = R.drawable.flow_light00; //橘黄色
			// getSumTraffic may reload the traffic data through refreshData before its type is
			// compared.
			if (TrafficBase.getInstance(context).getSumTraffic().getType() != info.getType()) {
				defFlow = R.drawable.flow_light00; //橘黄色
			}
		} else {
			defFlow = R.drawable.flow_blue00; //蓝色
			if (TrafficBase.getInstance(context).getSumTraffic().getType() != info.getType()) {
				defFlow = R.drawable.flow_blue00; //蓝色
			}
		}
		
		/* 流量占比 */
		int percent = info.getPercent();
		// The percent is capped at 100 and then added to the base resource id, so 37 percent
		// yields the id 37 past the base. A negative percent leaves the base id unchanged.
		if (percent > 100) {
			percent = 100;
		}
		
		if (percent >= 0 && percent != -1) {
			defFlow += percent;
		}
		return defFlow;
	}
	
	public abstract WarningLevel getFlowStyle(com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection sumTraffic);
	
	/**
	 * 主界面有流量状态
	 */
	public abstract com.sydarix.businesslogicproject.bean.StatusInfo getTrafficStatus();
	
	/**
	 * 主界面无流量状态
	 * @param warningInfo 欠费信息
	 */
	public abstract com.sydarix.businesslogicproject.bean.StatusInfo getArrearsStatus(com.sydarix.storetraffic.bean.ArrearsInfo warningInfo);

	/**
	 * 主界面无流量状态(未欠费)
	 */
	public abstract com.sydarix.businesslogicproject.bean.StatusInfo getNoTrafficStatus();
	
	/**
	 * 标签文案
	 * @param info
	 */
	public abstract String getLabelText(com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection info);//剩余流量标签文案

	/**
	 * 详情文案
	 * @param info
	 */
	public abstract String getDetailText(com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection info);//剩余流量详情文案

	/**
	 * 话费余额不足提醒, 无需提醒时为null
	 */
	public abstract com.sydarix.businesslogicproject.bean.StatusInfo getBalanceWarning();

	/**
	 * 锁屏期间流量提醒, 无需提醒时为null
	 * @param snapshot 锁屏时段的流量
	 */
	public abstract com.sydarix.businesslogicproject.bean.StatusInfo getLockedNotice(com.sydarix.storetraffic.bean.TrafficSnapshot snapshot);
}
