/*
 * Help screen: onCreate inflates the layout and starts a HelpLoadTask, which fetches the problem
 * items in the background and calls showProblems on the UI thread. showProblems turns each item
 * into a question/answer map and binds the maps to the platform's two-line list layout.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ProblemItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助: the questions and answers the server lists.
 */
public class HelpActivity extends Activity {
	ListView problemList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		problemList = (ListView) findViewById(R.id.help_list);
		// The list has no adapter until the task delivers its result; if the load fails, the task
		// shows a toast and the list stays empty.
		new HelpLoadTask(this).execute();
	}

	void showProblems(List<ProblemItem> problems) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (ProblemItem item : problems) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("question", item.getQuestion());
			row.put("answer", item.getAnswer());
			rows.add(row);
		}
		problemList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "question", "answer" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
