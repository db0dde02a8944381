/*
 * Builds the traffic-package screen: a chart fragment sits at the top, and one paged section per
 * package category goes into a scrolling container below it. onCreate inflates the layout, adds
 * the chart fragment and sets up the title-bar buttons. It also hands loading to
 * LoadOrdersRunnable through AppUtils.execute, with a handler bound to this activity. showPackages
 * takes a list of TrafficRecord items and splits it into pages of columnsPerPage grid cells. Each
 * page gets its own item-click listener carrying the same region and index.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.PackagePagerAdapter;
import com.sydarix.businesslogicproject.app.fragment.OrderChartFragment;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.businesslogicproject.app.view.PackageGridAdapter;
import com.sydarix.businesslogicproject.app.view.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.common.AccountManager;
import com.sydarix.businesslogicproject.dao.TrafficRecordStore;
import com.sydarix.storetraffic.bean.TrafficRecord;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderTrafficCenter extends FragmentActivity{

	OrderChartFragment chartFragment;
	private TitleBarViewForTwoButton titleBar;
	LinearLayout container;
	private ScrollView scrollView;
	/**
	 * Number of packages on one page of a category section. It sets both the page count and the
	 * sublist bounds in showPackages.
	 */
	private int columnsPerPage=3;
	TrafficRecordStore trafficManager;
	/**
	 * Handler bound to this activity, created with the instance so it exists before onCreate
	 * starts the loader.
	 */
	Handler handler=new OrderTrafficHandler(this);
	String phone; 
	private FragmentManager fragmentManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_traffic_center);
		chartFragment=OrderChartFragment.newInstance("order");
		titleBar=(TitleBarViewForTwoButton)findViewById(R.id.relativeTitleBar);
		container=(LinearLayout)findViewById(R.id.container);
		scrollView=(ScrollView)findViewById(R.id.scroll);
		phone=AccountManager.getInstance(getApplicationContext()).getPhoneNumber();
		if (fragmentManager==null) {
			fragmentManager=getSupportFragmentManager();
		}
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.add(R.id.chart, chartFragment);
		transaction.commit();
		trafficManager=TrafficRecordStore.getInstance(getApplicationContext());
		// Loading goes through AppUtils.execute rather than running inline, so the results come
		// back separately from onCreate.
		AppUtils.execute(new LoadOrdersRunnable(this));
		// Read-modify-write of a stored visit counter: missing reads as 0, so the first visit
		// stores 1.
		PropertyStore.putInt(getApplicationContext(), "property_name", "ordertrafficcenter_enter_count", PropertyStore.getInt(getApplicationContext(), "property_name", "ordertrafficcenter_enter_count", 0)+1);
		titleBar.setLeftButtonListener(new FinishClickListener(this));
		titleBar.setRightButtonListener(new OrderClickListener(this));
		MobclickAgent.onEvent(getApplication(),"OrderTrafficCenter");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderTrafficCenter");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderTrafficCenter");
		MobclickAgent.onPause(this);
	}
	/**
	 * A null or empty list adds nothing. Otherwise each call appends one new section to the
	 * container, so calling it once per category stacks the sections in call order.
	 */
	public final void showPackages(final List<TrafficRecord> list,final int region,final int index){
		if (list!=null&&list.size()>0) {
			// Ceiling division. For example, 7 records give (7-1)/3+1 = 3 pages, holding records
			// [0,3), [3,6) and [6,7).
			int pages=(list.size()-1)/columnsPerPage+1;
			List<View> items=new ArrayList<View>();
			View view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.traffic_product_item, null);
			GridView gridView;
			((TextView)view.findViewById(R.id.title)).setText((list.get(0).getCategoryName()));
			// Each section is one fifth of the screen height tall.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getScreenHeight(this)/5);
			final View rightButton=view.findViewById(R.id.rightButton);
			final View leftButton=view.findViewById(R.id.leftButton);
			// The next-page arrow appears only when there is more than one page. The previous
			// arrow keeps its layout default until PagerIndicatorListener reacts to paging.
			if (pages>1) {
				rightButton.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < pages; i++) {
				View child=LayoutInflater.from(getApplicationContext()).inflate(R.layout.traffic_package_gridview, null);
				gridView=(GridView)child.findViewById(R.id.traffic_package_gridview);
				// The last page takes whatever remains, which can be fewer than columnsPerPage
				// records. The other pages take exactly columnsPerPage.
				if (i>=pages-1) {
					gridView.setAdapter(new PackageGridAdapter(this, list.subList(i*columnsPerPage, list.size()),region,index,gridView));
					bindGrid(gridView,list.subList(i*columnsPerPage, list.size()),index);
					
				}else{
					gridView.setAdapter(new PackageGridAdapter(this, list.subList(i*columnsPerPage, (i+1)*columnsPerPage),region,index,gridView));
					bindGrid(gridView,list.subList(i*columnsPerPage, (i+1)*columnsPerPage),index);
				}
				items.add(child);
			}
			PackagePagerAdapter adapter=new PackagePagerAdapter(items);
			MyViewPager viewpager=(MyViewPager)view.findViewById(R.id.viewPager);
			viewpager.setAdapter(adapter);
			PagerIndicatorListener pagerListener=new PagerIndicatorListener(this, adapter, leftButton, rightButton);
			viewpager.setOnPageChangeListener(pagerListener);
			container.addView(view,params);
			rightButton.setOnClickListener(new NextPageClickListener(this,viewpager));
			leftButton.setOnClickListener(new PreviousPageClickListener(this,viewpager));
			
		}
	}
	/**
	 * The click listener gets the same sublist as the adapter, so a grid position maps to the
	 * right record.
	 */
	private void bindGrid(final GridView gridView,final List<TrafficRecord>items,final int index){
		gridView.setOnItemClickListener(new PackageItemClickListener(this, items,index));
	}

}
