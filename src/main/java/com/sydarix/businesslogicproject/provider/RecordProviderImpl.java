/*
 * Returns the problem list held by the shared sStorage unchanged; any exception getProblems throws
 * passes straight to the caller.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.ProblemItem;

import java.util.ArrayList;

/**
 * 问题列表来自服务器
 */
public final class RecordProviderImpl extends RecordProvider {

	protected RecordProviderImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public ArrayList<ProblemItem> getRecords() throws Exception {
		return sStorage.getProblems();
	}
}
