/*
 * On click, logs an OrderClick event to the analytics agent, then starts NavigationActivity with
 * the recharge URL from ConfigProvider in the browser_url extra.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.umeng.analytics.MobclickAgent;

final class OrderClickListener
    implements View.OnClickListener {
         final OrderTrafficCenter center;
         
         OrderClickListener(OrderTrafficCenter orderTrafficCenter) {
             center = orderTrafficCenter;
                
         }
         
         
     @Override
     public final void onClick(View view) {
            MobclickAgent.onEvent(this.center.getApplicationContext(), "OrderClick");
             Intent orderIntent = new Intent(this.center.getApplicationContext(), NavigationActivity.class);
            // The URL is read at click time, so a change to the config takes effect on the next
            // click without rebuilding the listener.
            orderIntent.putExtra("browser_url", ConfigProvider.getInstance(this.center.getApplicationContext()).getConfigValue(ConfigKey.URL_RECHARGE));
             this.center.startActivity(orderIntent);
         }
        
         
}
