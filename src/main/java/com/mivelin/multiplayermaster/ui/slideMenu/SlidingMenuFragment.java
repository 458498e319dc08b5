/*
 * Drives the app's side menu: a profile header with avatar, nickname, ID, VIP badge and logout,
 * above a list of entries that open other screens. onActivityCreated registers for event-bus
 * events, binds the views, builds the menu and its adapter, fetches the server profile and
 * attaches the click listeners. onResume then redraws the header from the UserManager singleton
 * and the friends red point. A changed avatar goes camera or gallery, then crop, then PNG upload;
 * a nickname is checked locally before it is sent. Server responses and bus events come back on
 * the main thread and update the header or the adapter's tip flags.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.LeftMenuAdapter;
import com.mivelin.multiplayermaster.bean.BitmapHolder;
import com.mivelin.multiplayermaster.bean.MenuItem2;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.config.ConfigHolder;
import com.mivelin.multiplayermaster.core.events.UserEvents;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.UserApi;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.Activate;
import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.WebViewActivity;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;
import com.mivelin.multiplayermaster.ui.StampActivity;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;
import com.mivelin.multiplayermaster.ui.Vip.WalletActivity;
import com.mivelin.multiplayermaster.ui.dialog.ConfirmDialog;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.slideMenu.tools.ToolsActivity;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.AppPrefs;
import com.mivelin.multiplayermaster.utils.AppStoreHelper;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.GameDialogs;
import com.mivelin.multiplayermaster.utils.OverseaMarket;
import com.mivelin.multiplayermaster.utils.im.FriendRequest;
import com.mivelin.multiplayermaster.utils.im.IMUtils;
import com.mivelin.multiplayermaster.utils.im.IMMessageReceiver;
import com.mivelin.multiplayermaster.utils.im.UnreadCounter;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.andexert.library.RippleView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlidingMenuFragment extends BaseFragment {
    /**
     * Icon resource for each menu entry, matched by index to the slide_menu_items string array, so
     * that array may hold at most ten titles. The icon, not the position, later picks the action
     * in handleMenuItem.
     */
    private static final int[] menuIconIds;
    /**
     * Shared camera output path: takePhoto asks the camera to write here, and onActivityResult for
     * request 1 crops this file only if it exists.
     */
    private static final File avatarTempFile;
    private ImageView goneImage;
    HexagonIconView avatarView;
    TextView userNameView;
    EditText nameEditText;
    RelativeLayout nikeLayout;
    TextView userBoxIdView;
    private View loginButton;
    private RelativeLayout logoutLayout;
    private RippleView logoutButton;
    private ImageView editButton;
    private ImageView vipHeadView;
    /**
     * Avatar source chooser (camera or gallery); kept so it can be dismissed once a cropped bitmap
     * arrives.
     */
    private AlertDialog avatarDialog;
    /**
     * Bitmap taken from the crop result's "data" extra and handed straight to uploadAvatar.
     */
    private Bitmap pendingAvatar;
    private ListView menuListView;
    /**
     * Defaults to 1 and changes only when initMenu finds an entry whose icon is
     * menu_my_friend_icon.
     */
    private int friendItemIndex;
    /**
     * Backing list shared with menuAdapter; initMenu clears and refills it in place.
     */
    private List<MenuItem2> menuItems;
    LeftMenuAdapter menuAdapter;
    AlertDialog nameDialog;

    /**
     * The fields set here start out null or empty, and onActivityCreated fills the views and
     * adapter before any handler uses them.
     */
    public SlidingMenuFragment() {
        super();
        this.friendItemIndex = 1;
        this.menuListView = null;
        this.menuItems = new ArrayList<MenuItem2>();
        this.menuAdapter = null;
        this.pendingAvatar = null;
    }

    // Non-ASCII characters count twice.
    public static int countNickLength(final String s) {
        int n = 0;
        if (s != null) {
            final char[] charArray = s.toCharArray();
            // Counts one per char and one more for each non-ASCII char, so "ab" gives 2 and "abé"
            // gives 4; null gives 0.
            for (int n3 = charArray.length, i = 0; i < n3; ++i) {
                ++n;
                if (!isAsciiChar(charArray[i])) {
                    ++n;
                }
            }
        }
        return n;
    }

    /**
     * char is unsigned, so integer division by 128 is 0 exactly for 0 to 127: 'A' (65) gives 0 and
     * is ASCII, 'é' (233) gives 1 and is not.
     */
    public static boolean isAsciiChar(final char c) {
        return c / 128 == 0;
    }

    /**
     * A separate ProfileClickListener per view; each one decides what to do from the clicked
     * view's id.
     */
    private void bindListeners() {
        this.loginButton.setOnClickListener((View.OnClickListener) new ProfileClickListener());
        this.avatarView.setOnClickListener((View.OnClickListener) new ProfileClickListener());
        this.nikeLayout.setOnClickListener((View.OnClickListener) new ProfileClickListener());
    }

    /**
     * Third step of the avatar flow: asks a crop activity for a square 150x150 image with the
     * bitmap returned inline. The result comes back to onActivityResult as request 3. If no app
     * can take the intent, a toast is shown instead.
     */
    public void cropAvatar(final Uri data) {
        try {
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(data, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            this.startActivityForResult(intent, 3);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.showToast(this.getString(R.string.setting_avatar_error));
        }
    }

    /**
     * Receives the adapter position, which is valid only for the current menuItems list. Entries
     * that need a signed-in session first check that the core is ready and not syncing; otherwise
     * they open login with a request code that goes to the host activity.
     */
    void handleMenuItem(final int position) {
        MenuItem2 item = this.menuItems.get(position);
        // Dispatch is by icon resource and not by index, so removing the VIP entry in initMenu
        // does not shift which action each remaining entry runs.
        switch (item.getIconRes()) {
            case R.drawable.mm_sliding_about: {
                UmengReporter.reportSiderClick("about");
                this.openAbout();
                break;
            }
            case R.drawable.mm_sliding_discover: {
                UmengReporter.reportSiderClick("discover");
                UmengReporter.reportSiderDiscoverClick("sider", "from");
                // Stores the current information URL before redrawing, so the adapter can redraw
                // this entry against the stored value.
                AppPrefs.setInfoUrl(CloudConfig.getInstance().getInformationUrl());
                this.menuAdapter.notifyDataSetChanged();
                Intent intent = new Intent((Context) this.getActivity(), WebViewActivity.class);
                intent.putExtra("id", 200);
                intent.putExtra("title", "Discover");
                // Appends the current millisecond time as a query, so each launch opens a URL not
                // used before, for example base + "?" + 1234567.
                intent.putExtra("rawUrl", CloudConfig.getInstance().getInformationUrl() + "?" + System.currentTimeMillis());
                this.getActivity().startActivity(intent);
                break;
            }
            case R.drawable.mm_sliding_friends: {
                AppPrefs.setShowFriend(this.getActivity(), false);
                UmengReporter.reportSiderClick("friends");
                this.menuAdapter.notifyDataSetChanged();
                if (CoreStatus.isCoreReadyFor((Context) this.getActivity()) && !CoreStatus.isCoreSyncing()) {
                    this.openFriends();
                    break;
                }
                this.getActivity().startActivityForResult(new Intent((Context) this.getActivity(), (Class) LoginActivity.class), 8000);
                break;
            }
            case R.drawable.mm_sliding_menu_icon_mall: {
                if (CoreStatus.isCoreReadyFor((Context) this.getActivity()) && !CoreStatus.isCoreSyncing()) {
                    EventReporter2.reportSiderMallEnter("sider_mall_enter", "login", "_yes");
                    this.openShop();
                    break;
                }
                EventReporter2.reportSiderMallEnter("sider_mall_enter", "login", "_no");
                this.getActivity().startActivityForResult(new Intent((Context) this.getActivity(), (Class) LoginActivity.class), 8001);
                break;
            }
            case R.drawable.mm_sliding_skin: {
                UmengReporter.reportSiderClick("skin");
                this.openSkinLibrary();
                break;
            }
            // When the core is not ready, StampActivity still opens, with a "sliding" extra and
            // request 8001, instead of the login screen.
            case R.drawable.mm_sliding_stamp: {
                if (CoreStatus.isCoreReadyFor((Context) this.getActivity()) && !CoreStatus.isCoreSyncing()) {
                    EventReporter2.reportSiderMallEnter("sider_mall_enter", "login", "_yes");
                    this.openStamp();
                    break;
                }
                EventReporter2.reportSiderMallEnter("sider_mall_enter", "login", "_no");
                final Intent intent2 = new Intent((Context) this.getActivity(), (Class) StampActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("sliding", "sliding");
                intent2.putExtras(bundle);
                this.getActivity().startActivityForResult(intent2, 8001);
                break;
            }
            case R.drawable.mm_sliding_toolbox: {
                UmengReporter.reportSiderClick("toolbox");
                this.openTools();
                break;
            }
            case R.drawable.mm_sliding_vip: {
                UmengReporter.reportSiderClick("vip");
                this.openVip();
                break;
            }
            case R.drawable.mm_sliding_wallet: {
                UmengReporter.reportSiderClick("wallet");
                if (CoreStatus.isCoreReadyFor((Context) this.getActivity()) && !CoreStatus.isCoreSyncing()) {
                    this.openWallet();
                    break;
                }
                // Unlike the other gated entries, the wallet opens login with startActivity, so no
                // result comes back.
                this.startActivity(new Intent((Context) this.getActivity(), (Class) LoginActivity.class));
                break;
            }
            case R.drawable.mm_slidingmenu_friend: {
                AppPrefs.setShowFriend(this.getActivity(), false);
                this.menuAdapter.notifyDataSetChanged();
                if (CoreStatus.isCoreReadyFor((Context) this.getActivity()) && !CoreStatus.isCoreSyncing()) {
                    this.openFriends();
                    break;
                }
                this.getActivity().startActivityForResult(new Intent((Context) this.getActivity(), (Class) LoginActivity.class), 8000);
                break;
            }
            case R.drawable.mm_slidingmenu_server: {
                UmengReporter.reportSiderClick("location");
                this.openServerSelect();
                break;
            }
        }
    }

    /**
     * Flag 0 requests an unconditional hide; the window token comes from the edit field, so the
     * field must still be attached.
     */
    private void hideKeyboard(final EditText editText) {
        final InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Needs menuListView and vipHeadView to be bound first, so it runs after initViews.
     */
    private void initMenu() {
        this.menuItems.clear();
        final String[] stringArray = this.getResources().getStringArray(R.array.slide_menu_items);
        int i = 0;
        while (i < stringArray.length) {
            final MenuItem2 menuItem = new MenuItem2();
            // Pressed and normal icons are the same resource; an index past menuIconIds' ten
            // entries would throw.
            menuItem.setIconRes(SlidingMenuFragment.menuIconIds[i]);
            menuItem.setPressedIconRes(SlidingMenuFragment.menuIconIds[i]);
            menuItem.setTitle(stringArray[i]);

            if (menuItem.getIconRes() == R.drawable.menu_my_friend_icon) {
                this.friendItemIndex = i;
            }
            this.menuItems.add(menuItem);
            ++i;
        }

        // Drops the third built entry, which is the VIP entry given the order in menuIconIds
        // (index 2). This needs at least three titles.
        if (ConfigHolder.getConfig().isVipDisabled()) {
            this.menuItems.remove(2);
        }
        this.menuAdapter = new LeftMenuAdapter(this.getActivity(), this.menuItems);
        // The lambda forwards only the position, and handleMenuItem looks the item up in menuItems
        // again.
        this.menuAdapter.setOnMenuItemClickListener((view, position) -> this.handleMenuItem(position));
        this.menuListView.setAdapter(this.menuAdapter);
        this.refreshRedPoints();
        // Same badge logic as refreshVipHead: levels 1 to 4 pick a frame drawable. Any other level
        // keeps the previous background but still shows the view; non-VIP users get GONE.
        if (UserManager.getInstance().isVip()) {
            switch (UserManager.getInstance().getVipLevel()) {
                case 1:
                    this.vipHeadView.setBackgroundResource(R.drawable.mm_vip_head_v1);
                    break;
                case 2:
                    this.vipHeadView.setBackgroundResource(R.drawable.mm_vip_head_v2);
                    break;
                case 3:
                    this.vipHeadView.setBackgroundResource(R.drawable.mm_vip_head_v3);
                    break;
                case 4:
                    this.vipHeadView.setBackgroundResource(R.drawable.mm_vip_head_v4);
                    break;
                default:
                    break;
            }
            this.vipHeadView.setVisibility(View.VISIBLE);
            return;
        }

        this.vipHeadView.setVisibility(View.GONE);
    }

    /**
     * Reads views from getView(), so it only works once onCreateView has returned the inflated
     * main_left_menu layout.
     */
    private void initViews() {
        this.menuListView = (ListView) getView().findViewById(R.id.item_list_view);
        this.loginButton = getView().findViewById(R.id.login_button);
        this.avatarView = (HexagonIconView) getView().findViewById(R.id.icon_hexagon);
        this.nikeLayout = (RelativeLayout) getView().findViewById(R.id.nike_layout);
        this.userNameView = (TextView) getView().findViewById(R.id.user_name);
        this.userBoxIdView = (TextView) getView().findViewById(R.id.user_box_id);
        this.logoutLayout = (RelativeLayout) getView().findViewById(R.id.mm_sliding_logout_rl);
        this.editButton = (ImageView) getView().findViewById(R.id.edit_btn);
        this.goneImage = (ImageView) getView().findViewById(R.id.gone_img);
        this.vipHeadView = (ImageView) getView().findViewById(R.id.mm_vip_head_iv);
    }

    // Rejects characters that are not allowed in file names.
    protected boolean isValidFileName(final CharSequence charSequence) {
        // An empty or null value passes; otherwise one backslash, slash, colon, asterisk, question
        // mark, double quote, angle bracket or pipe anywhere fails.
        return org.apache.commons.lang3.StringUtils.isEmpty(charSequence) || !Pattern.compile("[\\\\/:*?\"<>|]").matcher(charSequence).find();
    }

    /**
     * Only signed-in users are fetched; the subscription is registered via addSubscription, and
     * errors are only printed.
     */
    private void loadUserInfo() {
        if (UserManager.getInstance().hasLogin()) {
            this.addSubscription(ServerApi.fetchBoxUserInfo().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onUserInfoLoaded, Throwable::printStackTrace));
        }
    }

    /**
     * Any code other than 200 leaves the header and stored user unchanged.
     */
    void onUserInfoLoaded(final BoxUserInfoResp resp) {
        if (resp.getCode() == 200) {
            final UserSimple userSimple = resp.getResult().getUserSimple();
            // The display nickname is replaced by the online nickname before anything else reads
            // it.
            userSimple.setNickName(userSimple.getOnlineNickName());
            // Runs before setUser, so updateUserInfo compares the fetched name, avatar URL and sex
            // with the previously stored user and calls the server only when one differs.
            this.updateUserInfo(userSimple.getNickName(), userSimple.getAvatarUrl(), userSimple.getSex());
            UserManager.getInstance().setUser(userSimple);
            this.refreshUserInfo();
        }
    }

    private void openAbout() {
        UmengReporter.reportSelectSlideMenuItem("3_about");
        this.startActivity(new Intent((Context) this.getActivity(), (Class) AboutActivity.class));
    }

    private void openServerSelect() {
        UmengReporter.reportSelectSlideMenuItem("9_server_select");
        // Started from the fragment with code 10086, so the result returns here, but
        // onActivityResult has no branch for it.
        this.startActivityForResult(new Intent((Context) this.getActivity(), (Class) SelectServerAvtivity.class), 10086);
    }

    /**
     * Opens the skin screen of a separate package by explicit class name. If the package manager
     * finds no activity for it, an install tip is shown instead. In both cases the first-skin pref
     * is cleared and the adapter's stamp tip is turned off.
     */
    private void openSkinLibrary() {
        EventReporter2.reportSkinListClick();
        EventReporter2.reportEnterMcpeMaster();
        try {
            final Intent intent = new Intent();
            intent.setClassName("com.mivelin.mcpemaster", "com.mivelin.mcpemaster.activity.skin.SkinLibraryActivity");
            intent.putExtra("isThird", true);
            intent.putExtra("frompath", "multi");
            // A size of 0 means no installed app can handle the explicit intent.
            final boolean empty = this.getActivity().getPackageManager().queryIntentActivities(intent, 0).size() <= 0;
            if (!empty) {
                this.getActivity().startActivityForResult(intent, 1);
            } else {
                AppStoreHelper.showInstallTip(this.getActivity());
            }
            AppPrefs.setFirstSkinValue(this.getActivity(), false);
            this.menuAdapter.setStampTipEnabled(false);
            // The loading dialog is dismissed on every path, including the exception path below.
            LoadingDialog.dismiss();
        } catch (Exception ex) {
            LoadingDialog.dismiss();
            ToastUtils.showText(this.getActivity().getResources().getString(R.string.mm_create_master_no_support), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Clears the first-VIP pref and the VIP tip before launching, so the marker is gone when the
     * user returns.
     */
    private void openVip() {
        EventReporter2.reportSlidingVipClick();
        AppPrefs.setFirstVipValue(this.getActivity(), false);
        this.menuAdapter.setVipTipEnabled(false);
        final Intent intent = new Intent((Context) this.getActivity(), (Class) OpenVIPActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("open_vip_tag", "open_vip_sliding");
        intent.putExtras(bundle);
        this.getActivity().startActivity(intent);
    }

    /**
     * Clears the first-wallet pref and then calls the adapter's setDiscoverTipEnabled(false).
     */
    private void openWallet() {
        AppPrefs.setFirstWalletValue(this.getActivity(), false);
        this.menuAdapter.setDiscoverTipEnabled(false);
        this.getActivity().startActivity(new Intent((Context) this.getActivity(), (Class) WalletActivity.class));
    }

    private void openStamp() {
        EventReporter2.reportSiderClick("sider_click", "sider_click", "");
        AppPrefs.setFirstStampValue(this.getActivity(), false);
        // Uses setDiscoverTipEnabledFlag, which openShop also uses.
        this.menuAdapter.setDiscoverTipEnabledFlag(false);
        final Intent intent = new Intent((Context) this.getActivity(), (Class) StampActivity.class);
        intent.putExtras(new Bundle());
        this.getActivity().startActivity(intent);
    }

    private void openShop() {
        EventReporter2.reportSiderClick("sider_click", "sider_click", "");
        AppPrefs.setFirstShopValue(this.getActivity(), false);
        this.menuAdapter.setDiscoverTipEnabledFlag(false);
        final Intent intent = new Intent((Context) this.getActivity(), (Class) ShopActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("into_store_tag", "store_normal");
        intent.putExtras(bundle);
        this.getActivity().startActivity(intent);
    }

    /**
     * Request 5000 is started on the host activity, so its result goes there and not to this
     * fragment.
     */
    private void openTools() {
        AppPrefs.setFirstToolValue(this.getActivity(), false);
        this.menuAdapter.setToolboxTipEnabled(false);
        this.getActivity().startActivityForResult(new Intent((Context) this.getActivity(), (Class) ToolsActivity.class), 5000);
    }

    /**
     * Turns the friends red point off, but leaves the stored counters that refreshRedPoints reads
     * unchanged.
     */
    private void openFriends() {
        this.menuAdapter.setFriendsTipEnabled(false);
        this.getActivity().startActivityForResult(new Intent((Context) this.getActivity(), (Class) FriendsActivity.class), 500);
    }

    /**
     * Second avatar source: a gallery pick that returns a content URI through request 2.
     */
    final void pickPhoto() {
        final Intent action = new Intent("android.intent.action.PICK", (Uri) null);
        action.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            this.startActivityForResult(action, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.showToast(this.getString(R.string.setting_avatar_error));
        }
    }

    /**
     * Only turns the friends tip on; it never clears it, so a tip set earlier stays until
     * something calls setFriendsTipEnabled(false).
     */
    private void refreshRedPoints() {
        if (UnreadCounter.getInstance().getCount() > 0 || ShareConfig.getFriendRequest() > 0 || IMUtils.friendRequestCount > 0) {
            this.menuAdapter.setFriendsTipEnabled(true);
        }
    }

    /**
     * Called after logout and on token events; mirrors the badge block at the end of initMenu.
     */
    private void refreshVipHead() {
        if (UserManager.getInstance().isVip()) {
            switch (UserManager.getInstance().getVipLevel()) {
                case 1:
                    this.vipHeadView.setBackgroundResource(R.drawable.mm_vip_head_v1);
                    break;
                case 2:
                    this.vipHeadView.setBackgroundResource(R.drawable.mm_vip_head_v2);
                    break;
                case 3:
                    this.vipHeadView.setBackgroundResource(R.drawable.mm_vip_head_v3);
                    break;
                case 4:
                    this.vipHeadView.setBackgroundResource(R.drawable.mm_vip_head_v4);
                    break;
                default:
                    break;
            }
            this.vipHeadView.setVisibility(View.VISIBLE);
            this.vipHeadView.setVisibility(View.VISIBLE);
            return;
        }
        this.vipHeadView.setVisibility(View.GONE);
    }

    /**
     * A null context (fragment detached) shows nothing. Each call creates a new dialog and
     * overwrites avatarDialog.
     */
    private void showAvatarDialog(Context context) {
        if (context != null) {
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_editprofile_dialog, (ViewGroup) null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDefaultDialog);
            this.avatarDialog = builder.create();
            // The custom layout is set on the window after show(), because AlertDialog installs
            // its own content when first shown, which would replace a layout set earlier.
            this.avatarDialog.show();
            this.avatarDialog.getWindow().setContentView(view);
            this.avatarDialog.setCanceledOnTouchOutside(true);

            // Either option starts the chain that ends in onActivityResult request 3 and an
            // upload; this dialog is closed only when a cropped bitmap arrives.
            view.findViewById(R.id.edit_profile_item1_layout).setOnClickListener(v -> this.takePhoto());
            view.findViewById(R.id.edit_profile_item2_layout).setOnClickListener(v -> this.pickPhoto());
        }
    }

    /**
     * Needs a non-null stored user. Also binds the logout button on every call, replacing the
     * earlier listener.
     */
    final void showLoggedInUser() {
        final UserSimple user = UserManager.getInstance().getUser();
        // %d formats the numeric user id, so id 12345 shows as "ID: 12345".
        this.userBoxIdView.setText((CharSequence) String.format("ID: %d", user.getUserId()));
        this.editButton.setVisibility(View.VISIBLE);
        com.orhanobut.logger.Logger.i(user.getAvatarUrl());
        GameDialogs.loadAvatar(this.getActivity(), user.getAvatarUrl(), user.getNickName(), this.avatarView, this.userNameView,
                new AvatarLoadCallback() {
                    @Override
                    public void onAvatarLoaded(Bitmap bitmap) {
                        com.orhanobut.logger.Logger.d("huehn post");
                        // The loaded bitmap is posted as a BitmapHolder so other bus subscribers
                        // can show the same avatar.
                        EventBusUtils.postEvent(new BitmapHolder(bitmap));
                    }
                }
        );
        this.avatarView.setClickable(true);
        this.logoutLayout.setVisibility(View.VISIBLE);
        this.logoutButton = (RippleView) this.getView().findViewById(R.id.mm_sliding_logout_button);
        this.logoutButton.setOnRippleCompleteListener(this::showLogoutDialog);
    }

    /**
     * Logout runs only from the confirm button; it is handed to SubscriptionUtils.runAsync, not
     * called inline.
     */
    void showLogoutDialog(final RippleView view) {
        new ConfirmDialog(this.getActivity(), R.style.MyDefaultDialog).setDisplayMode(0)
                .setTitleText(this.getString(R.string.mm_sliding_exit_title))
                .setMessageText(this.getString(R.string.mm_sliding_exit_content))
                .setOkText(this.getString(R.string.mm_sliding_exit_yes_button))
                .setOkCallback(() -> SubscriptionUtils.runAsync(this::logout)).show();
    }

    /**
     * Clears the friend-request and unread counters and the friends tip, then signs out of
     * Twitter, Facebook, IM and UserManager. It then reconnects as a visitor and finally posts the
     * default avatar bitmap.
     */
    private void logout() {
        IMMessageReceiver.saveFriendRequestCount(0);
        UnreadCounter.getInstance().setCount(0);
        this.menuAdapter.setFriendsTipEnabled(false);
        IMUtils.friendRequestCount = 0;
        com.twitter.sdk.android.Twitter.logOut();
        com.facebook.login.LoginManager.getInstance().logOut();
        IMUtils.logout2();
        UserManager.getInstance().logout();
        // Notifies the connector of the state change before the visitor login starts.
        ServerConnector.getInstance().notifyStateChange();
        // Both outcomes of the visitor login redraw the header as logged out, so the UI never
        // stays in the signed-in state.
        ServerConnector.getInstance().loginVisitor(new ServerConnector.StateListener() {
            @Override
            public void onSuccess() {
                SlidingMenuFragment.this.showLoggedOutUser();
            }

            @Override
            public void onFailure() {
                SlidingMenuFragment.this.showLoggedOutUser();
            }
        });
        // The default avatar drawable is cast to BitmapDrawable; any failure there is caught and
        // only logged.
        try {
            com.orhanobut.logger.Logger.i("--head title-y");
            EventBusUtils.postEvent(new BitmapHolder(((BitmapDrawable) this.getResources()
                    .getDrawable(R.drawable.avarta_default_big)).getBitmap()));
        } catch (Exception ex) {
            com.orhanobut.logger.Logger.i("--head title-e");
            ex.printStackTrace();
        }
    }

    /**
     * Resets the header to the default avatar and guest texts, hides the edit and logout controls,
     * and recomputes the VIP badge.
     */
    private void showLoggedOutUser() {
        // Picasso keeps only a weak reference to a Target, so it is stored as the view tag to stay
        // reachable until the bitmap arrives.
        this.avatarView.setTag(new Target() {
            @Override
            public void onBitmapFailed(final Drawable drawable) {
                // On failure or before loading, the hexagon view is cleared with a null bitmap.
                SlidingMenuFragment.this.avatarView.setBitmap(null);
            }

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
                if (bitmap != null) {
                    SlidingMenuFragment.this.avatarView.setBitmap(bitmap);
                }
            }

            @Override
            public void onPrepareLoad(final Drawable drawable) {
                SlidingMenuFragment.this.avatarView.setBitmap(null);
            }
        });
        Picasso.with(this.getActivity()).load(R.drawable.avarta_default_big).into((Target) this.avatarView.getTag());

        // While the core is syncing, a visitor greeting is shown instead of the not-logged-in
        // text.
        if (CoreStatus.isCoreSyncing()) {
            this.userNameView.setText(R.string.hello_visitor_tip);
        } else {
            this.userNameView.setText((CharSequence) this.getActivity().getResources().getString(R.string.slidingMenuFragment_no_logIn));
        }

        this.userBoxIdView.setText((CharSequence) this.getActivity().getResources().getString(R.string.slidingMenuFragment_click_logIn_account));
        this.editButton.setVisibility(View.GONE);
        this.logoutLayout.setVisibility(View.GONE);
        this.refreshVipHead();
    }

    /**
     * Used by the upload and rename callbacks: it closes the loading dialog (delayed) before the
     * toast, so no error path leaves it open.
     */
    private void showMessage(final String text) {
        LoadingDialog.dismissDelayed();
        Toast.makeText((Context) this.getActivity(), (CharSequence) text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a rename dialog prefilled with the current nickname. A null context does nothing, and
     * any exception while building it is only printed.
     */
    private void showNameDialog(final Context context) {
        if (context != null) {
            try {
                final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_editname_dialog, (ViewGroup) null);
                this.nameDialog = new AlertDialog.Builder(context, R.style.MyDefaultDialog).create();
                // As with the avatar dialog, show() comes before setContentView so the custom
                // layout is not replaced.
                this.nameDialog.show();
                this.nameDialog.getWindow().setContentView(inflate);
                this.nameDialog.setCanceledOnTouchOutside(true);
                // Clears FLAG_ALT_FOCUSABLE_IM so the keyboard can show.
                this.nameDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                final Button button = (Button) inflate.findViewById(R.id.ok_button2);
                this.nameEditText = (EditText) inflate.findViewById(R.id.edit_content);
                final Button button2 = (Button) inflate.findViewById(R.id.cancel_button);
                this.nameEditText.setText((CharSequence) UserManager.getInstance().getUser().getNickName());
                // Places the cursor at the end of the prefilled nickname.
                this.nameEditText.setSelection(this.nameEditText.getText().length());
                button2.setOnClickListener(v -> this.nameDialog.dismiss());
                button.setOnClickListener(this::onNameConfirmed);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Hides the keyboard first, then validates. On a bad name the dialog stays open with
     * checkNickName's toast. An unchanged name also keeps it open, silently.
     */
    private void onNameConfirmed(final View view) {
        this.hideKeyboard(this.nameEditText);
        final String name = this.nameEditText.getText().toString();
        // Calls the server only for a valid name that differs from the stored one;
        // StringUtils.equals also treats two nulls as equal.
        if (this.checkNickName(name) && !org.apache.commons.lang3.StringUtils.equals(name,
                UserManager.getInstance().getUser().getNickName())) {
            if (this.nameDialog != null && this.nameDialog.isShowing()) {
                this.nameDialog.dismiss();
            }
            // The loading dialog opened here is closed by onNickNameUpdated or the error path
            // through showMessage.
            LoadingDialog.show(this.getActivity(), this.getString(R.string.commit_tip), null);
            this.updateNickName(UserManager.getInstance().getUser().getUserId(), name);
        }
    }

    private void showToast(final String s) {
        Toast.makeText((Context) this.getActivity(), (CharSequence) s, Toast.LENGTH_SHORT).show();
    }

    /**
     * First avatar source: the "output" extra tells the camera to write the full photo to
     * avatarTempFile, and the result comes back as request 1.
     */
    final void takePhoto() {
        try {
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(SlidingMenuFragment.avatarTempFile));
            this.startActivityForResult(intent, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.showToast(this.getString(R.string.setting_avatar_error));
        }
    }

    /**
     * Sends the cropped bitmap as PNG bytes with the current user id. Network errors from the
     * stream, or an exception while subscribing, both end in the same error toast.
     */
    private void uploadAvatar(final Bitmap bitmap) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            this.addSubscription(UserApi.uploadAvatar(UserManager.getInstance().getUser().getUserId(), byteArray).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onAvatarUploaded,
                    throwable -> this.showMessage(this.getString(R.string.commit_avatar_error) + this.getString(R.string.check_net_tip))));
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialog.dismissDelayed();
            this.showMessage(this.getString(R.string.commit_avatar_error) + this.getString(R.string.check_net_tip));
        }
    }

    /**
     * On code 200 the server's returned user replaces the stored one and the header is redrawn
     * from it; otherwise the server message is shown.
     */
    private void onAvatarUploaded(final BoxUserInfoResp resp) {
        LoadingDialog.dismissDelayed();
        if (resp.getCode() == 200) {
            UserManager.getInstance().setUser(resp.getResult().getUserSimple());
            this.showMessage(this.getString(R.string.modity_success_txt));
            this.showLoggedInUser();
        } else {
            this.showMessage(resp.getMsg());
        }
    }

    /**
     * Accepts a non-empty name with no file-name-reserved character and a weighted length of 2 to
     * 21. "a" (1) fails as too short. Eleven non-ASCII chars (22) fail as too long. Ten non-ASCII
     * plus one ASCII (21) pass. Each failure shows its own toast.
     */
    final boolean checkNickName(final String s) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(s)) {
            this.showToast(this.getString(R.string.nick_name_not_space_tip));
            return false;
        }
        if (!this.isValidFileName((CharSequence) s)) {
            this.showToast(this.getString(R.string.mm_edit_name_invalid));
            return false;
        }

        // The weighted length, not String.length(), so each non-ASCII char uses two of the 21
        // units.
        int countNickLength = countNickLength(s);
        if (countNickLength >= 2) {
            if (countNickLength > 21) {
                this.showToast(this.getString(R.string.nick_name_tip3));
                return false;
            }
            return true;

        } else {
            this.showToast(this.getString(R.string.nick_name_tip2));
            return false;
        }
    }

    /**
     * Picks the header state from UserManager; called from onResume and after the profile fetch.
     */
    final void refreshUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            this.showLoggedInUser();
            return;
        }
        this.showLoggedOutUser();
    }

    /**
     * The loading dialog is closed by onNickNameUpdated, by showMessage on a stream error, or
     * directly when subscribing throws.
     */
    final void updateNickName(final long n, final String s) {
        try {
            this.addSubscription(UserApi.updateNickName(n, s).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onNickNameUpdated,
                    throwable -> this.showMessage(this.getString(R.string.commit_nick_name_error) + this.getString(R.string.check_net_tip))));
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialog.dismissDelayed();
        }
    }

    /**
     * On success the stored user is replaced and the header redrawn at once. One second later the
     * avatar and name load again from the response.
     */
    private void onNickNameUpdated(final BoxUserInfoResp resp) {
        LoadingDialog.dismissDelayed();
        if (resp.getCode() == 200) {
            UserManager.getInstance().setUser(resp.getResult().getUserSimple());
            this.showMessage(this.getString(R.string.modity_success_txt));
            // The delayed reload posts the avatar bitmap on the bus again once it is loaded.
            this.userNameView.postDelayed(() -> GameDialogs.loadAvatar(this.getActivity(),
                    resp.getResult().getUserSimple().getAvatarUrl(), resp.getResult().getUserSimple().getNickName(),
                    this.avatarView, this.userNameView, new AvatarLoadCallback() {
                        @Override
                        public void onAvatarLoaded(Bitmap bitmap) {
                            com.orhanobut.logger.Logger.d("huehn post1");
                            EventBusUtils.postEvent(new BitmapHolder(bitmap));
                        }
                    }), 1000L);
            this.showLoggedInUser();
        } else {
            this.showMessage(resp.getMsg());
        }
    }

    /**
     * Takes nickname, avatar URL and sex; the server is called only when at least one differs from
     * the stored user.
     */
    final void updateUserInfo(final String s, final String s2, final int n) {
        final UserSimple user = UserManager.getInstance().getUser();
        if (!org.apache.commons.lang3.StringUtils.equals(user.getNickName(), s) || !org.apache.commons.lang3.StringUtils.equals(user.getAvatarUrl(), s2) || n != user.getSex()) {
            this.addSubscription(UserApi.updateUserInfo(user.getUserId(), s, s2, n).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(SlidingMenuFragment::logActivateResult, Throwable::printStackTrace));
        }
    }

    /**
     * Only a 200 reply is logged; other codes and errors (printed) are ignored.
     */
    static void logActivateResult(final Activate activate) {
        if (activate.getCode() == 200) {
            com.orhanobut.logger.Logger.d("======> update box user info: %s", activate.toString());
        }
    }

    /**
     * Registers on the bus before the views exist; initViews, then initMenu, then bindListeners
     * must stay in this order because each uses what the previous one set.
     */
    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        EventBusUtils.registerSubscriber(this);
        this.initViews();
        this.initMenu();
        this.loadUserInfo();
        this.bindListeners();
        // Redraws the menu whenever cloud config changes; the adapter exists by now because
        // initMenu ran above.
        CloudConfig.getInstance().registerListener(() -> this.menuAdapter.notifyDataSetChanged());
    }

    /**
     * Handles only the fragment's own avatar requests: 1 (camera), 2 (gallery) and 3 (crop).
     * Results are handled without checking the result code, so a cancelled step proceeds when a
     * file or data is still present.
     */
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        switch (n) {
            case 1: {
                // The crop starts only if the camera actually wrote the temp file.
                if (SlidingMenuFragment.avatarTempFile.exists()) {
                    this.cropAvatar(Uri.fromFile(SlidingMenuFragment.avatarTempFile));
                    break;
                }
                break;
            }
            case 2: {
                // A cancelled gallery pick returns null data and is ignored.
                if (intent != null) {
                    this.cropAvatar(intent.getData());
                    break;
                }
                break;
            }
            case 3: {
                if (intent != null) {
                    final Bundle extras = intent.getExtras();
                    // The cropped bitmap arrives inline under "data" because cropAvatar asked for
                    // return-data.
                    if (extras != null && extras.containsKey("data")) {
                        this.pendingAvatar = (Bitmap) extras.getParcelable("data");
                        if (this.pendingAvatar != null) {
                            if (this.avatarDialog != null && this.avatarDialog.isShowing()) {
                                this.avatarDialog.dismiss();
                            }
                            LoadingDialog.show(this.getActivity(), this.getString(R.string.commit_tip), null);
                            this.uploadAvatar(this.pendingAvatar);
                            break;
                        }
                    }
                    break;
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_left_menu, container, false);
    }

    /**
     * Unregisters in onDestroy, matching the registration in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterSubscriber(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final MainActivity.RedPointRefreshEvent redPointRefreshEvent) {
        com.orhanobut.logger.Logger.d("--red point--");
        // This event always clears the friends tip; CountEvent and FriendRequest turn it back on.
        this.menuAdapter.setFriendsTipEnabled(false);
    }

    /**
     * Sticky, so a DoubleBox posted earlier is delivered as soon as the fragment registers, before
     * initMenu creates the adapter; hence the null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(final UserEvents.DoubleBox doubleBox) {
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().getUser();
            if (this.menuAdapter != null) {
                this.menuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only asks the adapter to redraw, and skips that if the menu is not built yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UserEvents.Sentinel sentinel) {
        if (this.menuAdapter != null) {
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UserEvents.Token token) {
        com.orhanobut.logger.Logger.d("huehn sliding isVip : " + UserManager.getInstance().isVip());
        // A token event recomputes the VIP badge from UserManager's current VIP state and level.
        this.refreshVipHead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SelectServerAvtivity.ServerChangeEvent serverChangeEvent) {
        // Only events with refresh set reset the header to logged out.
        if (serverChangeEvent.refresh) {
            this.showLoggedOutUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final OverseaMarket.UpdateEvent updateEvent) {
        if (this.menuAdapter != null) {
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final IMUtils.CountEvent countEvent) {
        // A count of 0 or less leaves the tip as it is.
        if (countEvent.getCount() > 0) {
            this.menuAdapter.setFriendsTipEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FriendRequest friendRequest) {
        com.orhanobut.logger.Logger.d("--red point--");
        this.menuAdapter.setFriendsTipEnabled(true);
    }

    /**
     * Redraws the header and red point on each resume, so changes made on other screens such as
     * login show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.refreshUserInfo();
        this.refreshRedPoints();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    static {
        // Ten icons whose order must match R.array.slide_menu_items; index 2 (VIP) is the one
        // initMenu may remove.
        menuIconIds = new int[]{R.drawable.mm_sliding_wallet, R.drawable.mm_sliding_stamp, R.drawable.mm_sliding_vip, R.drawable.mm_sliding_menu_icon_mall, R.drawable.mm_sliding_friends, R.drawable.mm_sliding_discover, R.drawable.mm_sliding_skin, R.drawable.mm_slidingmenu_server, R.drawable.mm_sliding_toolbox, R.drawable.mm_sliding_about};
        // The child path is resolved under the external storage root, giving a multiplayermaster
        // folder there.
        avatarTempFile = new File(Environment.getExternalStorageDirectory(), "/multiplayermaster/mc_box_tmp.jpg");
    }

    /**
     * Passed to GameDialogs.loadAvatar; both implementations in this fragment forward the loaded
     * bitmap to the event bus as a BitmapHolder.
     */
    public interface AvatarLoadCallback {
        void onAvatarLoaded(Bitmap bitmap);
    }

    /**
     * Shared by the avatar, nickname row and login button. Guests on any of them go to login with
     * request 8000, started on the host activity. Signed-in users get the avatar or rename dialog.
     */
    private class ProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.icon_hexagon:
                    if (!UserManager.getInstance().isLoggedIn()) {
                        EventReporter2.reportLoginTriggerEvent("login_person");
                        SlidingMenuFragment.this.getActivity().startActivityForResult(new Intent(SlidingMenuFragment.this.getActivity(), (Class<?>) LoginActivity.class), 8000);
                        return;
                    }
                    SlidingMenuFragment.this.showAvatarDialog(SlidingMenuFragment.this.getActivity());
                    return;
                case R.id.nike_layout:
                    if (!UserManager.getInstance().isLoggedIn()) {
                        EventReporter2.reportLoginTriggerEvent("login_person");
                        SlidingMenuFragment.this.getActivity().startActivityForResult(new Intent(SlidingMenuFragment.this.getActivity(), (Class<?>) LoginActivity.class), 8000);
                        return;
                    }
                    SlidingMenuFragment.this.showNameDialog(SlidingMenuFragment.this.getActivity());
                    return;
                case R.id.login_button:
                    if (!UserManager.getInstance().isLoggedIn()) {
                        EventReporter2.reportLoginTriggerEvent("login_person");
                        SlidingMenuFragment.this.getActivity().startActivityForResult(new Intent(SlidingMenuFragment.this.getActivity(), (Class<?>) LoginActivity.class), 8000);
                        return;
                    }
                    // A signed-in user tapping the login button gets no action.
                    return;
                default:
                    return;
            }
        }
    }
}
