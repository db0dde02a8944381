/*
 * Feedback screen: it holds the text field and the submit button that FeedbackSubmitClickListener
 * and FeedbackSubmitTask read and enable again. The listener starts the submission, and the task
 * closes the screen only on a non-empty reply.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.sydarix.businesslogicproject.R;

/**
 * 意见反馈: the text is sent to the server, whose reply is shown.
 */
public class MoreFeedBackActivity extends Activity {
	EditText contentEdit;
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_feedback);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		submitButton = (Button) findViewById(R.id.feedback_submit);
		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
	}
}
