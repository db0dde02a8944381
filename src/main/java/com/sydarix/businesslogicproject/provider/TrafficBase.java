/*
 * Turns the stored package records for the saved phone number into remaining-traffic objects and
 * combines them for display. refreshData reads the province, idle, country and total records from
 * PackageStore. It stores each one as a TrafficInfoAfterCorrection or, when the record isFixed, as
 * an EmptyTrafficInfo. getRemainingTraffic, getSumTraffic, getTrafficList and getTrafficItems then
 * read those fields, choosing packages by the LocationMonitor area (0 inside the province, 1
 * outside) and by sIdleTime, which getInstance re-reads. Directional and roaming items come from
 * TrafficDataProvider codes "9" and "10", and the two lists are reused fields that are cleared on
 * each call.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppChannel;
import com.sydarix.businesslogicproject.bean.AppChannel.Province;
import com.sydarix.storetraffic.dao.TrafficCounter;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

import java.util.ArrayList;

public abstract class TrafficBase {
	
	protected Context context;

	protected static com.sydarix.businesslogicproject.dao.PackageStore sTrafficStore;
	/**
	 * Idle-period flag, re-read on every getInstance call.
	 */
	protected static boolean sIdleTime;

	private static TrafficBase sInstance;
	/**
	 * Set by refreshData when any of the four packages reports isCorrected. Nothing in this class
	 * clears it, and getSumTraffic refreshes only while it is false.
	 */
	private boolean needsRefresh;
	
	/**
	 * Raw records from PackageStore, replaced by refreshData. When a record's isFixed is true, the
	 * matching display field below gets an EmptyTrafficInfo.
	 */
	protected com.sydarix.businesslogicproject.bean.TrafficInfo idlePackageRecord = new com.sydarix.businesslogicproject.bean.DefaultTrafficInfo();
	protected com.sydarix.businesslogicproject.bean.TrafficInfo provinceRecord = new com.sydarix.businesslogicproject.bean.DefaultTrafficInfo();
	protected com.sydarix.businesslogicproject.bean.TrafficInfo countryRecord = new com.sydarix.businesslogicproject.bean.DefaultTrafficInfo();
	protected com.sydarix.businesslogicproject.bean.TrafficInfo totalRecord = new com.sydarix.businesslogicproject.bean.DefaultTrafficInfo();
	
	/**
	 * Display forms of the records. The getters in this class treat isCorrected() true as no
	 * package and skip it.
	 */
	public com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection idlePackage = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();//闲时流量包
	public com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection provinceTraffic = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();//省内流量包
	public com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection countryTraffic = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();//国内流量包
	public com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection totalTraffic = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();//省总流量包
	
	/**
	 * Returned directly by getTrafficList, so a list a caller holds is cleared and refilled by the
	 * next call.
	 */
	private ArrayList<com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection> extraTrafficList = new ArrayList<com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection>();
	
	/**
	 * Reused and returned by getTrafficItems in the same way.
	 */
	ArrayList<com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection> resultList = new ArrayList<com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection>();
	
	protected TrafficBase(Context ctx) {
		this.context = ctx;
		// The static store is reset on each construction, but getInstance constructs only once.
		sTrafficStore = com.sydarix.businesslogicproject.dao.PackageStore.getInstance(ctx);
	}
	
	/**
	 * 获取实例, 并更新是否处在闲时段
	 * @param ctx
	 */
	public static TrafficBase getInstance(Context ctx) {
		// The first call creates TrafficImpl. Every call re-reads the idle period from
		// ConfigProvider.
		if (sInstance == null) {
			sInstance = new TrafficImpl(ctx);
		}
		sIdleTime = ConfigProvider.getInstance(ctx).isIdleTime();
		return sInstance;
	}
	
	/**
	 * 刷新流量数据
	 */
	public void refreshData() {
		// Records are looked up by the number saved under the netmonitor property name, with an
		// empty default when none is saved.
		String phoneNum = PropertyStore.getString(
				context,
				context.getString(R.string.netmonitor), "phoneNum", "");
		provinceRecord = sTrafficStore
				.findProvincePackage(phoneNum);
		// All four packages follow the same rule: a fixed record gives an EmptyTrafficInfo,
		// otherwise the totals, used amount, name and update time are copied in, plus a region
		// type for every package except the total.
		if (provinceRecord.isFixed()) {
			provinceTraffic = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();
		} else {
			provinceTraffic = new com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection();
			provinceTraffic.setAllUse(Float.valueOf(provinceRecord
					.getAllUse()));
			provinceTraffic.setHasUse(Float.valueOf(provinceRecord
					.getHasUse()));
			provinceTraffic.setName("省内流量");
			provinceTraffic.setUpdateTime(provinceRecord.getUpdateDate());
			provinceTraffic
					.setType(com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection.Region.PROVINCE);
		}

		idlePackageRecord = sTrafficStore.findIdlePackage(phoneNum);
		if (!idlePackageRecord.isFixed()) {
			idlePackage = new com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection();
			idlePackage.setAllUse(Float.valueOf(idlePackageRecord
					.getAllUse()));
			idlePackage.setHasUse(Float.valueOf(idlePackageRecord
					.getHasUse()));
			// The idle package's name comes from configuration rather than a fixed string.
			String trafficDetailName = ConfigProvider.getInstance(context).getConfigValue(com.sydarix.businesslogicproject.bean.ConfigKey.IDLE_TRAFFIC_NAME_OF_DETAIL);
			idlePackage.setName(trafficDetailName);
			idlePackage.setUpdateTime(idlePackageRecord.getUpdateDate());
			idlePackage
					.setType(com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection.Region.SYWPACKAGE);
		} else {
			idlePackage = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();
		}

		countryRecord = sTrafficStore
				.findCountryPackage(phoneNum);
		if (countryRecord.isFixed()) {
			countryTraffic = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();
		} else {
			countryTraffic = new com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection();
			countryTraffic.setAllUse(Float.valueOf(countryRecord
					.getAllUse()));
			countryTraffic.setHasUse(Float.valueOf(countryRecord
					.getHasUse()));
			countryTraffic.setName("国内流量");
			countryTraffic.setUpdateTime(countryRecord.getUpdateDate());
			countryTraffic
					.setType(com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection.Region.COUNTRY);
		}

		totalRecord = sTrafficStore.findTotal(phoneNum);
		if (totalRecord.isFixed()) {
			totalTraffic = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();
		} else {
			totalTraffic = new com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection();
			totalTraffic.setAllUse(Float.valueOf(totalRecord.getAllUse()));
			totalTraffic.setHasUse(Float.valueOf(totalRecord.getHasUse()));
			totalTraffic.setName("总量");
			totalTraffic.setUpdateTime(totalRecord.getUpdateDate());
		}

		// Example: if only idlePackage reports isCorrected, the condition is true, so needsRefresh
		// becomes true and later getSumTraffic calls use the fields as they stand.
		if (!(totalTraffic.isCorrected()
				&& provinceTraffic.isCorrected()
				&& countryTraffic.isCorrected() && idlePackage.isCorrected())) {
			needsRefresh = true;
		}
	}
	
	/**
	 * 返回剩余流量
	 * @param noIdle 为true时不返回闲时流量包
	 */
	public final com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection getRemainingTraffic(boolean noIdle) {
		com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection traffic = null;
		// Area 1 (outside the province) uses the country package alone, and any area other than 0
		// or 1 gives an empty result.
		if (LocationMonitor.getInstance(context).getArea() == 1) {
			traffic = countryTraffic;
		} else if (LocationMonitor.getInstance(context).getArea() == 0) {
			// The idle package is chosen only when it is present, the idle period is on, and
			// noIdle is false.
			if (!idlePackage.isCorrected() && sIdleTime && !noIdle) {
				traffic = idlePackage;
			} else {
				// Example: country allUse 1000, hasUse 200 plus province allUse 500, hasUse 100
				// give allUse 1500, hasUse 300. The added instrument is the sum of each package's
				// instrument minus its used amount.
				if (provinceTraffic.isCorrected() && countryTraffic.isCorrected()) {
					return new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();
				}
				traffic = new com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection();
				traffic.setAllUse(countryTraffic.getAllUse()
						+ provinceTraffic.getAllUse());
				traffic.setHasUse(countryTraffic.getHasUse()
						+ provinceTraffic.getHasUse());
				traffic.addInstrument(countryTraffic.getInstrument()
						- countryTraffic.getHasUse() + provinceTraffic.getInstrument()
						- provinceTraffic.getHasUse());
				// The region is PROVINCE while the province instrument is below its allUse,
				// otherwise COUNTRY.
				if (provinceTraffic.getInstrument() < provinceTraffic.getAllUse()) {
					traffic.setType(com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection.Region.PROVINCE);
				} else {
					traffic.setType(com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection.Region.COUNTRY);
				}
			}
		} else {
			return new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();
		}

		return traffic;
	}
	
	/**
	 * 计算总的剩余流量
	 * 国内流量包 + 省内流量包 + 闲时流量包(处在闲时段时), 省内和闲时流量包只在省内时累加
	 * @return 流量剩余量信息
	 */
	public final com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection getSumTraffic() {
		// May replace all four package fields through refreshData before anything is summed.
		if (!needsRefresh) refreshData();
		
		com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection allTraffic = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();
		
		// Country counts in every area, while idle (during the idle period only) and province
		// count only in area 0. Unlike getRemainingTraffic, there is no noIdle switch here.
		if (!countryRecord.isFixed()) {
			// When the running result reports isCorrected, it is swapped for a new
			// TrafficInfoAfterCorrection before merging, so the EmptyTrafficInfo placeholder is
			// never passed to mergeTraffic. If nothing is merged, the placeholder itself is
			// returned.
			if (allTraffic.isCorrected()) allTraffic = new com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection();
			mergeTraffic(allTraffic, countryTraffic);
		}
		
		if (LocationMonitor.getInstance(this.context).getArea() == 0) {
			if (!idlePackage.isCorrected() && sIdleTime) {
				if (allTraffic.isCorrected()) allTraffic = new com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection();
				mergeTraffic(allTraffic, idlePackage);
			}
			if (!provinceTraffic.isCorrected()) {
				if (allTraffic.isCorrected()) allTraffic = new com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection();
				mergeTraffic(allTraffic, provinceTraffic);
			}
		}
		
		return allTraffic;
	}
	
	/**
	 * 合并两个流量
	 * @param target 目标流量
	 * @param source 被合并的流量
	 */
	private static void mergeTraffic(
			com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection target,
			com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection source) {
		// Mutates target in place, adding source's totals and its remaining amount (instrument
		// minus used).
		target.setAllUse(target.getAllUse()
				+ source.getAllUse());
		// Example: a target with allUse 1000, hasUse 200 merged with a source of allUse 500,
		// hasUse 100 becomes allUse 1500, hasUse 300 and keeps the target's type.
		target.setHasUse(target.getHasUse()
				+ source.getHasUse());
		target.setType(target.getType());
		target.addInstrument(source.getInstrument()
				- source.getHasUse());
	}
	
	/**
	 * 获取流量列表
	 * @param withDirectional 为true时追加定向流量
	 */
	public final ArrayList<com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection> getTrafficList(boolean withDirectional) {
		// The order is country, then idle (area 0 and idle period only), then province (area 0),
		// then directional when withDirectional is true. Unlike getSumTraffic, no refresh happens
		// here.
		extraTrafficList.clear();
		if (!countryTraffic.isCorrected()) extraTrafficList.add(countryTraffic);
		if (LocationMonitor.getInstance(this.context).getArea() == 0) {
			if (!idlePackage.isCorrected() && sIdleTime) extraTrafficList.add(idlePackage);
			if (!provinceTraffic.isCorrected()) extraTrafficList.add(provinceTraffic);
		}
		if (withDirectional) {
			com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection directionalTraffic = getDirectionalTraffic();
			if (!directionalTraffic.isCorrected()) extraTrafficList.add(directionalTraffic);
		}
		return extraTrafficList;
	}
	
	/**
	 * 获取总量、国内、省内、闲时、定向、漫游等流量列表
	 */
	public final ArrayList<com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection> getTrafficItems() {
		// Lists every present package regardless of area or idle period, in the order total
		// (Shanxi only), country, province, idle, directional, roaming (Shanxi only).
		resultList.clear();
		
		/* 陕西总量 */
		if (AppChannel.getProvince(context.getPackageName()) == Province.SHAN_XI) {
			if (!totalTraffic.isCorrected()) {
				resultList.add(totalTraffic);
			}
		}
		
		if (!countryTraffic.isCorrected()) { //国内流量包
			resultList.add(countryTraffic);
		}
		if (!provinceTraffic.isCorrected()) { //省内流量包
			resultList.add(provinceTraffic);
		}
		if (!idlePackage.isCorrected()) { //闲时流量包
			resultList.add(idlePackage);
		}
		com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection directionalTraffic = getDirectionalTraffic();
		if (!directionalTraffic.isCorrected()) { //定向流量包
			resultList.add(directionalTraffic);
		}
		
		/* 陕西漫游 */
		if (AppChannel.getProvince(context.getPackageName()) == Province.SHAN_XI) {
			com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection roamingTraffic = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();
			// The roaming item gets no region type or update time, unlike the directional one.
			com.sydarix.businesslogicproject.bean.TrafficInfo roamingRecord = TrafficDataProvider.getInstance(context).getRecord("10");
			if (!roamingRecord.isFixed()) {
				roamingTraffic = new com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection();
				roamingTraffic.setAllUse(Float.valueOf(roamingRecord.getAllUse()));
				roamingTraffic.setHasUse(Float.valueOf(roamingRecord.getHasUse()));
				roamingTraffic.setName("漫游流量");
				resultList.add(roamingTraffic);
			}
		}
		
		return resultList;
	}
	
	/**
	 * 获取定向流量
	 */
	public final com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection getDirectionalTraffic() {
		com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection traffic = new com.sydarix.businesslogicproject.bean.EmptyTrafficInfo();
		// Built fresh on each call from TrafficDataProvider's record for code "9", or an empty
		// placeholder when that record isFixed.
		com.sydarix.businesslogicproject.bean.TrafficInfo directionalRecord = TrafficDataProvider.getInstance(context).getRecord("9");
		if (!directionalRecord.isFixed()) {
			traffic = new com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection();
			traffic.setAllUse(Float.valueOf(directionalRecord.getAllUse()));
			traffic.setHasUse(Float.valueOf(directionalRecord.getHasUse()));
			traffic.setName("定向流量");
			traffic.setType(com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection.Region.DIAN_XIANG);
		}
		return traffic;
	}
	
	/**
	 * 获取已用流量(MB), 优先按国内流量包的更新时间, 否则按省内流量包
	 */
	protected final float getUsedMb() {
		// Counts the bytes used since the country record's update date, falling back to the
		// province record; when both are fixed the result is 0. Example: 5,242,880 bytes / 1024 /
		// 1024 = 5 MB before AppUtils.round.
		com.sydarix.businesslogicproject.bean.TrafficInfo record = countryRecord.isFixed() ? provinceRecord : countryRecord;
		if (record.isFixed()) return 0.0f;
		return Float.valueOf(AppUtils.round(
				TrafficCounter.getInstance(this.context).getUsedBytes(record.getUpdateDate()) * 1.0f / 1024 / 1024
		));
	}
	
	/**
	 * 获取已用流量(MB), 区分是否有闲时流量包
	 * @param isEffective
	 */
	protected final float getUsedMbByMode(boolean isEffective) {
		com.sydarix.businesslogicproject.bean.TrafficInfo record = countryRecord.isFixed() ? provinceRecord : countryRecord;
		if (record.isFixed()) return 0.0f;
		// The first flag tells the counter whether an idle package is present. The same record
		// choice and byte-to-MB conversion as in getUsedMb apply.
		return Float.valueOf(AppUtils.round(
				TrafficCounter.getInstance(context).getUsedBytesByMode(!idlePackage.isCorrected(), isEffective, record.getUpdateDate())
						* 1.0f / 1024 / 1024
		));
	}
	
	/**
	 * 更新流量数据
	 */
	public abstract void saveRecord(com.sydarix.storetraffic.bean.TrafficRecord info);
}
