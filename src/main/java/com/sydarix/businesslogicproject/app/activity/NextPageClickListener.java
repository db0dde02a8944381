/*
 * Moves the given MyViewPager forward one page on each click by setting its current item to one
 * more than the current one.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.app.view.MyViewPager;

final class NextPageClickListener
    implements View.OnClickListener {
         final OrderTrafficCenter center;
           private final MyViewPager pager;

         NextPageClickListener(OrderTrafficCenter orderTrafficCenter, MyViewPager viewPager) {
            center = orderTrafficCenter;
              pager = viewPager;
          
         }
        
          
      @Override
      public final void onClick(View clickView) {
               // For example, a click on item 1 selects item 2.
               this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);
         }
     
}
