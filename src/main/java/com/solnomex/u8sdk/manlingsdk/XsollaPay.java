/*
 * Starts Xsolla purchases for the game. init stores the project id. goXsollaPay checks the request
 * map and blocks re-entry with isPaying. It then initializes the store, inventory and subscription
 * clients with the map's token and picks a path from the product id. Ids starting with "900" are
 * matched against subscription plans, and the purchase link opens in a browser. Other ids create
 * an order by SKU and launch the payment activity with RC_PAYSTATION. The host activity forwards
 * the result to onActivityResult, which only logs it. consume takes one unit of an inventory item.
 */
package com.solnomex.u8sdk.manlingsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnomex.u8sdk.manlingsdk.util.LogUtil;
import com.mlgame.sdk.MLSDK;
import com.xsolla.android.inventory.XInventory;
import com.xsolla.android.inventory.callback.ConsumeItemCallback;
import com.xsolla.android.inventory.entity.response.InventoryResponse;
import com.xsolla.android.payments.XPayments;
import com.xsolla.android.payments.data.AccessToken;
import com.xsolla.android.store.XStore;
import com.xsolla.android.store.callbacks.CreateOrderCallback;
import com.xsolla.android.store.entity.request.payment.CustomParameters;
import com.xsolla.android.store.entity.request.payment.PaymentOptions;
import com.xsolla.android.store.entity.request.payment.PaymentProjectSettings;
import com.xsolla.android.store.entity.request.payment.SettingsRedirectPolicy;
import com.xsolla.android.store.entity.request.payment.UiProjectSetting;
import com.xsolla.android.store.entity.response.payment.CreateOrderResponse;
import com.xsolla.android.subscriptions.XSubscriptions;
import com.xsolla.android.subscriptions.callback.GetSubscriptionPlansCallback;
import com.xsolla.android.subscriptions.callback.GetSubscriptionPurchaseUrlCallback;
import com.xsolla.android.subscriptions.entity.request.PaystationSettings;
import com.xsolla.android.subscriptions.entity.response.ListPlans;
import com.xsolla.android.subscriptions.entity.response.PaymentLink;
import com.xsolla.android.subscriptions.entity.response.Plan;

import java.util.HashMap;
import java.util.List;

public class XsollaPay {
    private static XsollaPay instance;
    /**
     * Decided again on each goXsollaPay call from the "xsolla_IsSandbox" parameter.
     */
    private boolean isSandBox = false;
    /**
     * Set by init and passed to all three Xsolla clients, so init must run before goXsollaPay.
     */
    private int projectId;


    /**
     * Goes true once the token check passes. Each async outcome, and the orderId check, sets it
     * back to false; while it is true, further goXsollaPay calls return at once.
     */
    private boolean isPaying ;

    public static XsollaPay getInstance() {
        if (instance == null) {
            instance = new XsollaPay();
        }
        return instance;
    }

    /**
     * Keeps only projectId; sandbox mode is taken per payment from the request map in goXsollaPay.
     */
    public void init(int projectId, boolean isSandBox) {
        this.projectId = projectId;
    }

    public void consume(InventoryResponse.Item item) {
        // Consumes a quantity of 1 of the item's SKU; success or failure is only logged.
        XInventory.consumeItem(item.getSku(), 1L, null, new ConsumeItemCallback() {
            @Override
            public void onError(Throwable throwable, String errorMessage) {
                LogUtil.d("XsollaPay consume:fail" + errorMessage);
            }

            @Override
            public void onSuccess() {
                LogUtil.d("XsollaPay consume:success");
            }

        });
    }

    /**
     * Request code that launches the payment activity and identifies its result in
     * onActivityResult.
     */
    public static final int RC_PAYSTATION = 1;
    public void goXsollaPay(final Activity context, HashMap param) {
        // Returns before isPaying is set, so this early exit needs no flag reset.
        if (param ==null || param.get("token") ==null){
            LogUtil.d("支付参数缺少，获取token失败");
            Toast.makeText(context, "xsolla token is null", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isPaying){
            LogUtil.d("拉起支付中...");
            return;
        }
        isPaying = true;

        String sku = (String) param.get("productId");
        String orderId = (String) param.get("orderId");
        String xsolla_IsSandbox = (String) param.get("xsolla_IsSandbox");
        String xsolla_Code = (String) param.get("xsolla_Code");
        // Only the exact string "sandbox" selects sandbox mode; null or any other value means live
        // mode.
        if ("sandbox".equals(xsolla_IsSandbox)) {
            isSandBox = true;
        } else {
            isSandBox = false;
        }
        // An empty or "0" code is replaced by "16" before Integer.parseInt below; a non-numeric
        // value would make parseInt throw.
        if (TextUtils.isEmpty(xsolla_Code) || "0".equals(xsolla_Code)) {
            xsolla_Code = "16";
        }
        LogUtil.d("isSandBox:" + isSandBox);
        LogUtil.d("productId:" + sku);

        // This check runs after isPaying is set, so it must clear the flag before returning, or
        // every later payment would be refused.
        if (TextUtils.isEmpty(orderId)){
            isPaying = false;
            Toast.makeText(context, "orderId is null", Toast.LENGTH_SHORT).show();
            return;
        }

        // All clients are re-initialized on each payment with the current token.
        XStore.init(projectId, (String) param.get("token"));
        XInventory.init(projectId, (String) param.get("token"));
        XSubscriptions.init(projectId, isSandBox);
        XSubscriptions.authenticate((String) param.get("token"));

        SettingsRedirectPolicy settingsRedirectPolicy =
                new SettingsRedirectPolicy("any", 5, "any", "");
        PaymentProjectSettings projectSettings = new PaymentProjectSettings(
                new UiProjectSetting(), Integer.parseInt(xsolla_Code),
                "app://xpayment." + context.getPackageName(), settingsRedirectPolicy,
                null
        );

        String haiwai = "xsolla";
        // orderId and the fixed "xsolla" tag travel with the order as custom parameters.
        CustomParameters.Builder builder = new CustomParameters.Builder();
        builder.addParam("orderId", new CustomParameters.Value.String(orderId));
        builder.addParam("haiwai", new CustomParameters.Value.String(haiwai));

        // The currency is always "USD". The sandbox flag is the one chosen above for this call.
        PaymentOptions paymentOptions = new PaymentOptions(
                "USD",
                null, isSandBox, projectSettings, builder.build());

        // For example, "900123" takes the subscription path and "100" takes the store-order path.
        if (sku.startsWith("900")){
            XSubscriptions.getSubscriptionPlans(new GetSubscriptionPlansCallback() {
                @Override
                public void onError(Throwable throwable, String errorMessage) {
                    LogUtil.d("查询订阅选项失败："+errorMessage);
                    isPaying = false;
                }

                @Override
                public void onSuccess(ListPlans listPlans) {
                    // The flag is cleared as soon as the plan list arrives, before the
                    // purchase-link request finishes. A new payment can therefore start while a
                    // link is still pending.
                    isPaying = false;
                    List<Plan> plans = listPlans.getItems();
                    if (plans == null || plans.size() == 0) {
                        LogUtil.d("无订阅选项");
                        return;
                    }
                    // Every plan whose id equals the SKU's numeric value gets its own
                    // purchase-link request, and each successful request opens a browser.
                    for (Plan plan : plans) {
                        if (plan.getPlanId() == Integer.valueOf(sku)) {
                            XSubscriptions.getSubscriptionPurchaseUrl(
                                    new GetSubscriptionPurchaseUrlCallback() {
                                        @Override
                                        public void onError(Throwable throwable, String errorMessage) {
                                            LogUtil.d("打开订阅失败 ："+errorMessage);
                                        }

                                        @Override
                                        public void onSuccess(PaymentLink paymentLink) {
                                            LogUtil.d("打开订阅支付");
                                            String redirectUrl = paymentLink.getLink();
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                            browserIntent.setData(Uri.parse(redirectUrl));
                                            context.startActivity(browserIntent);
                                        }
                                    },
                                    plan.getPlanExternalId(),
                                    new PaystationSettings(),
                                    plan.getPlanName()
                            );
                        }
                    }
                }
            });
        }else {
            // Orders exactly one unit of the SKU, with the options built above.
            XStore.createOrderByItemSku(new CreateOrderCallback() {
                @Override
                public void onError(Throwable throwable, String errorMessage) {
                    LogUtil.d("XsollaPay error s:" + errorMessage);
                    isPaying = false;
                    // The error is also shown to the player through MLSDK tips.
                    MLSDK.getInstance().showTips("error:" + errorMessage);
                }

                @Override
                public void onSuccess(CreateOrderResponse createOrderResponse) {

                    String createOrderResponseToken = createOrderResponse.getToken();
                    LogUtil.d("XsollaPay create order");
                    Intent paymentIntent = XPayments.createIntentBuilder(context)
                            .accessToken(new AccessToken(createOrderResponseToken))
                            .isSandbox(isSandBox)
                            .useWebview(false).build();

                    LogUtil.d("XsollaPay Start pay");
                    // The flag is cleared before launch; the payment outcome comes back later
                    // through onActivityResult.
                    isPaying = false;
                    context.startActivityForResult(paymentIntent, RC_PAYSTATION);
                }
            }, sku, paymentOptions, 1L);
        }
    }

    /**
     * Acts only on RC_PAYSTATION results, and each status is only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_PAYSTATION) {
            XPayments.Result result = XPayments.Result.fromResultIntent(data);
            LogUtil.d("XsollaPay getInvoiceId" + result.getInvoiceId());
            LogUtil.d("XsollaPay describeContents" + result.describeContents());
            switch (result.getStatus()) {
                case COMPLETED:
                    LogUtil.d("XsollaPay 支付成功");
                    break;
                case CANCELLED:
                    LogUtil.d("XsollaPay 支付取消");
                    break;
                case UNKNOWN:
                    LogUtil.d("XsollaPay 支付未知错误");
                    break;
            }
        }
    }
}
