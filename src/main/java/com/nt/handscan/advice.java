/*
 * Screen that shows advice pages in a swipeable pager with matching tabs, and closes when the back
 * icon is tapped.
 */
package com.nt.handscan;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nt.handscan.advicePage.PageViewAdapterFg;

public class advice extends AppCompatActivity {
    ImageView ivBack;
    PageViewAdapterFg adapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);

        // The back icon reuses the home_reminder id inside this screen's layout.
        ivBack = findViewById(R.id.home_reminder);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pagerIntroSlider);

        adapter = new PageViewAdapterFg(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Binding the tabs to the pager makes the tab titles and selection follow the adapter's
        // pages.
        tabLayout.setupWithViewPager(viewPager);
        pageChanger();
    }

    private void pageChanger() {
        // Registers a listener whose callbacks do nothing, so paging adds no extra behavior.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * On Lollipop and later, sets the status bar to the theme color; the system-bar flag is needed
     * for the color to be drawn.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.themeColor));
        }
    }
}
