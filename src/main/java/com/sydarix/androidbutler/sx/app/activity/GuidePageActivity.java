/*
 * Starts HzydService with the interface_update extra, then shows three guide images in a
 * MyViewPager. The enter button normally uses GuideEnterClickListener, which records the version
 * and moves on. When the launching intent's about extra equals about, GuideSkipClickListener
 * replaces it and only finishes, and fromPage lets GuidePageChangeListener finish the guide during
 * a drag. Meanwhile a PageDataLoader thread seeds the default website data.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.app.adapter.PackagePagerAdapter;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 新手引导页面
 */
public class GuidePageActivity extends Activity {

	private MyViewPager viewPager;
	private ArrayList<View> pageViews;

	/**
	 * The launching intent's about extra; GuidePageChangeListener reads it, and it is null when
	 * the guide is opened without that extra.
	 */
	String fromPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page_activity);
		Intent intent = new Intent(this, HzydService.class);
		intent.putExtra("interface_update", true);
		startService(intent);

		viewPager = (MyViewPager) findViewById(R.id.viewPager);
		/* 初始化数据及控件 */
		pageViews = new ArrayList<View>();

		View imgOne = createPageView(R.drawable.ydy1);
		View imgTwo = createPageView(R.drawable.ydy2);
		View imgThree = createPageView(R.drawable.ydy3);

		pageViews.add(imgOne);
		pageViews.add(imgTwo);
		pageViews.add(imgThree);

		View view = findViewById(R.id.enter);// 进入应用的按钮
		view.setOnClickListener(new GuideEnterClickListener(this));

		// 从关于页面进入时，点击按钮直接返回
		fromPage = getIntent().getStringExtra("about");
		if ("about".equals(fromPage)) {
			// Replaces the listener set above, so from the about page the button returns without
			// recording the version or navigating on.
			view.setOnClickListener(new GuideSkipClickListener(this));
		}

		viewPager.setAdapter(new PackagePagerAdapter(pageViews));
		// 设置页面滑动时改变事件
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		new Thread(new PageDataLoader(this)).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GuidePageActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GuidePageActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 创建页面图片
	 * 
	 * @param resID 图片资源id
	 * @return 创建的View
	 */
	private View createPageView(int resID) {
		// Each page is a fresh view inflated from image_view with a null parent, with the given
		// image set as its background.
		View imageView = LayoutInflater.from(this).inflate(R.layout.image_view, null);
		imageView.setBackgroundResource(resID);
		return imageView;
	}

	/**
	 * 启动欢迎页面并结束引导页。
	 */
	final void startWelcome() {
		Intent intent = new Intent();
		intent.setAction(getPackageName() + ".WelcomeActivity");
		// NEW_TASK together with CLEAR_TASK removes the existing task stack, so back from the
		// welcome screen does not return to the guide.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

}
