/*
 * Shows five fixed privilege pages in a clipped ViewPager, with a text indicator in the form
 * "current/total". Each PrivilegeItem gets a resource ID, a title string, a description string and
 * an image URL. The page selected at start comes from the intent's "page" extra, and the indicator
 * follows page changes through onPageSelected.
 */
package com.dorrelia.android.runcambf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import adapter.PrivilegeAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

import model.PrivilegeItem;

import view.PrivilegeClipViewPager;

public class MemberPrivilegeActivity extends AppCompatActivity {

    private PrivilegeClipViewPager viewPager;
    private LinearLayout backButton;
    private TextView pageIndicator;
    PrivilegeAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(getColor(2131100193));
        setContentView(2131493408);

        backButton = findViewById(R.id.return_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (PrivilegeClipViewPager) findViewById(R.id.privlege_viewpager);
        pageIndicator = (TextView) findViewById(R.id.pageIndicator);


        // There are 120 pixels between pages. Each page is sized to 7/8 of the screen width at
        // full screen height; for a 1080-pixel-wide screen, 1080*7 = 7560 and 7560/8 = 945 pixels.
        // The multiplication comes before the division, so the integer result is not truncated
        // early.
        viewPager.setPageMargin(120);
        StringUtils.setViewPagerSize(viewPager, StringUtils.getScreenWidth(this)*7/8, StringUtils.getScreenHeight(this));


        // Five items are added in this order; the last has an empty image URL string.
        List<PrivilegeItem> pageList = new ArrayList<>();
        pageList.add(new PrivilegeItem(2131623941,
                this.getString(2131820665),
                this.getString(2131820666),
                "https://cdn.acme.example/app/flightTime/privilege_cloud_sync_des.png"));
        pageList.add(new PrivilegeItem(2131623942,
                this.getString(2131820667),
                this.getString(2131820668),
                "https://cdn.acme.example/app/flightTime/privilege_config_backup_des"));
        pageList.add(new PrivilegeItem(2131624160,
                this.getString(2131820689),
                this.getString(2131820690),
                "https://cdn.acme.example/app/flightTime/privilege_gold_bonus_des"));
        pageList.add(new PrivilegeItem(2131624483,
                this.getString(2131820812),
                this.getString(2131820813),
                "https://cdn.acme.example/app/flightTime/privilege_rede_discount_des"));
        pageList.add(new PrivilegeItem(2131623939,
                this.getString(2131820844),
                this.getString(2131820845),
                ""));

        // The indicator starts at "1/5" and from then on is updated only by onPageSelected.
        pageIndicator.setText("1/" + pageList.size());

        adapter = new PrivilegeAdapter(this, pageList);
        // min(5, 5) = 5, so all five pages stay loaded; the limit stays at 5 if more items are
        // added.
        viewPager.setOffscreenPageLimit(Math.min(pageList.size(), 5));
        // The listener is cleared before the adapter is set and attached only afterwards, so no
        // page-change callback runs while the adapter is installed.
        viewPager.setOnPageChangeListener(null);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                if (MemberPrivilegeActivity.this.pageIndicator != null) {
                    // position is zero-based, so position 2 shows "3/5".
                    MemberPrivilegeActivity.this.pageIndicator.setText((position + 1) + "/" + pageList.size());
                }
            }
        });
        Intent intent = getIntent();
        // "page" is a zero-based index that defaults to 0. It is applied after the listener is
        // attached, so a non-zero start updates the indicator through onPageSelected.
        int selectedPage = intent.getIntExtra("page",0);
        viewPager.setCurrentItem(selectedPage);

    }
}
