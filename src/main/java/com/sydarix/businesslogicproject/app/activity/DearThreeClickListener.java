package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.R;

final class DearThreeClickListener implements View.OnClickListener {

    final DialTrafficActivity activity;

    DearThreeClickListener(DialTrafficActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Acts only on first load: hides the dearthree view and calls saveFirstLoad with false.
        // Later clicks do nothing.
        if (activity.isFirstLoad())
        {
            activity.findViewById(R.id.dearthree).setVisibility(View.GONE);
            DialTrafficActivity.saveFirstLoad(activity, false);
        }
    }
}
