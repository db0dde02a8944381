/*
 * Shows a grid of up to eight most-visited pages, titled 最常访问 (most visited). The grid is built
 * from VisitHistoryDao's top sites, with entries from the TrafficDatabase site table appended.
 * reloadHistory rebuilds the shared records list together with a fresh adapter, and the package
 * listeners read records by grid position, so the two must stay in step. A long press turns on
 * editMode and shows a cell's close icon, clicking that icon deletes the entry by URL and reloads,
 * and exitEditMode hides the icons again. The clear button opens a confirmation dialog whose
 * confirm action also ends in reloadHistory.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.imageloader.core.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.BrowseRecord;
import com.sydarix.businesslogicproject.dao.VisitHistoryDao;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.UrlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 最常访问页面
 */
public final class MostBrowseFragment extends Fragment {
	private GridView gridView;
	/**
	 * Application context, set in onCreateView. It is used for DAO and database access and is read
	 * by the package listeners.
	 */
	Context context;
	private ImageView clearButton;
	/**
	 * Set by DeleteModeLongClickListener and cleared only by exitEditMode.
	 */
	boolean editMode;
	/**
	 * Null until the first reloadHistory. The click listeners index it by grid position, so it is
	 * always replaced together with the adapter.
	 */
	ArrayList<BrowseRecord> records = null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();

		View v = inflater.inflate(R.layout.net_most_browse_fragment, null);
		TextView title = (TextView) v.findViewById(R.id.title_name);
		title.setText("最常访问");
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins are raw pixel values: 25 on the left, top and right, and none at the bottom.
		layoutParams.setMargins(25, 25, 25, 0);
		v.setLayoutParams(layoutParams);
		return v;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gridView = (GridView) view.findViewById(R.id.gridview);
		gridView.setFocusable(false);

		// The move_up view is reused as the clear-all button and given the delete-all image.
		clearButton = (ImageView) view.findViewById(R.id.move_up);
		clearButton.setImageResource(R.drawable.select_delete_all);
		clearButton.setOnClickListener(new ShowClearDialogListener(this));

		// 长按开启删除模式
		gridView.setOnItemLongClickListener(new DeleteModeLongClickListener(
				this));

		// 点击跳转页面
		gridView.setOnItemClickListener(new BrowseItemClickListener(this));

		reloadHistory();
	}

	/**
	 * Hides the close icon on each cell and leaves delete mode. It returns true only if delete
	 * mode was on, so a caller can tell whether anything changed.
	 */
	public final boolean exitEditMode() {
		boolean result = false;
		if (editMode) {
			// getChildCount covers only the cells currently attached to the grid, not every
			// adapter item.
			for (int i = 0; i < gridView.getChildCount(); i++) {
				View child = gridView.getChildAt(i);
				View icon = child.findViewById(R.id.imageView_close);
				icon.setVisibility(View.GONE);
			}
			editMode = false;
			result = true;
		}
		return result;
	}

	public final void reloadHistory() {
		VisitHistoryDao.getInstance(context);
		// The DAO is asked for 8 rows, the same cap the adapter applies.
		records = VisitHistoryDao.getTopSites(8);
		// 合并主页site表中的site
		mergeRecords(records);
		gridView.setAdapter(new HistoryAdapter(context, records));
	}

	/**
	 * Reads site-table rows of type 1 under parent 1 that are not deleted, highest indexsort
	 * first. A history record with the same domain takes the row's image, and for the domains
	 * 10086.cn and qq.com the sub URL must also match. Rows that match no record are appended as
	 * new records with visit count 0. Example: a qq.com record with sub URL news is not matched by
	 * a qq.com row with sub URL sports, so that row is appended as a separate entry.
	 */
	private ArrayList<BrowseRecord> mergeRecords(ArrayList<BrowseRecord> list) {
		Cursor cursor = null;
		try {
			ArrayList<BrowseRecord> newList = new ArrayList<BrowseRecord>();
			cursor = TrafficDatabase.getInstance(context).query(TrafficDatabase.webSiteTable, new String[] {
					"image", "url", "title" },
					"type=? and parent_id=1 and isdelete=0",
					new String[] { "1" }, null,
					null, "indexsort desc");

			while (cursor.moveToNext()) {
				boolean contains = false;
				BrowseRecord record = new BrowseRecord();
				String image = cursor.getString(cursor
						.getColumnIndex("image"));
				String title = cursor.getString(cursor
						.getColumnIndex("title"));
				String url = cursor.getString(cursor
						.getColumnIndex("url"));
				String domain = UrlUtils.getDomain(url);
				String subUrl = UrlUtils.getSubUrl(url);
				// A row can match several history records, and each of them gets the row's image.
				for (int i = 0; i < list.size(); i++) {
					if (domain.trim().equals(list.get(i).getDomain())) { // 域名相同，重新设置相同页面的图片和标题
						// 10086.cn 与 qq.com 只有 sub url 相同才是同一个页面,才重新设置图片和标题
						if ("10086.cn".equals(domain)) {
							if (subUrl.trim().equals(list.get(i).getSubUrl())) {
								list.get(i).setImage(image);
								title = list.get(i).getTitle();
								contains = true;
							}
						} else if ("qq.com".equals(domain)) {
							if (subUrl.trim().equals(list.get(i).getSubUrl())) {
								list.get(i).setImage(image);
								title = list.get(i).getTitle();
								contains = true;
							}
						}
						if (!"10086.cn".equals(domain) && !"qq.com".equals(domain)) {
							list.get(i).setImage(image);
							title = list.get(i).getTitle();
							contains = true;
						}
					}
				}
				if (!contains) {
					record.setVisitCount(0);
					record.setImage(image);
					record.setTitle(title);
					record.setUrl(url);
					record.setDomain(domain);
					record.setSubUrl(subUrl);
					newList.add(record);
				}
			}
			// Site rows come after the history records, so with the 8-item cap they only fill
			// slots that history leaves free. Example: 5 records plus 6 new rows make 11 items,
			// and the grid shows the 5 records and the first 3 rows.
			list.addAll(newList);
		} catch (Exception e) {
			// On an exception the new rows are not appended, but images already set on matched
			// records stay set.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Binds records to grid cells, so adapter position equals index in records.
	 */
	private final class HistoryAdapter extends BaseAdapter {
		private ArrayList<BrowseRecord> items;
		private Context context;
		/**
		 * A single field reassigned on every getView call, so it refers only to the cell currently
		 * being bound.
		 */
		ViewHolder holder = null;

		public HistoryAdapter(Context context, ArrayList<BrowseRecord> objects) {
			this.context = context;
			this.items = objects;
		}

		@Override
		public int getCount() {
			int count = 0;
			if (items != null) {
				// A null list gives an empty grid; otherwise the count is capped at 8, e.g. 11
				// items show as 8.
				count = items.size() <= 8 ? items.size() : 8;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.net_most_browse_adapter, null);
				holder.closeIcon = (ImageView) convertView
						.findViewById(R.id.imageView_close);
				holder.logo = (ImageView) convertView
						.findViewById(R.id.imageView_logo);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.TextView_name);
				holder.browseCountText = (TextView) convertView
						.findViewById(R.id.TextView_browse_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				String img = items.get(position).getImage();
				// An empty image uses the bundled chinamobile.png asset. Otherwise the asset named
				// by the image path's last segment is opened, e.g. an image ending in /icons/a.png
				// opens asset a.png.
				if (TextUtils.isEmpty(img)) {
					InputStream in = context.getResources().getAssets().open("chinamobile.png");
					holder.logo.setImageBitmap(BitmapFactory.decodeStream(in));
					in.close();
				} else {
					InputStream in = context.getResources().getAssets().open(img.substring(img.lastIndexOf("/")+1));
					holder.logo.setImageBitmap(BitmapFactory.decodeStream(in));
					in.close();
				}
			} catch (IOException e) {
				// When that asset cannot be opened, the full image string goes to ImageLoader with
				// the chinamobile drawable as fallback. Any other exception leaves the logo
				// unchanged.
				ImageLoader
						.getInstance(context,context.getString(R.string.cache_dir))
						.displayImage(items.get(position).getImage(), holder.logo,1,R.drawable.chinamobile);
			} catch (Exception e) {
				
			}

			// A new listener bound to this position is attached on every bind, replacing the one
			// left from the view's previous position.
			holder.closeIcon.setOnClickListener(new DeleteIconClickListener(
					position));
			holder.nameText.setText(items.get(position).getTitle());
			// The text reads 已访问N次, visited N times.
			holder.browseCountText
					.setText("已访问" + items.get(position).getVisitCount() + "次");
			return convertView;
		}

		private final class ViewHolder {
			ImageView closeIcon, logo;
			TextView nameText, browseCountText;
		}

	}

	/**
	 * Deletes the entry at its position by URL and reloads the grid, but only while the clicked
	 * close icon is visible, that is, in delete mode.
	 */
	private final class DeleteIconClickListener implements
			android.view.View.OnClickListener {
		int position;

		public DeleteIconClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (v.getVisibility() == View.VISIBLE) {
				VisitHistoryDao.getInstance(context);
				// The URL comes from the current records, which match the adapter that bound this
				// listener because reloadHistory replaces both together.
				VisitHistoryDao.deleteByUrl(records.get(position).getUrl());
				reloadHistory();
			}
		}
	}

}
