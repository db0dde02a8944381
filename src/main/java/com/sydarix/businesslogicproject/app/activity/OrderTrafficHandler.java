package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Delivers loaded traffic records to OrderTrafficCenter on the handler's thread.
 */
final class OrderTrafficHandler
    extends Handler {
       OrderTrafficHandler(OrderTrafficCenter orderTrafficCenter) {
        this.center = orderTrafficCenter;
           
    }
       final OrderTrafficCenter center;
       
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Must match the what value set in LoadOrdersRunnable. arg1 is the traffic type and
            // arg2 is its block's index; other codes are ignored.
            case 26214: {
                this.center.showPackages((List)message.obj, message.arg1, message.arg2);
                break;
            }
            // The catalogue is about to be shown again.
            case 26213: {
                this.center.container.removeAllViews();
                break;
            }
        }
    }
}
