/*
 * Plain mutable holder: each private field has a getter and setter, and groupId is a public field
 * used directly. Nothing in the class checks values or ties fields together, so the caller decides
 * which of the two field groups it fills and reads.
 */
package com.sydarix.storetraffic.bean;

/**
 * Two records under one name. A product of the traffic shop (table trafficProduct): productId is
 * the product code, trafficSize its traffic in MB, orderFlag 1 when ordered, categoryName the name
 * of its type. A traffic sample of the sampler: type 0 a normal sample, 1 a reset, with the bytes
 * used and the counter at its start.
 */
public final class TrafficRecord {
	/**
	 * Public with no accessor, unlike every other field, so it is read and written directly.
	 */
	public int groupId;
	/**
	 * Ints start at 0, so a sample whose type was never set reads as a normal sample.
	 */
	private int type;
	private String productId;
	private int is4g;
	/**
	 * Held as text, so any numeric use needs parsing and has to handle text that is not a number.
	 */
	private String trafficSize;
	private String name;
	private String price;
	private String expTime;
	private String description;
	/**
	 * Starts at 0, so a product whose flag was never set reads as not ordered.
	 */
	private int orderFlag;
	private String orderWay;
	private int repeated;
	private String groupName;
	private String hotLevel;
	private int scope;
	/**
	 * Held as text; compared as text, "10" sorts before "2".
	 */
	private String sequence;
	private String categoryName;
	private String releaseDate;
	private String period;
	/**
	 * Longs, so byte counts beyond the int range fit; both start at 0 until set.
	 */
	private long usedBytes;
	private long startBytes;

	public final int getType() {
		return this.type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getProductId() {
		return this.productId;
	}

	public final void setProductId(String productId) {
		this.productId = productId;
	}

	public final int getIs4g() {
		return this.is4g;
	}

	public final void setIs4g(int is4g) {
		this.is4g = is4g;
	}

	public final String getTrafficSize() {
		return this.trafficSize;
	}

	public final void setTrafficSize(String trafficSize) {
		this.trafficSize = trafficSize;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPrice() {
		return this.price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getExpTime() {
		return this.expTime;
	}

	public final void setExpTime(String expTime) {
		this.expTime = expTime;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final int getOrderFlag() {
		return this.orderFlag;
	}

	public final void setOrderFlag(int orderFlag) {
		this.orderFlag = orderFlag;
	}

	public final String getOrderWay() {
		return this.orderWay;
	}

	public final void setOrderWay(String orderWay) {
		this.orderWay = orderWay;
	}

	public final int getRepeated() {
		return this.repeated;
	}

	public final void setRepeated(int repeated) {
		this.repeated = repeated;
	}

	public final String getGroupName() {
		return this.groupName;
	}

	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public final String getHotLevel() {
		return this.hotLevel;
	}

	public final void setHotLevel(String hotLevel) {
		this.hotLevel = hotLevel;
	}

	public final int getScope() {
		return this.scope;
	}

	public final void setScope(int scope) {
		this.scope = scope;
	}

	public final String getSequence() {
		return this.sequence;
	}

	public final void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public final String getCategoryName() {
		return this.categoryName;
	}

	public final void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public final String getReleaseDate() {
		return this.releaseDate;
	}

	public final void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public final String getPeriod() {
		return this.period;
	}

	public final void setPeriod(String period) {
		this.period = period;
	}

	public final long getUsedBytes() {
		return this.usedBytes;
	}

	public final void setUsedBytes(long usedBytes) {
		this.usedBytes = usedBytes;
	}

	public final long getStartBytes() {
		return this.startBytes;
	}

	public final void setStartBytes(long startBytes) {
		this.startBytes = startBytes;
	}
}
