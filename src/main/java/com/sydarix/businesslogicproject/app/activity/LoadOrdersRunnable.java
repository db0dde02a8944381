/*
 * Loads traffic packages for OrderTrafficCenter off the main thread and hands them to its handler.
 * It first refreshes TrafficBase and posts the stored catalogue, then syncs all business data and
 * compares the latest release date from before and after the sync. When the sync succeeds and the
 * date has changed, it sends code 26213 to clear the container and then posts the catalogue again.
 * The handler processes messages in the order they are sent, so the clear is handled before the
 * new blocks arrive.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Message;
import android.util.Log;

import com.sydarix.businesslogicproject.dao.DataSyncUtil;
import com.sydarix.businesslogicproject.provider.TrafficBase;
import com.sydarix.storetraffic.bean.TrafficRecord;

import java.util.ArrayList;

final class LoadOrdersRunnable
    implements Runnable {
     final OrderTrafficCenter center;
     
     
    LoadOrdersRunnable(OrderTrafficCenter orderTrafficCenter) {
         center = orderTrafficCenter;
           
       }
      
       @Override
       public final void run() {
              try {
                   // A failure in the refresh or in the first send is only printed, and the sync
                   // below still runs.
                   TrafficBase.getInstance(this.center.getApplicationContext()).refreshData();
                   sendPackages();
              }
            catch (Exception e) {
                  e.printStackTrace();
             }
              Log.e("\u8ba2\u8d2d", "\u754c\u9762\u8c03\u7528\u63a5\u53e3..................");
              // Read before the sync, so it can be compared with the date after the sync.
              String latest = this.center.trafficManager.getLatestReleaseDate();
              // A catalogue that the sync replaced is shown again in place of the stored one.
              if (DataSyncUtil.syncAllBusiness(this.center.getApplicationContext())
                      && !latest.equals(this.center.trafficManager.getLatestReleaseDate())) {
                  this.center.handler.sendEmptyMessage(26213);
                  sendPackages();
              }
         }

       /** One message per product type, in type order; arg2 is the block's index. */
       private void sendPackages() {
                     int[] traffics = this.center.trafficManager.getTrafficItems();
                     for (int i = 0; i < traffics.length; ++i) {
                           ArrayList<TrafficRecord> records = this.center.trafficManager.getTrafficByType(traffics[i]);
                           // The handler reads obj as the record list for type traffics[i].
                           Message message = Message.obtain();
                             message.obj = records;
                            message.arg1 = traffics[i];
                            // arg2 is the position in getTrafficItems; for example, the third type
                            // gets arg2 = 2.
                            message.arg2 = i;
                            message.what = 26214;
                             this.center.handler.sendMessage(message);
                        }
       }
}
