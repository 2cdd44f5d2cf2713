/*
 * Runs a membership purchase screen: it loads a product list from a server, lets the user pick an
 * item and a pay type, and then carries the order through Google Play Billing and server
 * verification. The flow runs in this order: submitPreOrder asks the server for a pre-order id,
 * connectBillingClient opens a BillingClient, launchPurchaseFlow looks up the SKU and starts the
 * Play dialog, onPurchasesUpdated and handlePurchase consume or acknowledge the purchase, and
 * verifyOrder reports the token to the server. The steps pass state to each other through static
 * fields (payType, preOrderId, productId, retryCount, appContext) rather than through parameters.
 * So the order of calls matters: a step reads whatever values the previous step stored.
 */
package com.dorrelia.android.runcambf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import api.AccountApi;
import api.ResponseParser;

import adapter.ProductAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.LocaleUtils;
import app.util.LedColorDialogs;
import app.util.FileUtils2;
import app.util.StringUtils;

import spannable.HighlightTextBuilder;

import model.PreOrderResult;
import model.ProductItem;
import model.VerifyResult;

import view.MyListView;

public class BuyMemberActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    /**
     * Set in onCreate before initViews runs. The static verifyOrder reads it to show dialogs, read
     * strings and store results, because it has no instance of its own.
     */
    static Context appContext;
    private BillingClient billingClient;
    /**
     * Backs the adapter. The load callback clears and refills this same list, so the adapter keeps
     * its reference and only needs notifyDataSetChanged.
     */
    private List<ProductItem> items;
    private MyListView listView;
    private ProductAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView priceText;
    private TextView discountText;
    private ImageView subscriptionIcon, googlePayIcon, weChatIcon;
    private LinearLayout weChatOption;
    private LinearLayout googleOption;
    private View weChatDivider;
    private View googleDivider;
    /**
     * The item the order is placed for. It is set by the item click listener or by the default
     * selection after loading, and it stays null until one of those runs.
     */
    ProductItem selectedItem;
    private TextView agreementText;
    /**
     * The current payment channel. It is sent to the server, it picks the SKU type ("inapp" or
     * "subs"), and it decides whether a purchase is consumed or acknowledged.
     */
    public static String payType = "GoogleSubscriptionPay";
    /**
     * Filled from the pre-order response and later sent back to the server in verifyOrder to tie
     * the Play purchase to that order.
     */
    static String preOrderId = "";
    /**
     * The SKU chosen at pre-order time. launchPurchaseFlow matches Play's SKU details against it,
     * and verifyOrder sends it along.
     */
    static String productId = "";
    /**
     * Counts verification retries. handlePurchase resets it to 0 before the first verifyOrder
     * call, and verifyOrder bumps it on each retry.
     */
    static int retryCount = 0;

    /**
     * Queries Play for the details of the single SKU in productId, then launches the billing
     * dialog for it. Play returns the purchase result later through onPurchasesUpdated, not here.
     */
    private void launchPurchaseFlow() {
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // "GooglePay" maps to one-time in-app products and "GoogleSubscriptionPay" maps to
        // subscriptions. The SKU type must match how the product is set up in Play, or the query
        // finds nothing.
        if (payType.equals("GooglePay")) {
            params.setSkusList(skuList).setType("inapp");
        } else if (payType.equals("GoogleSubscriptionPay")) {
            params.setSkusList(skuList).setType("subs");
        }
        billingClient.querySkuDetailsAsync(
                params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // A null list or a non-OK code goes to the else branch, which closes the
                        // loading dialog and shows Play's debug message.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            boolean hasProduct = false;
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                // Play may return more details than asked for, so only the entry
                                // whose SKU equals productId is used.
                                if (productId.equals(sku)) {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    // This only opens the purchase UI. The outcome is delivered to
                                    // onPurchasesUpdated, which is why this path leaves the
                                    // loading dialog open.
                                    int responseCode = billingClient.launchBillingFlow(BuyMemberActivity.this, flowParams).getResponseCode();
                                    if (responseCode != BillingClient.BillingResponseCode.OK) {
                                        Toast.makeText(BuyMemberActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                    hasProduct = true;
                                    // Leaves the callback at the first match. The not-found branch
                                    // below is therefore reached only when no SKU matched.
                                    return;
                                }
                            }
                            if (!hasProduct) {
                                LedColorDialogs.dismissLoading();
                                Toast.makeText(BuyMemberActivity.this, "The product was not found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            LedColorDialogs.dismissLoading();
                            Toast.makeText(BuyMemberActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Stores the pay type and updates the three option icons. In each case exactly one icon gets
     * green_circle_s and the other two get shape_green_circle. Both Google types share the same
     * branch, and an unknown type changes payType but leaves the icons as they are.
     */
    private void selectPayType(String type) {
        payType = type;
        switch (payType) {
            case "GooglePay":
            case "GoogleSubscriptionPay":
                subscriptionIcon.setImageResource(R.drawable.shape_green_circle);
                googlePayIcon.setImageResource(R.drawable.shape_green_circle);
                weChatIcon.setImageResource(R.drawable.green_circle_s);
                break;
            case "WeChatPay":
                subscriptionIcon.setImageResource(R.drawable.green_circle_s);
                googlePayIcon.setImageResource(R.drawable.shape_green_circle);
                weChatIcon.setImageResource(R.drawable.shape_green_circle);
                break;
            case "Alipay":
                subscriptionIcon.setImageResource(R.drawable.shape_green_circle);
                googlePayIcon.setImageResource(R.drawable.green_circle_s);
                weChatIcon.setImageResource(R.drawable.shape_green_circle);
                break;
        }
    }

    /**
     * Step one of a purchase: it registers the order with the server and, on success, stores
     * preOrderId and productId and starts the billing connection. Without a selected item it only
     * shows a toast.
     */
    private void submitPreOrder() {
        if (selectedItem == null) {
            Toast.makeText(this, getString(R.string.text_please_select_a_item), Toast.LENGTH_SHORT).show();
            return;
        }
        LedColorDialogs.showLoading(this, getString(R.string.text_placing_order));
        String userId = FileUtils2.get(appContext, "AccountUserId");
        Map<String, String> postParam = new HashMap<>();
        // Concatenating with an empty string means a null stored id is sent as the text "null"
        // rather than failing.
        postParam.put("userId", "" + userId);
        // Subscriptions are ordered by subscription id plus discount id, and other items by their
        // base product id. The same choice is made again below when productId is set.
        if (selectedItem.isSubscription()) {
            postParam.put("productId", selectedItem.getSubscriptionId());
            postParam.put("discountId", selectedItem.getDiscountId());
        } else {
            postParam.put("productId", selectedItem.getBaseProductId());
        }
        postParam.put("payType", payType);
        String url = "https://app.vendor.example/apbk_api/iap/preorder";
        AccountApi.post(url, postParam, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String response) {
                LedColorDialogs.dismissLoading();
                PreOrderResult preOrderResult = ResponseParser.parsePreOrder(response);
                if (preOrderResult != null) {
                    // A non-empty error code stops the flow. Three known server messages map to
                    // localized dialogs, and any other message is shown raw as a toast. An empty
                    // message returns without showing anything.
                    if (StringUtils.isNotEmpty(preOrderResult.getErrorCode())) {
                        String errorMesage = preOrderResult.getMessage();
                        if (StringUtils.isNotEmpty(errorMesage)) {
                            if (errorMesage.equals("UserWasSubscripePremium")) {
                                LedColorDialogs.showMessage(appContext, getString(R.string.text_active_handle_on_web));
                            } else if (errorMesage.equals("UserHasValidSubscription")) {
                                LedColorDialogs.showMessage(appContext, getString(R.string.text_unsubscribe_first));
                            } else if (errorMesage.equals("UserHasBasePremium")) {
                                LedColorDialogs.showMessage(appContext, getString(R.string.text_unsubscribe_first_and_than_handle_on_web));
                            } else {
                                Toast.makeText(BuyMemberActivity.this, "" + errorMesage, Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } else {
                            return;
                        }
                    }
                    // These statics are read later by launchPurchaseFlow and handlePurchase, so
                    // they must be set before connectBillingClient runs.
                    preOrderId = preOrderResult.getOrderId();
                    if (selectedItem.isSubscription()) {
                        productId = selectedItem.getSubscriptionId();
                    } else {
                        productId = selectedItem.getBaseProductId();
                    }

                    // Billing is started only if the server returned an order id. Otherwise the
                    // user sees a network error.
                    if (StringUtils.isNotEmpty(preOrderId)) {
                        connectBillingClient();
                    } else {
                        Toast.makeText(BuyMemberActivity.this, getString(R.string.text_network_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BuyMemberActivity.this, getString(R.string.text_network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the product catalogue for this user and app version, then rebuilds the list. It is
     * called from the pull-to-refresh listener and from refreshList.
     */
    private void loadProductList() {
        String userId = FileUtils2.get(appContext, "AccountUserId");
        Map<String, String> postParam = new HashMap<>();
        postParam.put("platform", "Android");
        postParam.put("userId", "" + userId);
        postParam.put("appVersion", LocaleUtils.getVersionName(this));
        postParam.put("region", "en");
        postParam.put("lang", "en");
        String url = "https://app.vendor.example/apbk_api/iap/items";
        AccountApi.post(url, postParam, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String response) {
                items.clear();
                //未防止重复添加因此先清空
                List<ProductItem> productItems = ResponseParser.parseProductList(BuyMemberActivity.this, response);

                // Filters the parsed items by comparing each one's isWeChatItem flag against
                // whether payType is "WeChatPay". The pay type in effect when the response arrives
                // therefore decides which items appear.
                for (int i = 0; i < productItems.size(); i++) {
                    if (payType.equals("WeChatPay")) {
                        if (!productItems.get(i).isWeChatItem()) {
                            items.add(productItems.get(i));
                        }
                    } else {
                        if (productItems.get(i).isWeChatItem()) {
                            items.add(productItems.get(i));
                        }
                    }
                }

                // Sorts the items in ascending sort-key order, using the keys' own compareTo.
                Collections.sort(items, new Comparator<ProductItem>() {
                    @Override
                    public int compare(ProductItem o1, ProductItem o2) {
                        return (o1.getSortKey().compareTo(o2.getSortKey()));
                    }
                });
                // the last item is selected by default
                for (int i = 0; i < items.size(); i++) {
                    // After sorting, only the last item is marked selected and becomes
                    // selectedItem. Its entry appears before the others are cleared. If the list
                    // is empty, nothing is marked and selectedItem keeps its earlier value.
                    if (i == items.size() - 1) {
                        items.get(i).setSelected(true);
                        selectedItem = items.get(i);
                    } else {
                        items.get(i).setSelected(false);
                    }
                }
                // Refresh the rows and the price panel together so both show the new default
                // selection.
                adapter.notifyDataSetChanged();
                updateSelectedPrice();
                // Stops the spinner whether the load began from a swipe or from refreshList.
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh BillingClient on each order and registers this activity as its
     * PurchasesUpdatedListener. That registration is what routes purchase results to
     * onPurchasesUpdated.
     */
    private void connectBillingClient() {
        LedColorDialogs.showLoading(this, getString(R.string.text_Connecting_google_play));
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // Connecting is asynchronous. The SKU query waits until setup reports OK, and any other
        // setup result just closes the loading dialog.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    launchPurchaseFlow();
                } else {
                    LedColorDialogs.dismissLoading();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                LedColorDialogs.dismissLoading();
                Toast.makeText(BuyMemberActivity.this, "Billing Service Disconnected.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds the views and click targets, sets the default pay type, wires pull-to-refresh, starts
     * the first load and creates the adapter over the shared items list.
     */
    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        listView = findViewById(R.id.list_view);
        refreshLayout = findViewById(R.id.pull_to_refresh_sv);
        weChatOption = findViewById(R.id.btn_wechat_pay);
        weChatDivider = findViewById(R.id.divider_wechat);
        googleOption = findViewById(R.id.btn_google_pay);
        googleDivider = findViewById(R.id.divider_google_pay);
        subscriptionIcon = findViewById(R.id.icon_google_subscription);
        googlePayIcon = findViewById(R.id.icon_google_pay);
        weChatIcon = findViewById(R.id.icon_we_chat_pay);
        priceText = findViewById(R.id.text_price);
        discountText = findViewById(R.id.text_below_price);
        findViewById(R.id.layout_anytime).setOnClickListener(this);
        findViewById(R.id.layout_vip).setOnClickListener(this);
        findViewById(R.id.layout_model).setOnClickListener(this);
        findViewById(R.id.layout_cloud_service).setOnClickListener(this);
        findViewById(R.id.layout_onboard).setOnClickListener(this);
        agreementText = findViewById(R.id.text_agreement);
        // Builds the agreement line with highlighted colouring. Tapping it opens the agreement
        // screen through onClick.
        CharSequence agreement = HighlightTextBuilder.create(appContext.getString(R.string.text_agreement))
                .highlight("[]")
                .color(Color.parseColor("#BF8643"))
                .highlightColor(Color.parseColor("#999999"))
                .build();
        agreementText.setText(agreement);
        agreementText.setOnClickListener(this);
        weChatOption.setOnClickListener(this);
        findViewById(R.id.btn_alipay).setOnClickListener(this);
        googleOption.setOnClickListener(this);
        findViewById(R.id.btn_place_order).setOnClickListener(this);

        // Only the Google payment row and its divider are shown; the WeChat row is hidden.
        weChatOption.setVisibility(View.GONE);
        weChatDivider.setVisibility(View.GONE);
        googleOption.setVisibility(View.VISIBLE);
        googleDivider.setVisibility(View.VISIBLE);
        // Sets the initial pay type to subscriptions. This is also the type the Google button
        // selects.
        selectPayType("GoogleSubscriptionPay");
        refreshLayout.setColorSchemeResources(android.R.color.white);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.main_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProductList();
            }
        });

        // Starts the first load with the spinner shown. Manual swipes go through the listener
        // above instead.
        refreshList();
        items = new ArrayList<>();
        adapter = new ProductAdapter(this, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(false);
                }
                // Uses the row id as the index into items, so it assumes the adapter's ids match
                // list positions. Every other item is deselected first, so only one stays
                // selected.
                items.get((int) id).setSelected(true);
                selectedItem = items.get((int) id);
                adapter.notifyDataSetChanged();
                updateSelectedPrice();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each privilege row opens the same screen on a different page index: onboard 0, model 1,
        // vip 2, cloud service 3, anytime 4. The payment buttons only change payType, and the
        // place-order button starts submitPreOrder.
        switch (v.getId()) {
            case R.id.layout_onboard:
                Intent jumpToBuyMember = new Intent(this, MemberPrivilegeActivity.class);
                jumpToBuyMember.putExtra("page", 0);
                startActivity(jumpToBuyMember);
                break;
            case R.id.layout_model:
                jumpToBuyMember = new Intent(this, MemberPrivilegeActivity.class);
                jumpToBuyMember.putExtra("page", 1);
                startActivity(jumpToBuyMember);
                break;
            case R.id.layout_cloud_service:
                jumpToBuyMember = new Intent(this, MemberPrivilegeActivity.class);
                jumpToBuyMember.putExtra("page", 3);
                startActivity(jumpToBuyMember);
                break;
            case R.id.layout_anytime:
                jumpToBuyMember = new Intent(this, MemberPrivilegeActivity.class);
                jumpToBuyMember.putExtra("page", 4);
                startActivity(jumpToBuyMember);
                break;
            case R.id.layout_vip:
                jumpToBuyMember = new Intent(this, MemberPrivilegeActivity.class);
                jumpToBuyMember.putExtra("page", 2);
                startActivity(jumpToBuyMember);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_wechat_pay:
                selectPayType("WeChatPay");
                break;
            case R.id.btn_google_pay:
                selectPayType("GoogleSubscriptionPay");
                break;
            case R.id.btn_alipay:
                selectPayType("Alipay");
                break;
            case R.id.btn_place_order:
                submitPreOrder();
                break;
            case R.id.text_agreement:
                Intent intent = new Intent(this, MemberServicesActivity.class);
                intent.putExtra("TYPE", "MemberServicesAgreement");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(R.color.main_color));
        // This must be assigned before initViews, because initViews and the loading and
        // verification code read appContext.
        appContext = this;
        setContentView(R.layout.activity_buy_member);
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the spinner and loads only if no refresh is already running. This prevents two
     * overlapping requests from filling the list twice. Setting refreshing in code does not fire
     * the OnRefreshListener, so the load is called directly here.
     */
    public void refreshList() {
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
                loadProductList();
            }
        }
    }

    /**
     * Play delivers the result of launchBillingFlow here. With OK and a non-null list, each
     * purchase is handled. A cancel or any other code closes the loading dialog and shows a toast;
     * for other codes the toast includes the numeric code.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            LedColorDialogs.dismissLoading();
            Toast.makeText(this, "Cancel Purchase.", Toast.LENGTH_SHORT).show();
        } else {
            // Handle any other error codes.
            LedColorDialogs.dismissLoading();
            Toast.makeText(this, "Other Error Codes:" + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only on purchases in the PURCHASED state that are not yet acknowledged, so pending or
     * already-handled purchases are skipped. One-time products are consumed and subscriptions are
     * acknowledged, and after either succeeds the server is asked to verify.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                if (payType.equals("GooglePay")) {
                    // consume the one-time purchase
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.consumeAsync(
                            consumeParams,
                            new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                                    // The success path needs both an OK code and a returned token.
                                    // The token from consume is what is sent for verification.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && outToken != null) {
                                        String userId = FileUtils2.get(appContext, "AccountUserId");
                                        retryCount = 0;
                                        verifyOrder(userId, payType, preOrderId, productId, outToken);
                                    } else {
                                        LedColorDialogs.dismissLoading();
                                        Toast.makeText(BuyMemberActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else if (payType.equals("GoogleSubscriptionPay")) {
                    // acknowledge purchase
                    AcknowledgePurchaseParams params =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(
                            params,
                            new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        String userId = FileUtils2.get(appContext, "AccountUserId");
                                        retryCount = 0;
                                        // For subscriptions the original purchase token is sent,
                                        // since acknowledge returns no token.
                                        verifyOrder(userId, payType, preOrderId, productId, purchase.getPurchaseToken());
                                    } else {
                                        LedColorDialogs.dismissLoading();
                                        Toast.makeText(BuyMemberActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Posts the purchase to the server for verification. It is static and relies on appContext and
     * retryCount, which the activity sets beforehand. The token is left out of the request when it
     * is null.
     */
    public static void verifyOrder(String userId, String payType, String preOrderId, String productId, String token) {
        LedColorDialogs.showLoading(appContext, appContext.getString(R.string.text_submitting_order));
        Map<String, String> postParam = new HashMap<>();
        postParam.put("userId", "" + userId);
        postParam.put("payType", payType);
        postParam.put("preOrderId", preOrderId);
        postParam.put("productId", productId);
        if (token != null) {
            postParam.put("token", token);
        }
        String url = "https://app.vendor.example/apbk_api/iap/verifyorder";
        AccountApi.post(url, postParam, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String response) {
                VerifyResult verifyResult = ResponseParser.parseVerifyResult(response);
                if (verifyResult != null) {
                    if (StringUtils.isNotEmpty(verifyResult.getErrorCode())) {
                        // retry the verification up to three times
                        if (retryCount < 3) {
                            retryCount++;
                            verifyOrder(userId, payType, preOrderId, productId, token);
                        } else {
                            Toast.makeText(appContext, "" + verifyResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        LedColorDialogs.dismissLoading();
                        // On success the VIP expiry date and level are saved to local storage, and
                        // the purchase is recorded as a "BuyMember" event.
                        FileUtils2.put(appContext, "VipExpiredDate", "" + verifyResult.getVipExpiredDate());
                        FileUtils2.put(appContext, "VipLevel", verifyResult.getVipLevel());
                        LedColorDialogs.trackEvent(appContext, "BuyMember", "" + verifyResult.getVipExpiredDate());
                    }
                } else {
                    Toast.makeText(appContext, appContext.getString(R.string.text_network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the price for the selected item and does nothing when none is selected. For a
     * subscription, the discount price is shown as the main price, and the saving is price minus
     * discount. For example, a price of 59.99 and a discount price of 49.99 gives "US$49.99", with
     * the 10.0 difference passed through formatPrice.
     */
    public void updateSelectedPrice() {
        if (selectedItem != null) {
            if (selectedItem.isSubscription()) {
                double price = selectedItem.getPrice();
                double discountPrice = selectedItem.getDiscountPrice();
                priceText.setText("US$" + discountPrice);
                String text = String.format(getString(R.string.text_below_price), "US$" + StringUtils.formatPrice((price - discountPrice)));
                discountText.setText(text);
                discountText.setVisibility(View.VISIBLE);
            } else {
                double price = selectedItem.getPrice();
                priceText.setText("US$" + price);
                // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift
                // when the selection changes.
                discountText.setVisibility(View.INVISIBLE);

            }
        }

    }
}
