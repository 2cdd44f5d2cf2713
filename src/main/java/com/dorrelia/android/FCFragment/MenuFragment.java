/*
 * Builds the app's side menu and turns taps on its rows into page changes in the host activity.
 * onCreateView inflates the layout, binds its views through MenuFragment_ViewBinding and then
 * attaches this fragment as the click listener. Each tap asks MainActivity to show a numbered page
 * and close the menu, and most taps also record a tracking event. Tab taps then move the highlight
 * with selectTab, which keeps the highlighted row and title in selectedTabBtn and
 * selectedTabTitle. The host must be a MainActivity, because onClick casts the context that
 * onCreate stores.
 */
package com.dorrelia.android.FCFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.util.LedColorDialogs;
import app.util.StringUtils;

public class MenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Shows the cached account picture or a default icon (see loadAccountHeadImg); tapping it
     * opens the account page or the default page.
     */
    RoundedImageView accountHeadImg;

    LinearLayout home_tab_btn;
    LinearLayout help_center_tab_btn;
    LinearLayout one_click_configuration_tab_btn;
    LinearLayout blheli_tab_btn;
    LinearLayout settings_tab_btn;
    LinearLayout firmware_flasher_tab_btn;
    LinearLayout shop_tab_btn;
    LinearLayout camera_firmware_flasher_tab_btn;
    LinearLayout thanks_tab_btn;
    LinearLayout blackbox_viewer_tab_btn;


    TextView home_title;
    TextView help_center_title;
    View one_click_configuration_tab_line;
    TextView one_click_configuration_title;
    TextView blheli_title;
    TextView settings_title;
    TextView firmware_flasher_title;
    TextView shop_title;
    TextView camera_firmware_flasher_title;
    TextView thanks_title;
    TextView blackbox_viewer_title;


    /**
     * Set from getActivity() in onCreate, so it is ready before any view exists; every click path
     * casts it to MainActivity.
     */
    Context context;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy, which nulls every
     * bound view field.
     */
    private Unbinder unbinder;

    /**
     * The highlighted row and its title; selectTab restores these to their normal look before
     * highlighting a new pair.
     */
    LinearLayout selectedTabBtn;
    TextView selectedTabTitle;

    /**
     * Must run after ButterKnife.bind, because every field used here is null until then.
     */
    private void setClickListeners(){
        accountHeadImg.setOnClickListener(this);

        home_tab_btn.setOnClickListener(this);
        help_center_tab_btn.setOnClickListener(this);
        one_click_configuration_tab_btn.setOnClickListener(this);
        blheli_tab_btn.setOnClickListener(this);
        settings_tab_btn.setOnClickListener(this);
        firmware_flasher_tab_btn.setOnClickListener(this);
        shop_tab_btn.setOnClickListener(this);
        camera_firmware_flasher_tab_btn.setOnClickListener(this);
        thanks_tab_btn.setOnClickListener(this);
        blackbox_viewer_tab_btn.setOnClickListener(this);
        // Home is recorded as the selection here without being recoloured, so its highlighted look
        // must come from the layout itself.
        selectedTabBtn = home_tab_btn;
        selectedTabTitle = home_title;
    }

    /**
     * Un-highlights the old pair, then highlights the new one and records it. For example, with
     * Home selected, tapping Help Center clears Home's background, resets its title colour,
     * colours the Help Center row and title, and stores them as the selection. If either argument
     * is null, the old pair is still cleared but stays recorded as the selection.
     */
    public void selectTab(LinearLayout tabBtn, TextView tabTitle){
        if (selectedTabBtn != null && selectedTabTitle != null){
            selectedTabBtn.setBackgroundColor(Color.parseColor("#00000000"));
            // The shop title goes back to its own colour rather than white, so it keeps a distinct
            // look when not selected.
            if (selectedTabTitle == shop_title){
                selectedTabTitle.setTextColor(Color.parseColor("#0087FF"));
            }else{
                selectedTabTitle.setTextColor(Color.parseColor("#FFFFFF"));
            }

        }

        if (tabBtn != null && tabTitle != null){
            tabBtn.setBackgroundColor(Color.parseColor("#FFD100"));
            tabTitle.setTextColor(Color.parseColor("#000000"));
            selectedTabBtn = tabBtn;
            selectedTabTitle = tabTitle;

        }
    }

    public void selectHomeTab(){
        selectTab(home_tab_btn, home_title);
    }

    /**
     * Does nothing while the views are unbound. With no cached user id, or with a user id but an
     * empty cached image URL, it shows the default icon; otherwise ImageLoader loads the URL into
     * the view.
     */
    public void loadAccountHeadImg(){
        if (accountHeadImg != null){
            if (!StringUtils.isNotEmpty(CacheUtils.readFile("AccountUserId"))){
                accountHeadImg.setImageResource(R.mipmap.global_toolbar_ic_individual);
            }else{
                String headImgUrl = CacheUtils.readFile("AccountHeadImg");
                if (!StringUtils.isNotEmpty(headImgUrl)){
                    accountHeadImg.setImageResource(R.mipmap.global_toolbar_ic_individual);
                }else{
                    ImageLoader.getInstance().displayImage(headImgUrl, accountHeadImg);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The numbers passed to showPage are MainActivity's page indices, not menu positions; for
        // example, shop opens page 6 and the firmware flasher opens page 7.
        switch (v.getId()){
            case R.id.accountHeadImg:
                // A cached user id decides between the account page and the page named "Default";
                // this tap does not change the highlighted tab.
                if (StringUtils.isNotEmpty(CacheUtils.readFile("AccountUserId"))){
                    ((MainActivity)context).showPage(12);
                }else{
                    ((MainActivity)context).showPageByName("Default");
                }

                ((MainActivity)context).closeMenu();
                break;
            case R.id.home_tab_btn:
                ((MainActivity)context).showPage(1);
                ((MainActivity)context).closeMenu();
                // Home is the only tab that records no tracking event.
                selectHomeTab();
                break;
            case R.id.help_center_tab_btn:
                LedColorDialogs.trackEvent(context, "HelpCenter", false);
                ((MainActivity)context).showPage(2);
                ((MainActivity)context).closeMenu();
                selectTab(help_center_tab_btn, help_center_title);
                break;
            case R.id.one_click_configuration_tab_btn:
                LedColorDialogs.trackEvent(context, "QuadProduct", false);
                ((MainActivity)context).showPage(3);
                ((MainActivity)context).closeMenu();
                selectTab(one_click_configuration_tab_btn, one_click_configuration_title);
                break;
            case R.id.blheli_tab_btn:
                LedColorDialogs.trackEvent(context, "BLHeliConfigurator", false);
                ((MainActivity)context).showPage(4);
                ((MainActivity)context).closeMenu();
                selectTab(blheli_tab_btn, blheli_title);
                break;
            case R.id.settings_tab_btn:
                LedColorDialogs.trackEvent(context, "Settings", false);
                ((MainActivity)context).showPage(5);
                ((MainActivity)context).closeMenu();
                selectTab(settings_tab_btn, settings_title);
                break;
            case R.id.firmware_flasher_tab_btn:
                LedColorDialogs.trackEvent(context, "FCFirmwareFlasher", false);
                ((MainActivity)context).showPage(7);
                ((MainActivity)context).closeMenu();
                selectTab(firmware_flasher_tab_btn, firmware_flasher_title);
                break;
            case R.id.shop_tab_btn:
                LedColorDialogs.trackEvent(context, "Store", false);
                ((MainActivity)context).showPage(6);
                ((MainActivity)context).closeMenu();
                selectTab(shop_tab_btn, shop_title);
                break;
            case R.id.camera_firmware_flasher_tab_btn:
                LedColorDialogs.trackEvent(context, "ExternalDeviceFWMgr", false);
                ((MainActivity)context).showPage(9);
                ((MainActivity)context).closeMenu();
                selectTab(camera_firmware_flasher_tab_btn, camera_firmware_flasher_title);
                break;
            case R.id.thanks_tab_btn:
                LedColorDialogs.trackEvent(context, "Thanks", false);
                ((MainActivity)context).showPage(10);
                ((MainActivity)context).closeMenu();
                selectTab(thanks_tab_btn, thanks_title);
                break;
            case R.id.blackbox_viewer_tab_btn:
                LedColorDialogs.trackEvent(context, "BlackboxViewer", false);
                ((MainActivity)context).showPage(26);
                ((MainActivity)context).closeMenu();
                selectTab(blackbox_viewer_tab_btn, blackbox_viewer_title);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container passed to onCreateView is not used for the
        // root view's layout parameters.
        View rootView = inflater.inflate(R.layout.view_menu, null);
        // Binding must come before setClickListeners, which reads the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        setClickListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy, so code that runs afterwards sees null view fields;
        // loadAccountHeadImg checks for this.
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
