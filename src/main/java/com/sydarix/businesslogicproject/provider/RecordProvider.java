/*
 * Supplies problem records through one shared RecordProviderImpl created from the first context.
 * Each getInstance call refreshes the static sStorage with the ProblemRepository for the given
 * context. getRecords, implemented by the subclass, declares network, JSON and service exceptions
 * that callers must handle.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.businesslogicproject.net.exception.ServiceException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;

public abstract class RecordProvider {

	protected Context context;
	private static RecordProvider sInstance;
	protected static com.sydarix.businesslogicproject.dao.ProblemRepository sStorage;
	
	protected RecordProvider(Context ctx) {
		this.context = ctx;
	}
	public static RecordProvider getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new RecordProviderImpl(ctx);
		}
		sStorage = com.sydarix.businesslogicproject.dao.ProblemRepository.getInstance(ctx);
		return sInstance;
	}
	
	/**
	 * get problem records
	 * @throws SocketTimeoutException
	 * @throws SocketException
	 * @throws Exception
	 * @throws JSONException
	 * @throws ServiceException
	 */
	public abstract ArrayList<com.sydarix.businesslogicproject.bean.ProblemItem> getRecords() throws SocketTimeoutException, SocketException, Exception, JSONException, ServiceException;
}
