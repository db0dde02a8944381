/*
 * Shows two collapsible sections: a draggable grid of navigation shortcuts from ReminderStore,
 * ending in a configuration tile, and a list of download missions read from the traffic database,
 * with a storage and memory panel. onAttach stores the hosting NavigationActivity, which
 * onCreateView needs before anything else. onCreateView inflates the layout, wires the title and
 * grid listeners, builds both sections and chooses which one starts open. The listener classes in
 * this package read and change the package-private views and the editMode and expanded flags
 * directly, so those fields are shared state.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.util.AppUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.view.MySelfGridView;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.businesslogicproject.common.DownloadManager;
import com.sydarix.businesslogicproject.common.SettingDialog;
import com.sydarix.businesslogicproject.dao.ReminderStore;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NaviDownloadFragment extends Fragment {
	private LayoutInflater inflater;
    ArrayList<NaviItem> naviItems;
    HistoryGridAdapter gridAdapter;
    MySelfGridView historyGrid;
    /**
     * Set by GridLongClickListener and cleared by cancelEdit. HistoryGridAdapter reads it to show
     * delete icons on every tile except the last.
     */
    boolean editMode;
	LinearLayout naviLayout;
	public RelativeLayout memoryLayout;
	NavigationActivity activity;
	LinearLayout gridContainer;
	MyViewPager viewPager;
	LinearLayout downloadList;
	private Handler handler;
	PopupWindow popup;
	private View rootView;
	ListView listView;
	/**
	 * When true, loadDownloads treats the downloads as all completed.
	 */
	public boolean hasDownloads;
	Drawable closeIcon;
	Drawable expandIcon;
	/**
	 * Set by loadDownloads and by both title listeners to track whether the download side, rather
	 * than the grid, is open.
	 */
	public boolean expanded;
	
	public NaviDownloadFragment() {
		super();
		// new Handler() binds to the Looper of the constructing thread, so the fragment must be
		// created on a thread that has one, normally the main thread.
		handler = new Handler();
		hasDownloads = false;
		expanded = false;
	}

	public void setViewPager(MyViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Relies on activity having been set in onAttach; it is not looked up here.
		activity.refreshNavigation();
		// attachToRoot is false because the fragment container adds the returned view itself.
		rootView = inflater.inflate(R.layout.navi_download_fragment, container, false);
		this.inflater = inflater;
		naviLayout = (LinearLayout) rootView.findViewById(R.id.navi_download);
		downloadList = (LinearLayout) naviLayout.findViewById(R.id.download_list);
		memoryLayout = (RelativeLayout) rootView.findViewById(R.id.memory);
		gridContainer = (LinearLayout) rootView.findViewById(R.id.grid_container);
		closeIcon = getResources().getDrawable(R.drawable.expand_to_close);
		expandIcon = getResources().getDrawable(R.drawable.expand_to_up);
		// setCompoundDrawables draws nothing for a drawable without bounds, so both icons get
		// their minimum size here before the title listeners use them.
		closeIcon.setBounds(0, 0, closeIcon.getMinimumWidth(), closeIcon.getMinimumHeight());
		expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
		
		TextView quickNaviTitle = (TextView)  naviLayout.findViewById(R.id.quick_navi);
		TextView downloadTitle = (TextView)naviLayout.findViewById(R.id.download_title);
		quickNaviTitle.setOnClickListener(new QuickNaviClickListener(this));
		downloadTitle.setOnClickListener(new DownloadTitleClickListener(this));
		
        // This same list object is handed to the adapter, and onStart refills it in place.
        naviItems = loadNaviItems();
		historyGrid = (MySelfGridView) naviLayout.findViewById(R.id.history);
		gridAdapter = new HistoryGridAdapter(activity, naviItems);	
        historyGrid.setAdapter(gridAdapter);
        historyGrid.setOnDropListener(new GridDragListener(this)); 
        historyGrid.setOnItemLongClickListener(new GridLongClickListener(this));
        historyGrid.setOnEditModeChangeListener(new GridStateListener(this));
        historyGrid.setOnItemClickListener(new NaviItemClickListener(this));
        
        // Must run after the titles, icons and grid are set up, because it changes their
        // visibility and drawables.
        loadDownloads();
        
		TextView textView = (TextView) memoryLayout.findViewById(R.id.text);
		textView.setText("手机空间：" + "剩余" + AppUtils.getAvailableStorage(activity) + "，共" + AppUtils.getTotalStorage(activity));
		ProgressBar progressBar = (ProgressBar) memoryLayout.findViewById(R.id.progress);
		try {
			// Percent of memory in use, computed in long before dividing: total 4000 and available
			// 1000 give 100 * 3000 / 4000 = 75. A total of 0 throws ArithmeticException, and the
			// bar is set to 100.
			progressBar.setProgress((int) (100L * (AppUtils.getTotalMemory() - AppUtils.getAvailableMemory()) / AppUtils.getTotalMemory()));
		} catch (Exception e) {
			progressBar.setProgress(100);
		}	
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The list the adapter already holds is refilled rather than replaced, then passed to
		// gridAdapter.set.
		if (naviItems != null) {
			naviItems.clear();
			naviItems.addAll(loadNaviItems());
			gridAdapter.set(naviItems);
			// Grid clicks go to NaviItemClickListener, as onCreateView set; it treats the last item
			// as the configuration entry.
			historyGrid.setOnItemClickListener(new NaviItemClickListener(this));
		}
		ProgressBar progressBar = (ProgressBar) memoryLayout.findViewById(R.id.progress);
		long total = AppUtils.getTotalMemory();
		// Unlike onCreateView, a total of 0 skips the update here instead of throwing.
		if (total != 0) {
			progressBar.setProgress((int) (100L * (total - AppUtils.getAvailableMemory()) / total));
		}
	}
	
	/**
	 * For each mission row, inflates a downloader_item view, adds it to downloadList, wires its
	 * click and long-click listeners and registers the mission with DownloadManager under its id.
	 * It then opens one section. Any exception, such as a missing column, is printed and skips the
	 * rows not yet read. The cursor is closed in every case.
	 */
	private void loadDownloads() {
		Cursor cursor = null;
		try {
			cursor = TrafficDatabase.getInstance(activity).rawQuery("select * from " + TrafficDatabase.downloadMissionTable,null);
			while (cursor.moveToNext()) {
				String url = cursor.getString(cursor.getColumnIndex("url"));
				long total = cursor.getLong(cursor.getColumnIndex("total"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String path = cursor.getString(cursor.getColumnIndex("path"));
				
				ViewGroup container = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.downloader_item, null);
				downloadList.addView(container);
				container.setLongClickable(true);
				container.setOnLongClickListener(new DownloadLongClickListener(this, path, total, container, url, id));
				container.setOnClickListener(new DownloadClickListener(this, id));
				DownloadManager.getInstance(activity).addDownload(activity, url, name, total, id, container, false);
			}
			
			// expand is false when DownloadManager reports all tasks completed or hasDownloads is
			// true. In that case the download list and memory panel open and the grid hides.
			// Otherwise the grid opens and the download list closes.
			boolean allCompleted = DownloadManager.getInstance(activity).isAllCompleted() || hasDownloads;
			boolean expand = !allCompleted;
			
			TextView quickNaviTitle = (TextView)  naviLayout.findViewById(R.id.quick_navi);
			TextView downloadTitle = (TextView)naviLayout.findViewById(R.id.download_title);
			
			activity.setDownloadExpanded(!expand);
			expanded = !expand;
			if (!expand) {
				// gridContainer is checked for null here, while the other views are used without a
				// check.
				if (gridContainer != null) {
					gridContainer.setVisibility(View.GONE);
				}
				memoryLayout.setVisibility(View.VISIBLE);
				quickNaviTitle.setCompoundDrawables(null, null, closeIcon, null);
				downloadTitle.setCompoundDrawables(null, null, expandIcon, null);
				downloadList.setVisibility(View.VISIBLE); 
				
				ProgressBar progressBar = (ProgressBar) memoryLayout.findViewById(R.id.progress);
				// A total of 0 throws here after the views have already switched; the outer catch
				// prints the exception.
				progressBar.setProgress((int) (100L * (AppUtils.getTotalMemory() - AppUtils.getAvailableMemory()) / AppUtils.getTotalMemory()));
			} else {
				memoryLayout.setVisibility(View.GONE);
				if (gridContainer != null) {
					gridContainer.setVisibility(View.VISIBLE);
				}
				quickNaviTitle.setCompoundDrawables(null, null, expandIcon, null);
				downloadTitle.setCompoundDrawables(null, null, closeIcon, null);
				downloadList.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Goes on with a task whose file is shorter than totalSize; a task that is already downloading
	 * is left alone. A mission without a task is registered again and started.
	 */
	void resumeDownload(String url, long total, int id, ViewGroup container) {
		DownloadManager.DownloadTask task = DownloadManager.getInstance(getActivity()).getTask(id);
		if (task == null) {
			// The file name is guessed from the URL alone, with no content disposition or MIME
			// type.
			DownloadManager.getInstance(activity).addDownload(activity, url, URLUtil.guessFileName(url, null, null), total, id, container, true);
		} else if (task.file.length() < task.totalSize && !task.downloading) {
			DownloadManager.getInstance(getActivity()).startTask(task);
		}
	}

	/**
	 * Builds a delete prompt titled titles[which]. DeleteConfirmListener does the work on confirm,
	 * and the string it receives decides whether the file is deleted too.
	 */
	void showDeleteDialog(String url, int id, ViewGroup container, String[] titles, int which) {
		SettingDialog dialog = new SettingDialog(getActivity(), SettingDialog.Mode.ENTER_CONTENT);
		dialog.setContent(titles[which], "删除", "取消", "删除");
		dialog.callback = new DeleteConfirmListener(this, id, container, dialog);
	}

	/**
	 * Renaming is offered only when a task exists for the id and its file exists. With no task
	 * nothing happens. With a missing file a toast asks the user to download again. The edit field
	 * starts with the task's current name.
	 */
	void showRenameDialog(String url, long total, int id, ViewGroup container, String[] titles, int which) {
		FragmentActivity fragmentActivity = getActivity();
		DownloadManager.DownloadTask task = DownloadManager.getInstance(fragmentActivity).getTask(id);
		if (task != null) {
			if (!task.file.exists()) {
				Toast.makeText(getActivity(), "源文件不存在,请重新下载", Toast.LENGTH_SHORT).show();
			} else {
				SettingDialog dialog = new SettingDialog(fragmentActivity);
				dialog.setEditContent(titles[which], task.name, "退出", "确定");
				dialog.setCancelListener(new DialogCancelListener(this, dialog));
				dialog.callback = new RenameListener(this, dialog, task, id, fragmentActivity, url, total, container);
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The first activity attached is kept, but refreshNavigation runs on every attach.
		if (this.activity == null) {
			this.activity = (NavigationActivity) activity;
		}
		this.activity.refreshNavigation();
	}
	
	/**
	 * Turns ReminderStore home entries into grid items in store order, colouring them in turn from
	 * COLORS, and always appends a configuration tile. An empty image path loads chinamobile.png
	 * from assets. Any other path loads the asset named by the text after its last slash. A failed
	 * load leaves icon null, and the adapter then loads item.path through ImageLoader.
	 */
	private ArrayList<NaviItem> loadNaviItems() {
        ArrayList<NaviItem> items = new ArrayList<NaviItem>();
        List<com.sydarix.businesslogicproject.bean.NaviItem> all = ReminderStore.getInstance(this.activity).getHomeEntries();
        int i = 0;
        int count = 0;
        int COLORS[] = {0xFFF6C220, 0xFF2B9D2E, 0xFFF6C220, 0xFFF9444D, 0xFFCACACA, 0xFFF9444D, 0xFF13A4E5, 0xFF2B9D2E, 0xFF13A4E5};
        
        for (; i < all.size(); i++) {
        	com.sydarix.businesslogicproject.bean.NaviItem source = all.get(i);        	
	        NaviItem item = new NaviItem();
	        item.id = source.getId();
	        item.title = source.getTitle();
	        item.url = source.getUrl();
	        item.path = source.getImage();
			try {
				String path = source.getImage();
				if (TextUtils.isEmpty(path)) {
					InputStream in = this.activity.getResources().getAssets().open("chinamobile.png");
					item.icon = BitmapFactory.decodeStream(in);
					in.close();
				} else {
					// This inner catch swallows both exceptions and Errors such as
					// OutOfMemoryError while decoding, so one bad image does not stop the loop.
					try {
						InputStream in = this.activity.getResources().getAssets().open(path.substring(path.lastIndexOf("/") + 1));
						item.icon = BitmapFactory.decodeStream(in);
						in.close();
					} catch (Exception e) {
					} catch (Error error) {
					}
				}
			} catch (IOException e) {	
			}
	        // Colours repeat every nine items: the 10th entry has count 9 and gets COLORS[9 % 9] =
	        // COLORS[0]. count always equals i + 1, so the break only fires on the last entry,
	        // where the loop would end anyway.
	        item.color = COLORS[count++ % COLORS.length];
	        items.add(item);
	        if (count == all.size()) {
	        	break;
	        }
        }
        
        // The configuration tile keeps id 0 and a null url; SaveOrderTask skips id 0 when saving
        // the order.
        NaviItem last = new NaviItem();
		try {
			InputStream in = this.activity.getResources().getAssets().open("config.png");
			last.icon = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			
		}
		last.color = COLORS[COLORS.length - 1];
		last.title = "导航配置";
		items.add(last);
        return items;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			handler.removeMessages(1000);
			handler.removeMessages(1001);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (handler != null) {
			// Pending messages are removed before posting, so repeated resumes do not stack
			// copies; both are delivered 4000 ms later.
			handler.removeMessages(1000);
			handler.removeMessages(1001);
		}
		handler.sendEmptyMessageDelayed(1000, 4000);
		handler.sendEmptyMessageDelayed(1001, 4000);	
	}

	public void openNavi(String url) {
		// Falls back to getActivity() while activity is still null.
		if (activity == null) {
			activity = (NavigationActivity) getActivity();
		}
		activity.openUrl(url);
	}
	
	public boolean cancelEdit() {
		// editMode is cleared in every case. Returns true only when the grid was in edit mode.
		editMode = false;
        if (historyGrid.isEditMode()) {
        	historyGrid.stopWobble();
    		historyGrid.stopEditMode();
    		return true;
        }
        return false;
	}
	
	/**
	 * Non-static inner class, so each item holds a reference to the fragment. id 0 marks the
	 * configuration tile.
	 */
	public final class NaviItem {
        String title;
        int id;
        String url;
        private int color;
        private Bitmap icon;
        String path;
    }

	/**
	 * Adapter over a string array: getItem and getItemId both return the position, and the text
	 * shown is names[position].
	 */
	public final class NaviAdapter extends BaseAdapter {

		private String [] names;
		private Context context;  
	  
		public NaviAdapter(Context context, String [] names) {
			this.context = context;
			this.names = names;
		} 
	
		public int getCount() {
			return names.length;
		}
	
		public Object getItem(int position) {
			return position;
		}
	
		public long getItemId(int position) {
			return position;
		}
	
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A view is inflated only when none is recycled; otherwise the holder stored in its
			// tag is reused.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.navi_download_item, null);
				convertView.setTag(viewHolder);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.item);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			viewHolder.textView.setText(names[position]);
			return convertView;
		}
	
		public final class ViewHolder {
			private TextView textView;
		}
	}
	  
	public final class GridItemHolder {
		private ImageView image;
		private TextView text;
		private ImageView deleteIcon;
		private View background;
	}
	
	/**
	 * Dynamic grid adapter with 4 columns. It inflates with the fragment's inflater, so it works
	 * only after onCreateView has stored that inflater.
	 */
	public final class HistoryGridAdapter extends org.askerov.dynamicgrid.BaseDynamicGridAdapter {
		
		public HistoryGridAdapter(Context context, List<NaviItem> items) {
			super(context, items, 4);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			GridItemHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.history_item, null);
				holder = new GridItemHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.itemImage);
				holder.text = (TextView) convertView.findViewById(R.id.itemText);
				holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete);
				holder.background = convertView.findViewById(R.id.backgroud);
				convertView.setTag(holder);
			} else {
				holder = (GridItemHolder) convertView.getTag();
			}
			NaviItem item = (NaviItem) getItem(position);
			if (item.icon == null) {
				com.imageloader.core.ImageLoader.getInstance(activity, activity.getString(R.string.cache_dir)).displayImage(item.path, holder.image, 0, R.drawable.chinamobile);
			} else {
				holder.image.setImageBitmap(item.icon);
			}

			holder.background.setBackgroundColor(item.color);
			// The last tile never shows a delete icon. With 5 items in edit mode, positions 0 to 3
			// show it and position 4 does not.
			if (editMode && position < getCount() - 1) {
				holder.deleteIcon.setVisibility(View.VISIBLE);
			} else {
				holder.deleteIcon.setVisibility(View.GONE);
			}
			holder.text.setText(item.title);
			
			// A new listener is attached on each bind, so a recycled view deletes by its current
			// position and not by an earlier one.
			holder.deleteIcon.setOnClickListener(new DeleteIconClickListener(this, position));

			return convertView;
		}
	}

}
