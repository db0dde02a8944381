package com.sydarix.businesslogicproject.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.fragment.DragSortFragment;

/**
 * 导航配置: the search-bar sites to show and their order, and a blank page to open an address.
 */
public class UserManagementActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_management);
		findViewById(R.id.add_url).setOnClickListener(new OpenUrlClickListener(this));
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.site_list, DragSortFragment.newInstance()).commit();
		}
	}
}
