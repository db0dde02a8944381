/*
 * Only shows the agreement layout and holds no logic, so changing the text needs only the layout
 * or its string.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sydarix.businesslogicproject.R;

/**
 * 用户协议: the text is the string agreement_text.
 */
public class AgreementActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
	}
}
