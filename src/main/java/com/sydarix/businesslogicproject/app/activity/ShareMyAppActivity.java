/*
 * Shows the user's stored referral code and sets one ShareClickListener on the share and confirm
 * buttons, which sends the code to a picked app or confirms a typed inviter code. A SpreadTask
 * started here loads the data. showSpread fills the toast, the user's rank line and both lists
 * from a result, rebuilding every view it fills each time.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.SpreadRecord;
import com.sydarix.util.PropertyStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 管家分享: shares the app with the user's referral code, confirms who invited the user, and shows
 * the user's invitees and the referral ranking.
 */
public class ShareMyAppActivity extends Activity {
	String spreadCode;
	EditText invitationEdit;
	TextView myRankText;
	ListView spreadList;
	ListView rankList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_my_app);
		// With no code stored, the label shows with nothing after it.
		spreadCode = PropertyStore.getString(this, "property_name", "spread_code", "");
		((TextView) findViewById(R.id.spread_code)).setText("我的推荐码：" + spreadCode);
		invitationEdit = (EditText) findViewById(R.id.invitation);
		myRankText = (TextView) findViewById(R.id.my_rank);
		spreadList = (ListView) findViewById(R.id.spread_list);
		rankList = (ListView) findViewById(R.id.rank_list);
		ShareClickListener listener = new ShareClickListener(this);
		findViewById(R.id.share).setOnClickListener(listener);
		findViewById(R.id.confirm).setOnClickListener(listener);
		// This first load passes a null inviter code, while the confirm button passes the trimmed
		// typed code.
		new SpreadTask(this, null).execute();
	}

	void showSpread(String message, List<SpreadRecord> records, List<SpreadRecord> ranks, SpreadRecord myRank) {
		// A null message shows no toast, so a load that only fills the lists stays quiet.
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		if (myRank != null) {
			// A rank of 0 or below counts as unranked. With rank 3, 5 invited and 2 successful the
			// line reads 我的排名：第3名，推荐5人，成功2人.
			myRankText.setText((myRank.getRankNo() > 0 ? "我的排名：第" + myRank.getRankNo() + "名" : "我的排名：暂无")
					+ "，推荐" + myRank.getSpreadNum() + "人，成功" + myRank.getSucessNum() + "人");
		}
		List<String> rows = new ArrayList<String>();
		if (records != null) {
			for (SpreadRecord record : records) {
				rows.add(record.getPhoneNo() + "  " + record.getSpreadTime());
			}
		}
		// A new adapter is set on each call, so a null list clears the view instead of keeping old
		// rows.
		spreadList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		// A fresh list is needed because the first adapter still holds the previous one as its
		// rows.
		rows = new ArrayList<String>();
		if (ranks != null) {
			for (SpreadRecord rank : ranks) {
				rows.add("第" + rank.getRankNo() + "名  " + rank.getUserTel() + "  推荐" + rank.getSpreadNum() + "人");
			}
		}
		rankList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
