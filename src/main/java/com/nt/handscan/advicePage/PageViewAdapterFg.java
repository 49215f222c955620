package com.nt.handscan.advicePage;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nt.handscan.R;

/**
 * The advice screen's pages, one tab each.
 */
public class PageViewAdapterFg extends FragmentPagerAdapter {
    // The adapter has no Context to read titles from res, so they stand here beside their texts.
    private static final String[] TITLES = {"Wash", "Dry", "When"};
    /**
     * Pairs with TITLES by index. getCount reads only this array, so a shorter TITLES would throw
     * in getPageTitle.
     */
    private static final int[] TEXTS = {R.string.advice_wash, R.string.advice_dry, R.string.advice_when};

    public PageViewAdapterFg(@NonNull FragmentManager fm) {
        // Only the shown page reaches RESUMED. AdviceTest finds the shown page by this.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return AdvicePageFg.newInstance(TEXTS[position]);
    }

    @Override
    public int getCount() {
        return TEXTS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
