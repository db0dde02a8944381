/*
 * Keeps the previous and next arrows of the package pager in step with the selected page, based on
 * the adapter's page count. The scroll callbacks are left empty because the arrows change only
 * when a page is selected.
 */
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

       PagerIndicatorListener(OrderTrafficCenter orderTrafficCenter, PackagePagerAdapter packagePagerAdapter, View prevButton, View nextButton) {
            center = orderTrafficCenter;
             pagerAdapter = packagePagerAdapter;
              this.prevButton = prevButton;
             this.nextButton = nextButton;
      
         }
     
      /**
       * Shows only the arrows a page can move toward. A hidden arrow is INVISIBLE, so the layout
       * keeps its space. With 3 pages, position 0 hides previous, position 2 hides next, and
       * position 1 shows both.
       */
      @Override
      public final void onPageSelected(int position) {
            
             // A single page shows neither arrow. This test must come before the position == 0
             // case, which would otherwise show the next arrow.
             if (pagerAdapter.getCount() == 1) {
                 prevButton.setVisibility(View.INVISIBLE);
                   nextButton.setVisibility(View.INVISIBLE);
            }
             else if (position == 0) {
                     prevButton.setVisibility(View.INVISIBLE);
                      nextButton.setVisibility(View.VISIBLE);
                
             }
              else if (position == pagerAdapter.getCount() - 1) {
                     // The count is read on every selection, so pages added to the adapter later
                     // change which position counts as last.
                     prevButton.setVisibility(View.VISIBLE);
                      nextButton.setVisibility(View.INVISIBLE);
                 }
               else {
                    prevButton.setVisibility(View.VISIBLE);
                      nextButton.setVisibility(View.VISIBLE);
               }
        }
       /**
        * Intermediate scroll offsets do not affect the arrows.
        */
       @Override
       public final void onPageScrolled(int position, float offset, int offsetPixels) {
        }

      
       @Override
       public final void onPageScrollStateChanged(int state) {
          }
     
}
