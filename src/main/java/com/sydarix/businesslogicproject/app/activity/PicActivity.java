/*
 * Lets the user crop a picture from the URI in the launching intent and saves it as the account's
 * avatar file. The intent's flag extra picks the result code returned on back. saveBitmap writes a
 * PNG named after the account phone number and then recycles the bitmap it was given. onDestroy
 * recycles the decoded source bitmap.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import com.sydarix.util.AppUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.ClipImageView;
import com.sydarix.businesslogicproject.common.AccountManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;

public class PicActivity extends Activity {
	ClipImageView clipImage;
	private Button confirmButton;
	private ImageView cancelButton;
	private Bitmap bitmap;
	private Matrix matrix=new Matrix();
	private Handler handler=new Handler();
	String flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic);
		// "take" or "cap" selects result code 101 or 102 in onBackPressed. Any other value
		// finishes without setting a result.
		flag=getIntent().getStringExtra("flag");
		clipImage=(ClipImageView)findViewById(R.id.src_pic);
		confirmButton=((Button)findViewById(R.id.enter));
		cancelButton=(ImageView)findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new ClipCancelClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClipClickListener(this));
		Uri uri=getIntent().getData();
		try {
			// If decoding throws, the bitmap stays null and the clip view is left empty.
			bitmap=AppUtils.decodeBitmap(uri,getApplicationContext());
			clipImage.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public final void saveBitmap(final Bitmap bitmap){
		// One file per phone number, so a new save replaces the previous picture.
		File file=new File("/sdcard/swgj/",AccountManager.getInstance(getApplicationContext()).getPhoneNumber()+".png");
		if (file.exists()) {
			file.delete();
		}
		try {
			try {
				FileOutputStream fileStream=new FileOutputStream(file);
				// PNG is lossless, so the quality value 90 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileStream);
				fileStream.flush();
				fileStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally{
			// The caller's bitmap is recycled even when writing fails, so the caller must not draw
			// it afterwards.
			if (bitmap!=null) {
				bitmap.recycle();
			}
		}
	}
	@Override
	public void onBackPressed() {
		if ("take".equals(flag)) {
			setResult(101, getIntent());
		}else if ("cap".equals(flag)) {
			setResult(102, getIntent());
		}
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PicActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PicActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap!=null) {
			bitmap.recycle();
		}
		bitmap=null;
	}
}
