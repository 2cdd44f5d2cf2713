/*
 * Shows the signed-in account screen inside MainActivity: it inflates its layout, has ButterKnife
 * fill the view fields, shows the cached nickname and avatar, and sends taps on five views to
 * onClick. Each onResume calls updateMemberInfo, which reads the cached membership keys and sets
 * the member icon, colours, purchase-button text and validity line to match. Logout clears the
 * WeChat token fields and four cached account keys, then asks the activity for the fragment named
 * "Default". The host must be a MainActivity, and the bound view fields are usable only between
 * onCreateView and onDestroy.
 */
package com.dorrelia.android.AccountManagement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrelia.android.runcambf.BuyMemberActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.dorrelia.android.runcambf.wxapi.WXEntryActivity;

import app.util.StringUtils;
import app.util.DateUtils;
import app.util.LedColorDialogs;

/**
 * 账户详情，个人信息类
 */

public class AccountFragment extends Fragment implements View.OnClickListener {

    Context context;
    MainActivity mainActivity;

    /**
     * These view fields stay null until ButterKnife.bind runs AccountFragment_ViewBinding in
     * onCreateView, and become null again when onDestroy unbinds it. They are package-private so
     * the binding class can assign them.
     */
    LinearLayout my_shares_btn;
    LinearLayout redemption_code_btn;
    TextView login_out_btn;
    LinearLayout premiumMemberIconBtn;
    ImageView memberImg;
    TextView memberName;
    RoundedImageView headImg;
    TextView nickNameTv;
    TextView buy_member_btn;
    TextView memberValidity;

    private Unbinder unbinder;

    public
    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = (MainActivity) context;

        // The inflater passed in is not used; one is built from the activity instead. With a null
        // parent, the root's layout params are not resolved against the container.
        View rootView = LayoutInflater.from(context).inflate(2131427358, null);
        // Binding must happen before setupViews, because setupViews dereferences every bound
        // field.
        unbinder = ButterKnife.bind(this, rootView);
        mainActivity.setTopBarType(2);

        setupViews();

        return rootView;
    }

    /**
     * Registers this fragment as click listener on five bound views, so that onClick can route
     * each tap by view id. Also fills in the header from cached values.
     */
    private void setupViews() {
        my_shares_btn.setOnClickListener(this);
        login_out_btn.setOnClickListener(this);
        buy_member_btn.setOnClickListener(this);
        premiumMemberIconBtn.setOnClickListener(this);
        redemption_code_btn.setOnClickListener(this);

        String account_nickName = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("AccountNickname");
        String account_headImg = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("AccountHeadImg");

        // The cached nickname follows a localized label and ": ". If the cache returns null,
        // string concatenation shows the text "null".
        nickNameTv.setText(getString(2131689894) + ": " + account_nickName);
        // A non-empty cached avatar URL is loaded through the Universal Image Loader singleton.
        // Otherwise a bundled drawable is shown.
        if (StringUtils.isNotEmpty(account_headImg)) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(account_headImg, headImg);
        } else {
            headImg.setImageResource(2131558804);
        }
    }

    /**
     * Refreshing here means membership changes show up when the user comes back to this fragment,
     * for example after BuyMemberActivity, started from onClick, finishes.
     */
    @Override
    public
    void onResume() {
        super.onResume();

        updateMemberInfo();
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the views registered in setupViews. Fragment navigation goes through
        // MainActivity by numeric index or by name.
        switch (v.getId()) {

            case R.id.headImg: //点击头像
                mainActivity.switchFragment(19);

                break;

            // The purchase button and the premium icon share one handler that starts
            // BuyMemberActivity.
            case R.id.buy_member_btn:
            case R.id.premiumMemberIconBtn:
                Intent intent = new Intent(mainActivity, BuyMemberActivity.class);
                startActivity(intent);

                break;

            case R.id.my_shares_btn: //我的分享
                mainActivity.switchFragment(20);

                break;

            case R.id.redemption_code_btn: //兑换码
                LedColorDialogs.showRedemptionCodeDialog(context, null);

                break;

            // Logout nulls the static WeChat token fields and overwrites four cache keys with "".
            // On the next updateMemberInfo call the empty VipExpiredDate and VipLevel take the
            // default branch. The nickname and avatar keys are left as they are.
            case R.id.login_out_btn: //退出登录
                // 微信登录
                WXEntryActivity.accessToken = null;
                WXEntryActivity.openId = null;

                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("AccountUserId", "");
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("AccountPassword", "");
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("VipExpiredDate", "");
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("VipLevel", "");
                mainActivity.switchFragmentByName("Default");

                break;
        }
    }

//动态跟新主页会会员图标

    public void updateMemberInfo() {

        // This method is public and may run while no views are bound, either before onCreateView
        // or after onDestroy has unbound them. The early return then skips all work.
        if (memberImg == null) return;

        // All three values come from the file cache. The same keys are cleared by logout in
        // onClick.
        String expiredDateStr = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("VipExpiredDate");
        String vipLevel = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("VipLevel");
        String isSpeedyBee = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("IsSpeedyBeeDeviceOwner");

        if (memberImg == null) return;
        // Both the expiry and the level must be non-empty to show a membership. If either is
        // empty, the else branch resets the views to the non-member state.
        if (StringUtils.isNotEmpty(expiredDateStr) && StringUtils.isNotEmpty(vipLevel)) {

            // The expiry must be a numeric string, because Long.parseLong throws on anything else.
            // The formatted year is checked with isNumeric before it is parsed as an int.
            String expiredDate_yearStr = DateUtils.formatYear(Long.parseLong(expiredDateStr));
            // An expiry year of 2100 or later takes this branch whatever vipLevel says. It hides
            // the purchase button and shows a fixed validity text in #F8D000.
            if (StringUtils.isNumeric(expiredDate_yearStr) && Integer.parseInt(expiredDate_yearStr) >= 2100) { //SVIP

                memberImg.setImageResource(2131558410);
                memberName.setTextColor(Color.parseColor("#F8D000"));
                buy_member_btn.setVisibility(View.GONE);
                memberValidity.setVisibility(View.VISIBLE);
                memberValidity.setTextColor(Color.parseColor("#F8D000"));
                memberValidity.setText(2131689788);

            } else {

                // VIP and SVIP differ only in their icon. Both put the formatted expiry date into
                // a format string for the validity line.
                if (vipLevel.equals("VIP")) {

                    memberImg.setImageResource(2131558411);
                    memberName.setTextColor(Color.parseColor("#F8D000"));
                    buy_member_btn.setText(getString(2131689825));
                    String dateStr = DateUtils.formatDate(Long.parseLong(expiredDateStr));
                    memberValidity.setVisibility(View.VISIBLE);
                    memberValidity.setText(String.format(getString(2131689794), dateStr));

                } else if (vipLevel.equals("SVIP")) {

                    memberImg.setImageResource(2131558422);
                    memberName.setTextColor(Color.parseColor("#F8D000"));
                    buy_member_btn.setText(getString(2131689825));
                    String dateStr = DateUtils.formatDate(Long.parseLong(expiredDateStr));
                    memberValidity.setVisibility(View.VISIBLE);
                    memberValidity.setText(String.format(getString(2131689794), dateStr));

                } else if (vipLevel.equals("NONE")) {

                    // A null flag or the exact string "FALSE" selects the same icon used in the
                    // empty-data branch. Any other value, such as "TRUE", selects the alternative
                    // icon.
                    if (isSpeedyBee != null && !isSpeedyBee.equals("FALSE")) { //SpeedyBe Owner

                        memberImg.setImageResource(2131558421);

                    } else {

                        memberImg.setImageResource(2131558412);
                    }

                    memberName.setTextColor(Color.parseColor("#999999"));

                    // An expiry of exactly "0" shows the purchase text and hides the validity
                    // line. Any other value, for example "1700000000000", shows a different button
                    // text and a fixed validity string. A level other than VIP, SVIP or NONE
                    // matches no branch and leaves the views unchanged. Each branch sets only some
                    // properties, so values from an earlier call can remain; the purchase button's
                    // visibility, for instance, is only ever set to GONE here.
                    if (expiredDateStr.equals("0")) {
                        buy_member_btn.setText(getString(2131689799));
                        memberValidity.setVisibility(View.GONE);

                    } else {
                        buy_member_btn.setText(getString(2131689825));
                        memberValidity.setVisibility(View.VISIBLE);
                        memberValidity.setText(2131689791);
                    }
                }
            }

        } else {

            // This is the non-member state, used when either cached value is empty, for example
            // right after logout.
            memberImg.setImageResource(2131558412);
            memberName.setTextColor(Color.parseColor("#999999"));
            buy_member_btn.setText(getString(2131689799));
            memberValidity.setVisibility(View.GONE);
        }
    }

    /**
     * Unbinding nulls every bound view field, so any later call to updateMemberInfo returns at its
     * null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }
}
