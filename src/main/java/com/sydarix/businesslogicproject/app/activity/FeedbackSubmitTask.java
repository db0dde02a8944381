package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.sydarix.businesslogicproject.dao.FeedbackService;
import com.sydarix.businesslogicproject.net.exception.ServiceException;

/**
 * Sends the feedback through ComplaintSubmitter. Its reply (an empty text when the server refused
 * the feedback) or the reason of the failure is shown; on success the screen closes.
 */
final class FeedbackSubmitTask extends AsyncTask<String, Void, String> {
	final MoreFeedBackActivity activity;
	private String error;

	FeedbackSubmitTask(MoreFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			return FeedbackService.getInstance(activity.getApplicationContext()).submitComplaint(params[0]);
		} catch (ServiceException e) {
			error = e.getMessage();
		} catch (Exception e) {
			error = "网络不给力啊，稍后再试试！";
		}
		return "";
	}

	@Override
	protected void onPostExecute(String message) {
		activity.submitButton.setEnabled(true);
		if (TextUtils.isEmpty(message)) {
			Toast.makeText(activity, error != null ? error : "反馈提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
