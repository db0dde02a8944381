/*
 * Moves the given MyViewPager back one page on each click by setting its current item to one less
 * than the current one; for example, item 2 becomes item 1.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.app.view.MyViewPager;

final class PreviousPageClickListener
    implements View.OnClickListener {
        final OrderTrafficCenter center;
       private final MyViewPager pager;

      PreviousPageClickListener(OrderTrafficCenter orderTrafficCenter, MyViewPager viewPager) {
            center = orderTrafficCenter;
          pager = viewPager;
          
      }
     
      @Override
      public final void onClick(View clickView) {
              pager.setCurrentItem(pager.getCurrentItem() - 1);
      }
  
}
