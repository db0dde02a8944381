/*
 * Calls finish on the OrderTrafficCenter activity when the attached view is clicked, which closes
 * it; no state is saved first.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class FinishClickListener
    implements View.OnClickListener {
     FinishClickListener(OrderTrafficCenter orderTrafficCenter) {
         center = orderTrafficCenter;
            
     }
     
        final OrderTrafficCenter center;
        
        
      @Override
      public final void onClick(View view) {
             center.finish();
         }
     
     
}
