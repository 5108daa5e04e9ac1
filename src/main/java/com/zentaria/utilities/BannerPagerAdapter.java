/*
 * Pages a ViewPager over a caller-supplied list whose elements are themselves the page Views, so
 * each page's key object is also its view.
 */
package com.zentaria.utilities;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {
    public List items;

    public BannerPagerAdapter(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) items.get(position), 0);
        System.out.println("**********" + items.size());
        // The added View is also returned as the page key, which is why isViewFromObject can
        // compare the two by identity.
        return items.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) items.get(position));
    }

}
