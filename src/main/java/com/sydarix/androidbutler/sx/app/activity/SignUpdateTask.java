/*
 * UI-thread result of a sign-in attempt posted by SignStateTask. On success it records a
 * notification in NotificationCenter, shows an explanatory dialog on the first sign-in, and greys
 * the sign button with the current count. On failure it re-enables the button and shows retry
 * text. firstSign and signNum hold the values from before the attempt, while signTimes is read
 * afterwards.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;
import android.graphics.Color;

import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.storetraffic.manager.NotificationCenter;
import com.sydarix.storetraffic.bean.NotificationItem;

final class SignUpdateTask implements Runnable {
    private final Context context;
    /**
     * Value of first_sign before the attempt; 0 means no first sign-in has been recorded.
     */
    private final int firstSign;
    private final int signNum;
    private final boolean signed;
    final SignStateTask signTask;

    SignUpdateTask(SignStateTask signTask, boolean signed, Context context, int firstSign,
            int signNum) {
        this.signTask = signTask;
        this.signed = signed;
        this.context = context;
        this.firstSign = firstSign;
        this.signNum = signNum;
    }

    @Override
    public final void run() {
        if (this.signed) {
            NotificationItem notificationItem = new NotificationItem();
            notificationItem.setTitle("用户签到");
            notificationItem.setTime(AppUtils.getCurrentTime());
            notificationItem.setType(NotificationItem.MessageType.NORMAL_MESSAGE);

            // Read now rather than using signNum, so the label shows the stored count after the
            // sign-in, e.g. "已签到(3)".
            int signTimes = PropertyStore.getInt(
                        this.context, "property_name", "sign_num", 0);
            // Both snapshots at zero mark a first sign-in. first_sign is then set to 1, so later
            // attempts that read 1 take the else branch.
            if ((this.firstSign == 0) && (this.signNum == 0)) {// 第一次签到
                PropertyStore.putInt(this.context, "property_name",
                        "first_sign", 1);
                new ConfirmDialog(this.signTask.activity).show("签到记录已帮您同步到消息中心,签到所赠流量可在套餐详情查看。",
                        "上网管家提示", "", "我知道啦");

                String notification = "签到记录已帮您同步到消息中心；签到所赠流量可在套餐详情查看";
                notificationItem.setContent(notification);
            } else {
                // Other sign-ins get a message that starts with today's month and day in MM月dd日
                // form.
                String notification = AppUtils.formatDate("MM月dd日") + "已成功签到";
                notificationItem.setContent(notification);
            }

            // On the first sign-in, the dialog is already showing when the notification is added.
            NotificationCenter.getInstance(this.context).add(notificationItem);
            this.signTask.activity.signText.setText("已签到(" + signTimes + ")");
            this.signTask.activity.signText.setTextColor(Color.rgb(156, 156, 156));
            this.signTask.activity.signIcon.setImageResource(R.drawable.icon_signed);
            // This branch leaves the container's enabled state untouched; SignedToastClickListener
            // uses that state to choose between signing and the already-signed toast.
            this.signTask.activity.signContainer
                    .setBackgroundResource(R.drawable.sign_disable_background);
        } else {
            // On failure the container is re-enabled so the user can retry.
            this.signTask.activity.signContainer.setEnabled(true);
            this.signTask.activity.signText.setText("重新签到");
            this.signTask.activity.signIcon.setImageResource(R.drawable.icon_sign);
            this.signTask.activity.signText.setTextColor(Color.WHITE);
            this.signTask.activity.signContainer
                    .setBackgroundResource(R.drawable.sign_background);
        }
    }
}
