/*
 * Sign button tap. If the view is enabled, the activity starts a sign-in; otherwise a toast says
 * today's sign-in is already done.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

final class SignedToastClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;

    SignedToastClickListener(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.isEnabled())
            this.activity.startSign();
        else {
            Toast toast = Toast.makeText(this.activity.context,
                    "今天已经签到过，请明天继续关注！", Toast.LENGTH_SHORT);
            // CENTER gravity with zero offsets places the toast in the middle of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
