/*
 * Runs the 4D skin shop screen: the user id and coin balance, a grid of skins loaded from two
 * merged sources, a two-entry filter popup, and the purchase flows started from the grid.
 * onActivityCreated builds the views and listeners, fetches the balance through
 * ShopBalanceCallback and reloads the skins. FourDSkinListSubscriber buffers the loaded responses
 * in responseList and turns them into skinList when the load completes. A buy click stores the
 * item in selectedSkin, which the payment callbacks and the pay-channel dialog actions read later.
 * Chest products go through PayUtils.consumeItem with chestBuyListener and all other products
 * through PayManager with normalBuyListener. A successful purchase, or a RESULT_OK from the stamp
 * screen, reloads both the skins and the balance.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.ShopTypeAdapter;
import com.mivelin.multiplayermaster.adapter.SkinShopAdapter;
import com.mivelin.multiplayermaster.bean.ShopType;
import com.mivelin.multiplayermaster.bean.SkinItem;
import com.mivelin.multiplayermaster.bean.StampDataBean;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.core.retrofit.ChestListApi;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.StampActivity;
import com.mivelin.multiplayermaster.ui.Vip.ReChargeActivity;
import com.mivelin.multiplayermaster.ui.dialog.ChestResultDialog;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameRechargeDialog;
import com.mivelin.multiplayermaster.ui.dialog.PayChannelDialog;
import com.mivelin.multiplayermaster.ui.dialog.ShopResultDialog;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.ProductType;
import com.mivelin.multiplayermaster.utils.pay.PayManager;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FourDSkinShopFragment extends BaseFragment {

  private View rootView;
  private Button chargeButton;
  /**
   * Package-visible so that ShopBalanceCallback can write the loaded coin value into it.
   */
  TextView moneyText;
  private ArrayList<ShopType> typeList = new ArrayList<>();//过滤器
  private TextView typeText;
  private ShopTypeAdapter typeAdapter;
  private PopupWindow typePopup;
  private Rect popupFrame;
  private ShopTypeAdapter.OnTypeSelectListener typeClickListener;
  private RelativeLayout typeLayout;
  private ImageView arrowShowView;
  private ImageView arrowHideView;
  /**
   * Package-visible so that FourDSkinListSubscriber can hand it the finished skinList; it also
   * receives filter changes from the type popup.
   */
  SkinShopAdapter skinAdapter;
  /**
   * Scratch slot that FourDSkinListSubscriber overwrites with a new SkinItem for each response
   * entry before adding that item to skinList.
   */
  SkinItem tempSkin;
  /**
   * Set by onBuyClick and read later by the payment callbacks, the pay-channel dialog actions and
   * the chest retry; it is null until the first buy click.
   */
  private SkinItem selectedSkin;
  private SkinShopAdapter.SkinActionListener skinClickListener;
  /**
   * Cleared by reloadSkins and refilled by FourDSkinListSubscriber.onCompleted. onUse copies the
   * list but shares its SkinItem objects, so the using flags here change as well.
   */
  ArrayList<SkinItem> skinList = new ArrayList<>();
  private TextView uidText;
  private GridView gridView;
  private PayUtils.ConsumePropsCallback chestBuyListener;
  private PayManager.ConsumeCallback normalBuyListener;
  private PayChannelDialog.PayChannelListener stampDialogListener;
  /**
   * Built by onBuyClick only when compareBalances returns neither 100 nor 101; each dialog action
   * dismisses it.
   */
  private PayChannelDialog unlockDialog;
  /**
   * Set to true when a purchase ends in the recharge prompt; the success callbacks then report the
   * purchase as _charge instead of _buy.
   */
  private boolean chargePending = false;
  /**
   * Changed only through setHalloweenEvent; its only effect is the extra _event report in
   * chestBuyListener.onMessage.
   */
  private boolean halloweenEvent = false;
  /**
   * Holds the code-200 list responses from the current load. FourDSkinListSubscriber fills it in
   * onNext and converts it only after the merged stream completes.
   */
  List<ShopFourDSkinListRsp> responseList = new ArrayList<>();

  /**
   * Builds a Retrofit client for the given base URL with Gson conversion and the RxJava call
   * adapter, and returns getChestList as an Observable. With this adapter the HTTP call runs when
   * the Observable is subscribed, so reloadSkins decides when the call runs and on which
   * scheduler.
   */
  public static Observable<ShopFourDSkinListRsp> createSkinListRequest(String url) {
    Retrofit retrofit =
            new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    ChestListApi streamingClient = retrofit.create(ChestListApi.class);
    return streamingClient.getChestList();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.mm_shop_fourd_layout, container, false);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Views and listeners must exist before the next calls: ShopBalanceCallback writes moneyText,
    // the filter popup's listener uses typeText and skinAdapter, and the skin subscriber calls
    // skinAdapter.setItems.
    initViews();
    refreshBalance(ShopActivity.mcBoxKey);
    initTypeFilters();
    reloadSkins();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.d("kestrel 4d result requestCode : " + requestCode + "   resultCode : " + resultCode);
    // 6511 is the request code onUnlock uses to open StampActivity from this fragment. Only
    // RESULT_OK from that screen refreshes the balance and the skins; any other code or result is
    // only logged.
    if (requestCode == 6511 && resultCode == Activity.RESULT_OK) {
      refreshBalance(ShopActivity.mcBoxKey);
      reloadSkins();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Maps the filter position to an analytics label: 0 reports _all, 1 reports _purchased, and any
   * other position reports nothing.
   */
  private void trackTypeClick(int position) {
    if (position == 0) {
      EventReporter2.reportSkinChooseClick("4Dskin_choose_click", "type", "_all");
    } else if (position == 1) {
      EventReporter2.reportSkinChooseClick("4Dskin_choose_click", "type", "_purchased");
    }
  }

  /**
   * Builds the filter popup over the given list but does not show it. Picking an entry sets the
   * label from typeList at that position, passes the entry's filter string to skinAdapter, reports
   * the choice and closes the popup.
   */
  private void showTypePopup(final ArrayList<ShopType> typeList) {
    View contentView = getActivity().getLayoutInflater().inflate(R.layout.mm_shop_popup, null);
    ListView listView = (ListView) contentView.findViewById(R.id.mm_shop_list_view);
    typeAdapter = new ShopTypeAdapter(getActivity(), typeList);
    typeClickListener = new ShopTypeAdapter.OnTypeSelectListener() {
      @Override
      public void onTypeSelected(String filter, int position) {
        Logger.d("kestrel shop typeclick scope : " + filter + "  position : " + position);
        typeText.setText(typeList.get(position).getName());
        skinAdapter.setFilter(filter);
        trackTypeClick(position);
        typePopup.dismiss();
      }
    };
    typeAdapter.setOnTypeSelectListener(typeClickListener);
    listView.setAdapter(typeAdapter);
    // The width is fixed at 150 dp converted to pixels, and the height wraps the list.
    typePopup = new PopupWindow(contentView, DensityUtil.dpToPx(getActivity(), 150),
            ViewGroup.LayoutParams.WRAP_CONTENT);
    typePopup.setAnimationStyle(R.style.main_popupwindows_ver_anim);
    // With focusable and outside-touchable set, a tap outside the popup closes it, and that
    // dismissal also goes through PopupDismissListener.
    typePopup.setFocusable(true);
    typePopup.setOutsideTouchable(true);
    typePopup.setBackgroundDrawable(new BitmapDrawable());
    typePopup.setOnDismissListener(new PopupDismissListener());
  }

  /**
   * Looks up every view under rootView and creates all listeners and the skin adapter. It must run
   * after onCreateView has set rootView and before anything touches moneyText or skinAdapter.
   */
  private void initViews() {
    popupFrame = new Rect();
    gridView = (GridView) rootView.findViewById(R.id.mm_shop_fourd_grid);
    moneyText = (TextView) rootView.findViewById(R.id.mm_shop_fourd_money);
    uidText = (TextView) rootView.findViewById(R.id.mm_shop_fourd_uid);
    chargeButton = (Button) rootView.findViewById(R.id.mm_shop_charge_fourd_btn);
    typeText = (TextView) rootView.findViewById(R.id.mm_shop_type_fourd_text);
    arrowShowView = (ImageView) rootView.findViewById(R.id.mm_shop_fourd_arrow_show);
    arrowHideView = (ImageView) rootView.findViewById(R.id.mm_shop_fourd_arrow_hide);
    typeLayout = (RelativeLayout) rootView.findViewById(R.id.mm_shop_fourd_type);
    // The numeric user id is turned into a string by concatenation so that it fills the mm_shop_id
    // format.
    uidText.setText(String.format(getResources().getString(R.string.mm_shop_id),
            UserManager.getInstance().getUser().getUserId() + ""));
    typeText.setText(getActivity().getResources().getString(R.string.mm_shop_fourd_all));
    typeLayout.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        toggleTypePopup();
      }
    });
    // Opens ReChargeActivity tagged recharge_shop, started through the host activity with request
    // code 6510, and then reports the click.
    chargeButton.setOnClickListener(view -> {
      Intent intent = new Intent(getActivity(), ReChargeActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("into_charge_tag", "recharge_shop");
      intent.putExtras(bundle);
      getActivity().startActivityForResult(intent, 6510);
      EventReporter2.reportMallChargeButtonClick("mall_chargebutton_click", "type", "4D");
    });
    // Receives the results of PayManager.consume. Every outcome dismisses the loading dialog that
    // was shown before the purchase started.
    normalBuyListener = new PayManager.ConsumeCallback() {

      @Override
      public void onConsumeSuccess(String scope, int propsId, int payType) {
        Logger.d("kestrel shop 4d onSuccess propsId : " + propsId);
        // A direct purchase sends the enough-balance report and _buy; a purchase after the
        // recharge prompt sends only _charge. The skin label is empty when nothing is selected.
        if (!chargePending) {
          EventReporter2.reportSkinBuyEnough("4Dskin_buy_enough", "type",
                  selectedSkin == null ? "" : "_" + selectedSkin.getName());
          EventReporter2.reportSkinBuySuccess("4Dskin_buy_success", "type", "_buy");
        } else {
          EventReporter2.reportSkinBuySuccess("4Dskin_buy_success", "type", "_charge");
        }
        // 101 matches the pay type that onStamp passes to consume; that value also triggers the
        // ticket unlock success report.
        if (payType == 101) {
          EventReporter2.reportTicketUnlockSuccess("M_ticket_unlock_success", "from", "_window");
        }
        // Reloading the skins and the balance makes the grid and the money text reflect the
        // purchase.
        reloadSkins();
        refreshBalance(ShopActivity.mcBoxKey);
        ShopResultDialog dialog =
                new ShopResultDialog(getActivity(), R.style.NormalDialogStyle).setResultType(1)
                        .setBagType(1)
                        .setTitle(getActivity().getResources().getString(
                                R.string.mm_shop_buy_success))
                        .setMessage(getActivity().getResources().getString(
                                R.string.mm_shop_buy_success_msg));
        dialog.show();
        LoadingDialog.dismiss();
        EventReporter2.reportSkinGoodSell("4Dskin_goodsell", "type", "_" + selectedSkin.getName());
        EventReporter2.reportSkinGoodSell("4Dskin_goodsell", "from", "_mall");
      }

      @Override
      public void onConsumeUnavailable(String scope, int propsId, int payType) {
        Logger.d("kestrel shop 4d onStatus propsId : " + propsId);
        LoadingDialog.dismiss();
      }

      // Marks chargePending and opens the recharge dialog with source 5. The purchase itself is
      // not retried here.
      @Override
      public void onConsumePending(String scope, int propsId, int payType) {
        Logger.d("kestrel shop 4d oncharge propsId : " + propsId);
        chargePending = true;
        LoadingDialog.dismiss();
        EventReporter2.reportSkinBuyNotEnough("4Dskin_buy_notenough", "type", "_charge");
        MiniGameRechargeDialog dialog =
                new MiniGameRechargeDialog(getActivity(), R.style.NormalDialogStyle);
        dialog.setSource(5);
        dialog.show();
      }

      @Override
      public void onConsumeFailed(String scope, int propsId, int payType) {
        Logger.d("kestrel shop 4d onError propsId : " + propsId);
        LoadingDialog.dismiss();
      }
    };
    // Receives the results of PayUtils.consumeItem for chest products. onMessage carries the
    // success payload as JSON text, while onSuccess only shows a toast.
    chestBuyListener = new PayUtils.ConsumePropsCallback() {
      @Override
      public void onSuccess() {
        LoadingDialog.dismiss();
        ToastUtils.showShortText(getActivity().getResources().getString(R.string.mm_event_all_get));
      }

      @Override
      public void onMessage(String msg) {
        Logger.d("kestrel shop 4d onSuccess " + msg);
        // The _event report is added only when the host has set halloweenEvent; the _all report is
        // sent for every chest success message.
        if (halloweenEvent) {
          EventReporter2.reportHalloweenChestPurchaseSuccess("Halloween_chest_pruchase_success", "from", "_event");
        }
        EventReporter2.reportHalloweenChestPurchaseSuccess("Halloween_chest_pruchase_success", "from", "_all");
        if (!chargePending) {
          EventReporter2.reportSkinBuyEnough("4Dskin_buy_enough", "type",
                  selectedSkin == null ? "" : "_" + selectedSkin.getName());
          EventReporter2.reportSkinBuySuccess("4Dskin_buy_success", "type", "_buy");
        } else {
          EventReporter2.reportSkinBuySuccess("4Dskin_buy_success", "type", "_charge");
        }
        reloadSkins();
        refreshBalance(ShopActivity.mcBoxKey);
        String picUrl = "";
        // The result image comes from the icon field of msg. If msg is not JSON or has no such
        // field, the exception is printed and picUrl keeps its initial value.
        try {
          JSONObject json = new JSONObject(msg);
          picUrl = json.getString("icon");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        final ChestResultDialog dialog =
                new ChestResultDialog.Builder(FourDSkinShopFragment.this.getActivity()).setImageUrl(
                        picUrl).setText(
                        FourDSkinShopFragment.this.getActivity().getResources().getString(
                                R.string.mm_event_result_success_content)).build();
        dialog.setListener(new ChestResultDialog.OnResultActionListener() {
          @Override
          public void onMoreClick() {
            Logger.d("kestrel 4d click buy chest once more");
            EventReporter2.reportHalloweenTryAgainClick("Halloween_tryagain_click");
            // Buys the same chest again only when the selected item is a chest product, and reuses
            // chestBuyListener so the new result comes back to onMessage.
            if (selectedSkin != null
                    && selectedSkin.getProductType() == ProductType.MARKET_CHEST.getValue()) {
              Logger.d("kestrel 4d click buy chest once more in");
              PayUtils.consumeItem(ShopActivity.mcBoxKey, selectedSkin.getId(), 1, PayUtils.payCode,
                      chestBuyListener);
            }
            dialog.dismiss();
          }

          @Override
          public void onShareClick() {
            Logger.d("kestrel event chest result share");
            EventReporter2.reportHalloweenShareClick("Halloween_share_click");
            // Builds a text/plain ACTION_SEND share from the result string, a line break and a
            // fixed share address, with NEW_TASK set on the intent.
            String content =
                    getActivity().getResources().getString(R.string.mm_event_result_text) + "\r\n"
                            + "http://share.example/static/Halloween_event.html";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "MultiplayerMaster");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          }
        });
        LoadingDialog.dismiss();
        EventReporter2.reportSkinGoodSell("4Dskin_goodsell", "type", "_" + selectedSkin.getName());
        EventReporter2.reportSkinGoodSell("4Dskin_goodsell", "from", "_mall");
      }

      // Every error code is handled like a pending charge: chargePending is set and the recharge
      // dialog opens, so the next success reports _charge.
      @Override
      public void onCodeError(int code) {
        Logger.d("kestrel shop 4d oncharge propsId : " + code);
        chargePending = true;
        LoadingDialog.dismiss();
        EventReporter2.reportSkinBuyNotEnough("4Dskin_buy_notenough", "type", "_charge");
        MiniGameRechargeDialog dialog =
                new MiniGameRechargeDialog(getActivity(), R.style.NormalDialogStyle);
        dialog.setSource(5);
        dialog.show();
      }

      @Override
      public void onFailure() {
        Logger.d("kestrel shop 4d onError");
        LoadingDialog.dismiss();
      }
    };
    // Handles the choices in the pay-channel dialog that onBuyClick shows. onUnlock, onCoin and
    // onStamp read selectedSkin, which that same click set before building the dialog.
    stampDialogListener = new PayChannelDialog.PayChannelListener() {
      @Override
      public void onRecharge(View view, int resId, int price) {
        FourDSkinShopFragment.this.getActivity()
                .startActivity(new Intent(FourDSkinShopFragment.this.getActivity(),
                        ReChargeActivity.class));
        unlockDialog.dismiss();
        LoadingDialog.dismiss();
      }

      @Override
      public void onUnlock(View view, int resId, int price) {
        // Packs the selected skin's name, coin and stamp prices and id, with a count of 1, into a
        // StampDataBean. Because StampActivity is started from this fragment with code 6511, the
        // result returns to this fragment's onActivityResult.
        Intent intent = new Intent(FourDSkinShopFragment.this.getActivity(), StampActivity.class);
        StampDataBean stampDataBean = new StampDataBean();
        stampDataBean.setName(selectedSkin.getName());
        stampDataBean.setCoinPrice(selectedSkin.getCoinPrice() + "");
        stampDataBean.setCount(1);
        stampDataBean.setId(selectedSkin.getId());
        stampDataBean.setStampPrice(selectedSkin.getStampPrice() + "");
        Bundle bundle = new Bundle();
        bundle.putParcelable("stamp_data", stampDataBean);
        intent.putExtras(bundle);
        FourDSkinShopFragment.this.startActivityForResult(intent, 6511);
        unlockDialog.dismiss();
        LoadingDialog.dismiss();
      }

      @Override
      public void onCoin(View view, int resId, int type) {
        Logger.d("kestrel 4d coin unlock propsId : " + resId + "  type : " + type);
        // Type 2 opens the recharge screen; type 3 starts the purchase, with pay type 100 on the
        // non-chest path; any other type only closes the dialog.
        if (type == 2) {
          FourDSkinShopFragment.this.getActivity()
                  .startActivity(new Intent(FourDSkinShopFragment.this.getActivity(),
                          ReChargeActivity.class));
        } else if (type == 3) {
          // The loading dialog shown here is closed by whichever purchase callback reports the
          // result.
          LoadingDialog.show(getActivity(), "", null);
          if (selectedSkin.getProductType() == ProductType.MARKET_CHEST.getValue()) {
            Logger.d("kestrel 4d click buy chest");
            PayUtils.consumeItem(ShopActivity.mcBoxKey, selectedSkin.getId(), 1, PayUtils.payCode,
                    chestBuyListener);
          } else {
            Logger.d("kestrel 4d click buy normal");
            PayManager.getInstance()
                    .setConsumeCallback(normalBuyListener)
                    .consume(ShopActivity.mcBoxKey, selectedSkin.getId(), 1, PayUtils.payCode,
                            100);
          }
        }
        if (unlockDialog != null) {
          unlockDialog.dismiss();
        }
      }

      @Override
      public void onStamp(View view, int resId, int type) {
        Logger.d("kestrel 4d stamp unlock propsId : " + resId);
        // Types 2 and 3 both start the purchase, with pay type 101 on the non-chest path; other
        // types only close the dialog.
        if (type == 2 || type == 3) {
          LoadingDialog.show(FourDSkinShopFragment.this.getActivity(), "", null);

          if (selectedSkin.getProductType() == ProductType.MARKET_CHEST.getValue()) {
            Logger.d("kestrel 4d click buy chest");
            PayUtils.consumeItem(ShopActivity.mcBoxKey, selectedSkin.getId(), 1, PayUtils.payCode,
                    chestBuyListener);
          } else {
            Logger.d("kestrel 4d click buy normal");
            PayManager.getInstance()
                    .setConsumeCallback(
                            normalBuyListener)
                    .consume(ShopActivity.mcBoxKey, selectedSkin.getId(), 1, PayUtils.payCode,
                            101);
          }
        }
        if (unlockDialog != null) {
          unlockDialog.dismiss();
        }
      }
    };
    // Receives grid actions from SkinShopAdapter: buy, use and cancel-use of a skin item.
    skinClickListener = new SkinShopAdapter.SkinActionListener() {
      @Override
      public void onBuyClick(SkinItem item, int position) {
        Logger.d("kestrel 4d click buy name : " + item.getName());
        selectedSkin = item;
        EventReporter2.reportSkinBuyClick("4Dskin_buy_click", "type", "_" + item.getName());
        EventReporter2.reportSkinBuyClick("4Dskin_buy_click", "from", "_mall");
        // compareBalances receives the user's coin and stamp balances cast to int and the item's
        // coin and stamp prices, all as strings. Its result picks a branch below and is also
        // passed to the PayChannelDialog builder.
        int bomStatus =
                PayManager.getInstance().compareBalances(
                        (int) UserManager.getInstance().getUser().getBalance() + "",
                        (int) UserManager.getInstance().getUser().getStampBalance() + "",
                        item.getCoinPrice() + "", item.getStampPrice() + "");
        // Items with useCoupon 0 are bought at once, whatever bomStatus is: chests through
        // PayUtils, all others through PayManager with pay type 100.
        if (selectedSkin.getUseCoupon() == 0) {
          Logger.d("kestrel 4d click buy can not use stamp");
          LoadingDialog.show(FourDSkinShopFragment.this.getActivity(), "", null);
          if (selectedSkin.getProductType() == ProductType.MARKET_CHEST.getValue()) {
            Logger.d("kestrel 4d click buy chest");
            PayUtils.consumeItem(ShopActivity.mcBoxKey, selectedSkin.getId(), 1, PayUtils.payCode,
                    chestBuyListener);
          } else {
            Logger.d("kestrel 4d click buy normal");
            PayManager.getInstance()
                    .setConsumeCallback(normalBuyListener)
                    .consume(ShopActivity.mcBoxKey, selectedSkin.getId(), 1, PayUtils.payCode,
                            100);
          }
        } else if (bomStatus != 100 && bomStatus != 101) {
          // Reached when useCoupon is nonzero and bomStatus is neither 100 nor 101. The user picks
          // a channel in a dialog that shows both balances and both prices, and the dialog's flag
          // is true only for useCoupon 1. The choice comes back through stampDialogListener.
          unlockDialog = new PayChannelDialog.Builder(
                  FourDSkinShopFragment.this.getActivity(), bomStatus).setBalanceCoinValue(
                  (int) UserManager.getInstance().getUser().getBalance() + "")
                  .setCoinValue(item.getCoinPrice() + "")
                  .setName(item.getName())
                  .setBalanceStampValue(
                          (int) UserManager.getInstance().getUser().getStampBalance() + "")
                  .setStampValue(item.getStampPrice() + "")
                  .setAmount(item.getId())
                  .setFlag(selectedSkin.getUseCoupon() == 1)
                  .build();
          unlockDialog.setListener(stampDialogListener).show();
        } else if (bomStatus == 100){
          // bomStatus 100 buys directly with pay type 100 and shows no channel dialog.
          LoadingDialog.show(FourDSkinShopFragment.this.getActivity(), "", null);
          Logger.d("kestrel 4d coin enough stamp not enough unlock type : " + bomStatus);
          if (item.getProductType() == ProductType.MARKET_CHEST.getValue()) {
            Logger.d("kestrel 4d click buy chest");
            PayUtils.consumeItem(ShopActivity.mcBoxKey, item.getId(), 1, PayUtils.payCode,
                    chestBuyListener);
          } else {
            Logger.d("kestrel 4d click buy normal");
            PayManager.getInstance()
                    .setConsumeCallback(normalBuyListener)
                    .consume(ShopActivity.mcBoxKey, item.getId(), 1, PayUtils.payCode,
                            100);
          }
        }
      }

      // Copies the list, marks only the items whose id equals the chosen one as in use, and stores
      // that id in GameConfigPrefs, which addSkinItems reads on the next reload. The adapter gets
      // the copy, and the copy holds the same objects as skinList.
      @Override
      public void onUse(SkinItem item, int position) {
        Logger.d("kestrel 4d click buy use : " + item.getName());
        ArrayList<SkinItem> temp = new ArrayList<>();
        temp.addAll(skinList);
        for (int i = 0; i < skinList.size(); i++) {
          if (temp.get(i).getId() == item.getId()) {
            GameConfigPrefs.setSelectedSkin(item.getId());
            temp.get(i).setUsing(true);
          } else {
            temp.get(i).setUsing(false);
          }
        }
        skinAdapter.setItems(temp);
      }

      // Only logs; the in-use state and the stored skin id stay unchanged.
      @Override
      public void onCancelUse(SkinItem item, int position) {
        Logger.d("kestrel 4d click buy using : " + item.getName());
      }
    };
    // The adapter receives its items from FourDSkinListSubscriber.onCompleted and from onUse, and
    // its filter from the type popup.
    skinAdapter = new SkinShopAdapter(getActivity(), skinClickListener);
    gridView.setAdapter(skinAdapter);
  }

  /**
   * If the popup has not been built yet, this call only builds it and shows nothing. Otherwise it
   * dims the window to alpha 0.6, shows the popup and swaps the arrow images, which
   * PopupDismissListener reverts.
   */
  private void toggleTypePopup() {
    if (typePopup == null) {
      initTypeFilters();
    } else {
      WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
      layoutParams.alpha = 0.6f;
      getActivity().getWindow().setAttributes(layoutParams);
      // On API level 24 only, the popup is placed at the top right with fixed dp offsets plus
      // typeLayout's height and the visible frame's top. For example, if dpToPx gives 258 for 129,
      // typeLayout is 96 px tall and the frame top is 48, the y offset is 402.
      if (Build.VERSION.SDK_INT == 24) {
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(popupFrame);
        typePopup.showAtLocation(typeLayout, Gravity.TOP | Gravity.RIGHT,
                DensityUtil.dpToPx(getActivity(), 10),
                DensityUtil.dpToPx(getActivity(), 129) + typeLayout.getHeight() + popupFrame.top);
      } else {
        typePopup.showAsDropDown(typeLayout, 0, 0);
      }
      arrowHideView.setVisibility(View.GONE);
      arrowShowView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows the loading dialog and requests the balance only when isPurchaseAvailable holds;
   * ShopBalanceCallback dismisses the dialog on either outcome. The fetch uses the given key,
   * while the availability check reads ShopActivity.mcBoxKey.
   */
  private void refreshBalance(String codeBoxKey) {
    LoadingDialog.show(getActivity(), "", null);
    if (isPurchaseAvailable()) {
      PayManager.BalanceCallback callback = new ShopBalanceCallback(this);
      PayManager.getInstance().setBalanceCallback(callback).fetchBalance(codeBoxKey, 0);
    }
  }

  /**
   * Rebuilds the two filter entries, all (id 0, filter "0", initially selected) and purchased (id
   * 1, filter "1"), then builds a new popup around them. Clearing first keeps repeated calls from
   * adding duplicate entries.
   */
  private void initTypeFilters() {
    if (typeList == null) {
      typeList = new ArrayList<>();
    } else {
      typeList.clear();
    }
    typeList.add(new ShopType(0, "0", getActivity().getResources().getString(
            R.string.mm_shop_fourd_all), true));
    typeList.add(new ShopType(1, "1", getActivity().getResources().getString(
            R.string.mm_shop_fourd_purchased), false));
    showTypePopup(typeList);
  }

  private Observable<ShopFourDSkinListRsp> createSkinListObservable() {
    // A new FourDSkinListOnSubscribe is used per Observable, and it sends a ServerConnector
    // request each time that Observable is subscribed.
    return Observable.create(new FourDSkinListOnSubscribe(this));
  }

  /**
   * True only when the box key is non-empty, the core is ready for this activity and no core sync
   * is in progress.
   */
  private boolean isPurchaseAvailable() {
    return !StringUtils.isEmpty(ShopActivity.mcBoxKey) && CoreStatus.isCoreReadyFor(
            getActivity()) && !CoreStatus.isCoreSyncing();
  }

  /**
   * Shows the loading dialog and clears both lists before subscribing, so responses from an
   * earlier load are not converted again.
   */
  public void reloadSkins() {
    LoadingDialog.show(FourDSkinShopFragment.this.getActivity(), "", null);
    responseList.clear();
    skinList.clear();
    // Merges the Retrofit request with the ServerConnector request. Both run on the io scheduler
    // and deliver to the subscriber on the main thread. onCompleted runs only after both sources
    // complete, while an error from either source ends the merged stream through onError.
    Observable.merge(createSkinListRequest(com.mivelin.multiplayermaster.core.retrofit.ServerHosts.resolve("https://pay.api.example")),
            createSkinListObservable()).subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new FourDSkinListSubscriber(this));
  }

  public void setHalloweenEvent(boolean halloweenEvent) {
    this.halloweenEvent = halloweenEvent;
  }

  /**
   * Does nothing before initViews has set moneyText. A null boxKey triggers a server refresh; any
   * other value is shown as the money text exactly as given.
   */
  public void updateMoney(String boxKey) {
    if (moneyText != null) {
      if (boxKey == null) {
        refreshBalance(ShopActivity.mcBoxKey);
      } else {
        SubscriptionUtils.runAsync(() -> moneyText.setText(boxKey));
      }
    }
  }

  /**
   * Undoes what toggleTypePopup did when showing the popup: restores full window alpha and the
   * collapsed arrow state.
   */
  private class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
      WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
      layoutParams.alpha = 1.0f;
      getActivity().getWindow().setAttributes(layoutParams);
      arrowHideView.setVisibility(View.VISIBLE);
      arrowShowView.setVisibility(View.GONE);
    }
  }
}
