/*
 * Runs the share screen's network calls off the main thread. doInBackground may first confirm the
 * invitation and turn the reply into a message, then stores the three loads in fields.
 * onPostExecute passes the message and those fields to showSpread.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.sydarix.businesslogicproject.bean.SpreadRecord;
import com.sydarix.businesslogicproject.dao.DataSyncUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Confirms the invitation when one is given, then loads the invitees, the ranking and the user's
 * own rank; the result is shown on the share screen.
 */
final class SpreadTask extends AsyncTask<Void, Void, String> {
	final ShareMyAppActivity activity;
	private final String invitation;
	private ArrayList<SpreadRecord> records;
	private ArrayList<SpreadRecord> ranks;
	private SpreadRecord myRank;

	SpreadTask(ShareMyAppActivity activity, String invitation) {
		this.activity = activity;
		this.invitation = invitation;
	}

	@Override
	protected String doInBackground(Void... params) {
		Context context = activity.getApplicationContext();
		// Stays null when no invitation was given, so showSpread then gets a null message.
		String message = null;
		if (invitation != null) {
			String[] datas = DataSyncUtil.confirmSpreadRelation(context, invitation);
			if (datas == null) {
				message = "网络不给力啊，稍后再试试！";
			} else {
				// The array must hold at least three entries. datas[2] is the default message;
				// when datas[1] is "1" it is parsed as JSON and its "message" field is used, and a
				// failed parse keeps the raw datas[2].
				message = datas[2];
				try {
					message = "1".equals(datas[1]) ? new JSONObject(datas[2]).getString("message") : message;
				} catch (JSONException e) {
				}
			}
		}
		// These loads run even when confirmation failed, so the lists can still show alongside the
		// error text.
		records = DataSyncUtil.getSpreadRecords(context, 0, 50);
		ranks = DataSyncUtil.getSpreadRanks(context, 0, 10);
		myRank = DataSyncUtil.getMyRank(context);
		return message;
	}

	@Override
	protected void onPostExecute(String message) {
		activity.showSpread(message, records, ranks, myRank);
	}
}
