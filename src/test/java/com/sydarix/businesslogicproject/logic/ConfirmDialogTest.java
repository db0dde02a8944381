/*
 * Drives ConfirmDialog on a set-up Robolectric activity. click finds the visible button whose text
 * matches a label and clicks it. Each listener made by on appends its name to clicks, so the list
 * shows which listener each click ran, in order.
 */
package com.sydarix.businesslogicproject.logic;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
	final List<String> clicks = new ArrayList<>();
	final ConfirmDialog d = new ConfirmDialog(Robolectric.buildActivity(Activity.class).setup().get());

	View.OnClickListener on(String name) {
		return v -> clicks.add(name);
	}

	void click(String label) {
		// Only visible buttons are considered, so a hidden button with the same text is skipped.
		for (int id : new int[] { R.id.confirm_left, R.id.confirm_right }) {
			TextView b = (TextView) d.findViewById(id);
			if (b.getVisibility() == View.VISIBLE && label.equals(b.getText().toString()))
				b.performClick();
		}
	}

	@Test
	public void fourthTextRunsLeftCancelListenerThirdRightConfirm() {
		d.setup("c", "t", "暂不升级", "确定升级");
		// setup already shows the dialog.
		assertTrue(d.isShowing());
		d.setLeftListener(on("update"));
		d.setRightListener(on("skip"));
		// The fourth text runs the left listener and the third runs the right one. Cancel and
		// confirm listeners then replace them on the same buttons, and the setListener listener
		// runs on the fourth text before the dialog closes.
		click("确定升级");
		click("暂不升级");
		d.setCancelListener(on("cancel"));
		d.setConfirmListener(on("confirm"));
		click("确定升级");
		click("暂不升级");
		d.setListener(on("exit"));
		click("确定升级");
		assertEquals(List.of("update", "skip", "cancel", "confirm", "exit"), clicks);
		assertFalse(d.isShowing());
	}

	@Test
	public void anEmptyTextHidesItsButtonAndAnUnwiredButtonCloses() {
		d.show("c", "t", "", "我知道啦");
		// An empty third text hides confirm_right. The fourth text's button, with no listener set,
		// closes the dialog when clicked.
		assertEquals(View.GONE, d.findViewById(R.id.confirm_right).getVisibility());
		click("我知道啦");
		assertFalse(d.isShowing());
	}
}
