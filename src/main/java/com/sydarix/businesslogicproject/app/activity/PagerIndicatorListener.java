package com.sydarix.businesslogicproject.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydarix.businesslogicproject.app.adapter.PackagePagerAdapter;

final class PagerIndicatorListener
    implements ViewPager.OnPageChangeListener {
        final OrderTrafficCenter center;
        private final View prevButton;
        private final View nextButton;
        private final PackagePagerAdapter pagerAdapter;

       PagerIndicatorListener(OrderTrafficCenter orderTrafficCenter, PackagePagerAdapter packagePagerAdapter, View view, View view2) {
            center = orderTrafficCenter;
             pagerAdapter = packagePagerAdapter;
              prevButton = view;
             nextButton = view2;
      
         }
     
      /**
       * Shows only the arrows a page can move toward. 4 is INVISIBLE, so the layout keeps their
       * space, and 0 is VISIBLE. With 3 pages, position 0 hides previous, position 2 hides next,
       * and position 1 shows both.
       */
      @Override
      public final void onPageSelected(int position) {
            
             // Tested first because, on a single page, position 0 is also the last.
             if (pagerAdapter.getCount() == 1) {
                 prevButton.setVisibility(4);
                   nextButton.setVisibility(4);
            }
             else if (position == 0) {
                     prevButton.setVisibility(4);
                      nextButton.setVisibility(0);
                
             }
              else if (position == pagerAdapter.getCount() - 1) {
                     prevButton.setVisibility(0);
                      nextButton.setVisibility(4);
                 }
               else {
                    prevButton.setVisibility(0);
                      nextButton.setVisibility(0);
               }
        }
       @Override
       public final void onPageScrolled(int position, float offset, int offsetPixels) {
        }

      
       @Override
       public final void onPageScrollStateChanged(int n) {
          }
     
}
