/*
 * Confirms the window amount reminder typed into NetSettingActivity's amountEdit. Accepted input
 * is shown in the txtData view of rootView and stored as an int under windowAmountReminder, the
 * window_amount entry is reset to the string "0", and the dialog closes. Rejected input leaves the
 * dialog open.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.text.Selection;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;

final class WindowAmountClickListener
implements View.OnClickListener {
    private final View rootView;
    final NetSettingActivity activity;

    @Override
    public final void onClick(View v) {
        TextView dataView = (TextView)this.rootView.findViewById(R.id.txtData);
        String inputStr = this.activity.amountEdit.getText().toString();
        // A limit of nine characters keeps the value inside int range, e.g. 999999999. Longer
        // input is rejected and selected for retyping.
        // An empty field saves nothing (it would not parse).
        if (inputStr.length() == 0)
            return;
        if (inputStr.length() > 9) {
            Toast.makeText(this.activity, "您输入数字太大,请重新输入!", Toast.LENGTH_SHORT).show();
            Selection.selectAll(this.activity.amountEdit.getText());
            // After a rejection, the next click on the field empties it through
            // ClearAmountClickListener.
            this.activity.amountEdit.setOnClickListener(new ClearAmountClickListener(this));
        } else {
            dataView.setText(inputStr);
            // Stored as an int; for example, the input "120" saves 120.
            PropertyStore.putInt(this.activity.getApplicationContext(), "user_setting", "windowAmountReminder", Integer.parseInt(inputStr));
            // Written together with the new limit, so the saved window_amount restarts at "0".
            PropertyStore.putString(this.activity.getApplicationContext(), "window_amount", "window_amount", "0");
            this.activity.dialog.dismiss();
            NetSettingActivity.setDialog(this.activity, null);
        }
    }

    WindowAmountClickListener(NetSettingActivity netSettingActivity, View rootView) {
        this.activity = netSettingActivity;
        this.rootView = rootView;
    }
}
