/*
 * Loads the help entries from RecordProvider in the background. Any exception turns into null,
 * which onPostExecute reports with a network toast; any other result goes to
 * HelpActivity.showProblems.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.sydarix.businesslogicproject.bean.ProblemItem;
import com.sydarix.businesslogicproject.provider.RecordProvider;

import java.util.ArrayList;

/**
 * Loads the problem list from the server; a failure is told by a toast.
 */
final class HelpLoadTask extends AsyncTask<Void, Void, ArrayList<ProblemItem>> {
	final HelpActivity activity;

	HelpLoadTask(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<ProblemItem> doInBackground(Void... params) {
		try {
			return RecordProvider.getInstance(activity.getApplicationContext()).getRecords();
		} catch (Exception e) {
			// Null is the only failure signal. A list the provider returns empty still reaches
			// showProblems and produces an empty list, not a toast.
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList<ProblemItem> problems) {
		if (problems == null) {
			Toast.makeText(activity, "网络不给力啊，稍后再试试！", Toast.LENGTH_SHORT).show();
		} else {
			activity.showProblems(problems);
		}
	}
}
