/*
 * Runs on the handler after SignStatusRunnable's sign-in attempt and updates the sign button. On
 * success it adds a notification to NotificationCenter and, on the very first sign-in only, shows
 * a confirm dialog. It then greys out the button with the stored sign count. On failure it
 * re-enables the button so the user can retry.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.graphics.Color;

import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.storetraffic.manager.NotificationCenter;
import com.sydarix.storetraffic.bean.NotificationItem;

/**
 * Applies a sign-in result to the sign button. firstSignCount and signCount are the values read
 * before doSignIn.
 */
final class SignResultRunnable implements Runnable {
    final SignStatusRunnable parent;
    /**
     * Result of doSignIn; chooses between the success branch and the retry branch.
     */
    private final boolean signed;
    private final Context context;
    private final int firstSignCount;
    private final int signCount;

    SignResultRunnable(SignStatusRunnable parent, boolean signed, Context context, int firstSignCount, int signCount) {
        this.parent = parent;
        this.signed = signed;
        this.context = context;
        this.firstSignCount = firstSignCount;
        this.signCount = signCount;
    }

    public final void run() {
        if (signed) {
            NotificationItem notification = new NotificationItem();
            notification.setTitle("用户签到");
            notification.setTime(AppUtils.getCurrentTime());
            notification.setType(NotificationItem.MessageType.NORMAL_MESSAGE);
            // Read after doSignIn for the label below. The constructor values are the counts from
            // before.
            int signNum = PropertyStore.getInt(context, "property_name", "sign_num", 0);
            // Both counts being zero before sign-in marks the first ever sign-in. first_sign is
            // then set to 1, so this branch and its dialog do not run on later sign-ins.
            if (firstSignCount == 0 && signCount == 0) {
                PropertyStore.putInt(context, "property_name", "first_sign", 1);
                (new ConfirmDialog(parent.activity)).show("签到记录已帮您同步到消息中心,签到所赠流量可在套餐详情查看。", "上网管家提示", "", "我知道啦");
                notification.setContent("签到记录已帮您同步到消息中心；签到所赠流量可在套餐详情查看");
            } else{
                // Later sign-ins get a message made of the current month and day followed by the
                // signed text.
                notification.setContent(AppUtils.formatDate("MM月dd日") + "已成功签到");
            }
            NotificationCenter.getInstance(context).add(notification);
            // Shows the count stored after doSignIn, or 0 if none has been stored.
            parent.activity.signText.setText("已签到(" + signNum + "次)");
            parent.activity.signText.setTextColor(Color.rgb(156, 156, 156));
            parent.activity.signIcon.setImageResource(R.drawable.icon_signed);
            parent.activity.signContainer.setBackgroundResource(R.drawable.sign_disable_background);
        } else {
            // Only the failure branch calls setEnabled; the success branch leaves signContainer's
            // enabled state as it was.
            parent.activity.signContainer.setEnabled(true);
            parent.activity.signText.setText("重新签到");
            parent.activity.signText.setTextColor(Color.WHITE);
            parent.activity.signIcon.setImageResource(R.drawable.icon_sign);
            parent.activity.signContainer.setBackgroundResource(R.drawable.sign_background);
        }
    }
}
