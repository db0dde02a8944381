package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * A screen's title bar: a back button on the left (it closes the screen unless given another
 * listener), the title (android:text in the layout, or setTitle), and a right button that shows
 * once it has a listener.
 */
public class TitleBarViewForTwoButton extends RelativeLayout {
	private final Button leftButton;
	private final TextView titleView;
	private final Button rightButton;

	public TitleBarViewForTwoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title_bar_two_button, this, true);
		leftButton = (Button) findViewById(R.id.title_bar_left);
		titleView = (TextView) findViewById(R.id.title_bar_title);
		rightButton = (Button) findViewById(R.id.title_bar_right);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		titleView.setText(a.getText(0));
		a.recycle();
		if (getBackground() == null) {
			setBackgroundResource(R.color.title_bar_background);
		}
		leftButton.setOnClickListener(new TitleBackClickListener(this));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
		rightButton.setVisibility(View.VISIBLE);
	}
}
