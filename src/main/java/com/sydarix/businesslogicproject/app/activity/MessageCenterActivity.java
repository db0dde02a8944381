/*
 * Message list screen: onCreate reads every stored NotificationItem from NotificationCenter once.
 * Each item becomes a title line, made of the title and the time joined by two spaces, and a
 * content line, bound to the platform's two-line layout. The list is built only in onCreate, so a
 * message stored while the screen is open appears only after the screen is created again.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sydarix.businesslogicproject.R;
import com.sydarix.storetraffic.bean.NotificationItem;
import com.sydarix.storetraffic.manager.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心: the messages stored by the sign-in and the top-up notice, newest first.
 */
public class MessageCenterActivity extends Activity {
	ListView messageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center);
		messageList = (ListView) findViewById(R.id.message_list);
		// This view replaces the list whenever NotificationCenter returns no items.
		messageList.setEmptyView(findViewById(R.id.message_empty));
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (NotificationItem item : NotificationCenter.getInstance(getApplicationContext()).getAll()) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("title", item.getTitle() + "  " + item.getTime());
			row.put("content", item.getContent());
			rows.add(row);
		}
		messageList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "title", "content" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
