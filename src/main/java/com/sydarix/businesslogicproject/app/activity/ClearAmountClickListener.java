/*
 * Empties the amount field of the NetSettingActivity, reached through the
 * WindowAmountClickListener that sets this listener on that field.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class ClearAmountClickListener
implements View.OnClickListener {
    final WindowAmountClickListener listener;

    @Override
    public final void onClick(View clickView) {
        this.listener.activity.amountEdit.setText("");
    }

    ClearAmountClickListener(WindowAmountClickListener windowAmountClickListener) {
        this.listener = windowAmountClickListener;
    }
}
