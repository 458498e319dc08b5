/*
 * One store page: a grid of products for a single category, a detail panel for the selected
 * product, and a buy button. The tab name picks which settings list feeds the grid and whether a
 * product may be bought again. A purchase checks and spends gold, then delivers each contained
 * McItem as a message through FloatWatchManager on newer launchers or through ItemManager and
 * ArmorMsgHandler otherwise. The items list and selectedIndex are shared by the grid adapter, the
 * detail panel and the buy handler; release stops the subscriptions and, if a minimap item was
 * bought, requests the minimap.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinItem;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinProduct;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinSettings;
import com.mivelin.multiplayermaster.core.model.assassin.McArmor;
import com.mivelin.multiplayermaster.core.model.assassin.McItem;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ArmorMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ArmorMsgHandler;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemMsg;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoreTabView extends FrameLayout implements View.OnClickListener {

    private rx.subscriptions.CompositeSubscription subscriptions;
    private Context context;
    private String tabName;

    private GridView gridView;
    ItemAdapter itemAdapter;
    private TextView goldText;
    private TextView nameText;
    private ImageView coverImage;
    private TextView priceText;
    private TextView descText;
    private Button buyButton;

    /**
     * Backing list for the grid; setData refills it in place, so the adapter keeps reading the
     * same list object.
     */
    List<AssassinItem> items =new ArrayList<>();
    /**
     * Index into items used for the highlighted cell, the detail panel and the buy button; starts
     * at the first item.
     */
    int selectedIndex =0;

    /**
     * Set when a purchased entry carries id -10 and read in release.
     */
    private boolean minimapUnlocked=false;

    /**
     * Views must exist before listeners bind to them and before data arrives, hence this call
     * order.
     */
    public StoreTabView(Context ctx,String tabName){
        super(ctx);
        subscriptions=new rx.subscriptions.CompositeSubscription();
        this.context=ctx;
        this.tabName=tabName;

        initViews(ctx);
        bindListeners();
        subscribeData();
    }

    private void initViews(Context ctx){
        View content=View.inflate(ctx, AppResources.LayoutRes.view_assassin_store_content, null);
        addView(content);

        gridView =(GridView)content.findViewById(AppResources.IdRes.gv_content);
        goldText =(TextView)content.findViewById(AppResources.IdRes.tv_has_gold);
        nameText =(TextView)content.findViewById(AppResources.IdRes.tv_name);
        coverImage =(ImageView)content.findViewById(AppResources.IdRes.iv_cover);
        priceText =(TextView)content.findViewById(AppResources.IdRes.tv_need_gold);
        descText =(TextView)content.findViewById(AppResources.IdRes.tv_desc);
        buyButton =(Button)content.findViewById(AppResources.IdRes.btn_buy);

        itemAdapter =new ItemAdapter();
        gridView.setAdapter(itemAdapter);
    }

    /**
     * Fills the detail panel from the given item; Picasso loads the cover image from item.icon
     * asynchronously.
     */
    private void showItem(AssassinItem item){
        descText.setText(item.acDes);
        priceText.setText(String.valueOf(item.gold));
        nameText.setText(item.name);

        descText.setText(item.getDesc());
        Picasso.with(context).load(item.icon).into(coverImage);

        buyButton.setText("Purchase");
    }

    /**
     * Negative ids are handled here and never sent: -10 only sets minimapUnlocked, and any other
     * negative id is dropped without effect.
     */
    private void applyItem(McItem item){
        if(item.id<0){
            switch(item.id){
                case -10:
                    minimapUnlocked=true;
                    break;
            }

            return;
        }

        if(item instanceof McArmor){
            // On newer launchers armor goes out through FloatWatchManager tagged with the current
            // sessionId; older ones take the local setArmor path.
            if(McLauncher.isAtLeast120()){
                McArmor ma=(McArmor)item;
                ma.clientId=GameState.sessionId;

                FloatWatchManager.getInstance().send(ma);
            }else{
                setArmor((McArmor) item);
            }
        }else{
            // Non-armor entries are wrapped in an ItemMsg stamped with the session id before
            // either delivery path.
            ItemMsg msg=new ItemMsg(item);
            msg.clientId=GameState.sessionId;

            if(McLauncher.isAtLeast120()){
                FloatWatchManager.getInstance().send(msg);
            }else{
                ItemManager.addItem(msg);
            }
        }
    }

    /**
     * Example: with 100 gold and a price of 80, 80 is spent, each entry of item.items is applied
     * and a success dialog shows; with 50 gold nothing is spent and the failure dialog shows. The
     * test is >=, so 80 gold buys an 80-gold item.
     */
    private void purchase(AssassinItem<? extends McItem> item){
        if(AssassinGameStatsMgr.getInstance().getGold()>=item.gold) {
            AssassinGameStatsMgr.getInstance().spendGold(item.gold);

            if (item.items != null) {
                // Observable.from with no scheduler emits synchronously, so entries are applied in
                // list order before the record and dialog steps below.
                rx.Observable.from(item.items).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        applyItem((McItem) o);
                    }
                });
            }

            // Props are never recorded, so they stay buyable; products from the other tabs are
            // recorded and later refused by onBuyClicked.
            if(!tabName.equals("tab_props")) {
                AssassinStoreRecordMgr.getInstance().addRecord(item);
            }

            AssassinDialogs.showMessageDialog(getContext(), AppContext.getString2(AppResources.StringRes.assassin_store_Success), AppContext.getString2(AppResources.StringRes.assassin_store_successfully));

        }else{
            AssassinDialogs.showMessageDialog(getContext(),AppContext.getString2(AppResources.StringRes.assassin_store_fail), AppContext.getString2(AppResources.StringRes.assassin_store_fail_gold));
        }
    }

    /**
     * One branch runs per tabName, each mapping the settings emission to its own list in
     * settings.store before setData; a name outside these four gets no list subscription.
     */
    private void subscribeData(){
        if(tabName.equals("tab_long_distance")) {
            subscriptions.add(AssassinConfigManager.getInstance().getSettingsObservable()
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object o) {
                            return ((AssassinSettings) o).store.r_weapons;
                        }
                    }).subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            setData((List) o);
                        }
                    }));
        }else if(tabName.equals("tab_infighting")){
            subscriptions.add(AssassinConfigManager.getInstance().getSettingsObservable()
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object o) {
                            return ((AssassinSettings) o).store.c_weapons;
                        }
                    })
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            setData((List) o);
                        }
                    }));
        }else if(tabName.equals("tab_armor")){
            subscriptions.add(AssassinConfigManager.getInstance().getSettingsObservable()
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object o) {
                            return ((AssassinSettings) o).store.armors;
                        }
                    })
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            setData((List) o);
                        }
                    }));
        }else if(tabName.equals("tab_props")){
            subscriptions.add(AssassinConfigManager.getInstance().getSettingsObservable()
            .map(new rx.functions.Func1() {
                @Override
                public Object call(Object o) {
                    return ((AssassinSettings) o).store.props;
                }
            })
            .subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    setData((List) o);
                }
            }));
        }

        // Each value is compared as an int against productId; on the first match the grid and
        // detail panel are redrawn once and the loop stops, and a value matching no item does
        // nothing.
        subscriptions.add(AssassinConfigManager.getInstance().getPlayerCountObservable()
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        Integer productId=(Integer) o;
                        // refresh only when the emitted product belongs to this tab
                        for(AssassinItem item:items){
                            if(item.productId!=productId.intValue()){
                                continue;
                            }

                            if(itemAdapter!=null){
                                itemAdapter.notifyDataSetChanged();
                            }

                            if(selectedIndex>=0 && selectedIndex<items.size()){
                                showItem(items.get(selectedIndex));
                            }
                            break;
                        }
                    }
                }));

        // When readiness turns true, the grid's lock overlays and the detail panel are redrawn; a
        // false value changes nothing.
        AssassinConfigManager.getInstance().getReadyObservable().subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                Boolean ready=(Boolean) o;
                if(ready){
                    if(itemAdapter!=null){
                        itemAdapter.notifyDataSetChanged();
                    }

                    if(selectedIndex>=0 && selectedIndex<items.size()){
                        showItem(items.get(selectedIndex));
                    }
                }
            }
        });
    }

    /**
     * Returns true only on the props tab and only when no entry has id -10; every other tab
     * returns false. Example: a props bundle holding ids 5 and -10 gives false.
     */
    private boolean canBePurchased(AssassinItem<? extends McItem> item){
        if(tabName.equals("tab_props")){
            for(McItem mi:item.items){
                if(mi.id==-10){
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    private void bindListeners(){
        buyButton.setOnClickListener(this);
        // Moving selectedIndex and redrawing the grid moves the highlight, then the detail panel
        // shows the tapped item.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex =position;
                itemAdapter.notifyDataSetChanged();
                showItem(items.get(position));
            }
        });
    }

    /**
     * Reports whether the user is a visitor via the remote service; with no service, or on a
     * RemoteException, it returns false and no login prompt appears.
     */
    private boolean isLoginRequired(){
        boolean anonymous = false;
        try {
            if(ServiceHelper.getService() != null){
                anonymous = ServiceHelper.getService().isVisitor();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return anonymous;
    }

    /**
     * Checks run in order: owned, non-repeatable products are refused first, then unlocked ones
     * are bought; otherwise unlockType 3 and 2 get their own handling and any other type gets the
     * VIP message. Expects selectedIndex to be a valid index into items.
     */
    private void onBuyClicked(){
        AssassinItem<? extends McItem> item= items.get(selectedIndex);

        // For example, an armor bought once has a record and canBePurchased is false, so another
        // tap only shows this toast.
        if(!canBePurchased(item) && AssassinStoreRecordMgr.getInstance().hasRecord(item)){
            ToastUtils.showText("You have equipped with the same items!", Toast.LENGTH_SHORT);
        }else if(AssassinConfigManager.getInstance().isUnlocked(item)){
            purchase(item);
        }else if(item.unlockType==3){
            ToastUtils.showText("Only can be purchased after you unlock the game", Toast.LENGTH_SHORT);
        }else if(item.unlockType==2){
            if(isLoginRequired()){
                ToastUtils.showText("Please Login", Toast.LENGTH_SHORT);
            }else {
                // The empty callback means nothing extra runs after the unlock dialog closes.
                new AssassinUnlockDialog().show(getContext(),item,new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                });
            }
        }else{
            ToastUtils.showText("VIP exclusive item. Please activate VIP to unlock", Toast.LENGTH_SHORT);
        }
    }


    private void setArmor(McArmor armor){
        // Older-launcher path: the armor fields are copied into an ArmorMsg and handed to
        // ArmorMsgHandler.
        ArmorMsg msg=new ArmorMsg(armor.slot,armor.id,armor.damage,armor.customName,armor.color,armor.enchants);
        ArmorMsgHandler.sendArmor(msg);
    }

    /**
     * Null or empty lists are ignored and the current items stay; otherwise the list is replaced,
     * the grid redrawn, and the first item shown in the detail panel.
     */
    final void setData(List items){
        if(items!=null && items.size()>0) {
            this.items.clear();
            this.items.addAll(items);

            itemAdapter.notifyDataSetChanged();

            AssassinItem item = this.items.get(0);
            showItem(item);
        }
    }

    /**
     * Unsubscribes this page's data subscriptions; if a -10 entry was bought while this page was
     * alive, asks AssassinMinimapMgr to enable the minimap.
     */
    public void release(){
        if(subscriptions!=null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
        }

        if(minimapUnlocked){
            AssassinMinimapMgr.getInstance().requestEnable();
        }
    }

    @Override
    public void onClick(View v){
        if(v==buyButton){
            onBuyClicked();
        }
    }

    public void setTotalGold(final int gold){
        goldText.setText(String.valueOf(gold));
    }

    /**
     * Reads the outer items and selectedIndex directly, so notifyDataSetChanged after changing
     * either redraws the grid.
     */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a cell only when no recycled view is passed, caching its child views in a
            // holder stored on the tag.
            if (view == null) {
                view = View.inflate(context, AppResources.LayoutRes.view_assassin_store_item, null);
                ItemViewHolder holder = new ItemViewHolder();

                holder.lockBg=(ImageView)view.findViewById(AppResources.IdRes.iv_lock_bg);
                holder.cover = (ImageView) view.findViewById(AppResources.IdRes.iv_cover);
                holder.nameText = (TextView) view.findViewById(AppResources.IdRes.tv_name);
                holder.goldText = (TextView) view.findViewById(AppResources.IdRes.tv_gold);

                view.setTag(holder);
            }

            final ItemViewHolder mholder = (ItemViewHolder) view.getTag();
            // Each list entry is cast to AssassinProduct, so every entry must be one.
            final AssassinProduct item=(AssassinProduct)items.get(position);

            mholder.goldText.setText(String.valueOf(item.gold));
            mholder.nameText.setText(item.name);

            if(selectedIndex ==position){
                view.setBackgroundResource(AppResources.DrawableRes.assassin_store_product_item_bg_selected);
                // Setting a background can apply the drawable's own padding; zeroing it keeps the
                // selected cell's content in place.
                view.setPadding(0,0,0,0);
            }else{
                view.setBackgroundResource(AppResources.DrawableRes.assassin_store_item_unselect);
            }

            // The lock overlay shows only when the product needs unlocking and is not unlocked
            // yet; a product whose needUnlocked is false never shows it.
            mholder.lockBg.setVisibility(!item.needUnlocked() || AssassinConfigManager.getInstance().isUnlocked(item)?View.INVISIBLE:View.VISIBLE);

            //item icon
            Picasso.with(context)
                    .load(item.icon)
                    .into(mholder.cover);

            return view;
        }

        /**
         * Child views looked up once per inflated cell and reused on every rebind.
         */
        class ItemViewHolder {
            public ImageView cover;
            public ImageView lockBg;
            public TextView nameText;
            public TextView goldText;
        }
    }

}
