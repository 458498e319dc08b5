/*
 * Drives a fixed seven-row list of mini games. Rows 0 to 4 are paid modes, matched to server
 * privilege beans by game mode 13, 12, 11, 10 and 9. Row 5 is a free mode and row 6 is a feedback
 * entry. getView recycles a ViewHolder and sets each row's art and text, then looks up the row's
 * bean; bindPrice and setUnlockState switch between the locked and unlocked layouts before
 * bindButtons attaches click handlers. The matched beans are cached in fields that the click
 * handlers read later, so a row must be rendered before its buttons can pass a bean on. A
 * pay-state listener writes filterMode and filterFlag and then refreshes the list to show a
 * processing label.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;
import com.mivelin.multiplayermaster.ui.RedBlue.RedBlueCreateGameActivity;
import com.mivelin.multiplayermaster.ui.RedBlue.RedBlueRuleActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.FeedBackActivity;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.debug.log.Logger2;
import com.belnevik.sdk.kpayinternational.PaySdk;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends BaseAdapter {
    /**
     * Holds the adapter's own copy of the server list. Only setBeans touches it, by clearing and
     * refilling it, so the field is never reassigned and the null checks in getView's lookup loops
     * always pass.
     */
    private ArrayList<MiniGamePrivilegeRsp.DataBean> beans = new ArrayList<>();
    private Context context;
    private PayListener payListener;
    /**
     * Public and set by the constructor; hosts fetch it through getFilterListener to report pay
     * state back into this adapter's filter fields.
     */
    public TinyGameActivity.PayStateListener filterListener;
    private TinyGameFragment host;

    /**
     * These hold the last bean matched for each paid row. getView fills them when it binds that
     * row, and that row's click handlers read them. setBeans does not clear them, so a mode
     * missing from a newer list keeps its earlier bean. Each stays null until its row has been
     * bound with a match.
     */
    private MiniGamePrivilegeRsp.DataBean heroBean = null;
    private MiniGamePrivilegeRsp.DataBean fortressBean = null;
    private MiniGamePrivilegeRsp.DataBean parkourBean = null;
    private MiniGamePrivilegeRsp.DataBean assassinBean = null;
    private MiniGamePrivilegeRsp.DataBean endlessBean=null;
    /**
     * The pay-state callbacks set these two fields together. bindPrice reacts only when filterMode
     * equals "10", so the empty starting value leaves every button as setUnlockState left it.
     */
    boolean filterFlag=false;
    String filterMode="";

    public GameListAdapter(Context context, PayListener payListener,TinyGameFragment host) {
        this.context = context;
        this.payListener = payListener;
        this.host=host;
        // Created here, so the lazy branch in getFilterListener runs only if this public field is
        // later set to null from outside.
        filterListener = new MapDownloadCallback(this);


    }

    /**
     * Caches a row's views. getView fills it once per inflated view and then reuses it through the
     * view tag, so every bind must reset any visibility it depends on.
     */
    class ViewHolder {
        ImageView a;
        ImageView b;
        ImageView c;
        ImageView d;
        TextView e;
        TextView f;
        TextView g;
        TextView h;
        TextView i;
        TextView j;
        RelativeLayout k;
        TextView l;
        ImageView m;
        ImageView n;
        RelativeLayout o;
        RelativeLayout p;
        RelativeLayout q;

    }

    /**
     * Called with the hero row's bean id when its lock button is tapped and paying is open.
     */
    public interface PayListener {
        void onPay(int payId);
    }

    public TinyGameActivity.PayStateListener getFilterListener() {
        if (filterListener == null) {
            filterListener = new MapDownloadCallbackB(this);
        }
        return filterListener;
    }

    /**
     * Copies the given list into the adapter's own list without notifying, so the rows change only
     * on the next getView pass, for example after notifyDataSetChanged. A null argument makes
     * addAll throw after the list has already been cleared.
     */
    public void setBeans(List<MiniGamePrivilegeRsp.DataBean> beans) {
        this.beans.clear();
        this.beans.addAll(beans);
    }

    @Override
    public int getCount() {
        // The row count is fixed at seven, whatever setBeans received: five paid modes, the free
        // mode at 5 and the feedback row at 6.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a bean; row data lives only in the cached bean fields.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered. Because the root is null, the item
        // layout's own layout_ params are not resolved against the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_tiny_list_item, null);
            holder = new ViewHolder();
            holder.o = (RelativeLayout) convertView.findViewById(R.id.mm_tiny_item_unlock);
            holder.a = (ImageView) convertView.findViewById(R.id.mm_tiny_instro_bg);
            holder.b = (ImageView) convertView.findViewById(R.id.mm_tiny_item_unlock_topiv);
            holder.c = (ImageView) convertView.findViewById(R.id.mm_tiny_item_lock_topiv);
            holder.d = (ImageView) convertView.findViewById(R.id.mm_tiny_privilege_free);
            holder.e = (TextView) convertView.findViewById(R.id.mm_tiny_item_unlock_name_text);
            holder.f = (TextView) convertView.findViewById(R.id.mm_tiny_item_unlock_intro);
            holder.g = (TextView) convertView.findViewById(R.id.mm_tiny_item_money);
            holder.h = (TextView) convertView.findViewById(R.id.mm_tiny_item_moneyfree);
            holder.i = (TextView) convertView.findViewById(R.id.mm_tiny_unlock_button);
            holder.j = (TextView) convertView.findViewById(R.id.mm_tiny_processing);
            holder.k = (RelativeLayout) convertView.findViewById(R.id.mm_tiny_lock_button_rl);
            holder.l = (TextView) convertView.findViewById(R.id.mm_tiny_lock_button);
            holder.m = (ImageView) convertView.findViewById(R.id.mm_tiny_item_bottom_unlock);
            holder.n = (ImageView) convertView.findViewById(R.id.mm_tiny_item_bottom_lock);
            holder.p = (RelativeLayout) convertView.findViewById(R.id.mm_tiny_bottomrl);
            holder.q = (RelativeLayout) convertView.findViewById(R.id.mm_tiny_feedback_rl);
            // Storing the holder on the view lets later binds of this view skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Row 6 hides the game card o and shows the feedback block p. Every other row does the
        // reverse, which undoes a recycled row 6 view.
        if (position == 6) {
            holder.o.setVisibility(View.GONE);
            holder.p.setVisibility(View.VISIBLE);
            holder.d.setVisibility(View.GONE);

        } else {
            holder.p.setVisibility(View.GONE);
            holder.o.setVisibility(View.VISIBLE);
        }
        // Row 5 needs no bean: it is forced to the unlocked look and shows the free label h
        // instead of a price.
        if (position == 5) {
            holder.a.setBackgroundResource(R.drawable.mm_tiny_redblue);
            holder.e.setText(context.getResources().getString(R.string.game_map_filter_name_redblue));
            holder.f.setText(context.getResources().getString(R.string.mm_tiny_redblue_instro));
            setUnlockState(holder, true, false);

            holder.h.setText(context.getResources().getString(R.string.mm_tiny_pay_free));
            holder.d.setVisibility(View.GONE);


        } else if (position == 4) {
            holder.a.setBackgroundResource(R.drawable.mm_tiny_vocation);
            holder.e.setText(context.getResources().getString(R.string.mm_tiny_mode_hero));
            holder.f.setText(context.getResources().getString(R.string.mm_tiny_hero_instro));
            // Takes the first bean whose game mode is 9. With no match, dataBean stays null and
            // bindPrice changes no lock state, so the row keeps the visibilities of the layout or
            // of the recycled view.
            MiniGamePrivilegeRsp.DataBean dataBean = null;


            for (int i = 0; (beans != null && i < beans.size()); i++) {

                if (beans.get(i).getGameMode() == Integer.valueOf("9").intValue()) {
                    dataBean = beans.get(i);
                    // Caching the match here is what gives the hero click handlers their bean.
                    heroBean = beans.get(i);
                    break;
                }
            }
            bindPrice(holder, dataBean);
        } else if (position == 3) {
            holder.a.setBackgroundResource(R.drawable.mm_tiny_fortress);
            holder.e.setText(context.getResources().getString(R.string.mm_tiny_mode_fortress));
            holder.f.setText(context.getResources().getString(R.string.mm_tiny_fortress_instro));
            // Same lookup for mode 10, feeding fortressBean.
            MiniGamePrivilegeRsp.DataBean dataBean = null;

            for (int i = 0; (beans != null && i < beans.size()); i++) {
                if (beans.get(i).getGameMode() == Integer.valueOf("10").intValue()) {
                    dataBean = beans.get(i);
                    fortressBean = beans.get(i);
                    break;
                }
            }
            bindPrice(holder, dataBean);

        } else if (position == 2) {
            holder.a.setBackgroundResource(R.drawable.mm_tiny_parkour);
            holder.e.setText(context.getResources().getString(R.string.mm_tiny_mode_parkour));
            holder.f.setText(context.getResources().getString(R.string.mm_tiny_fortress_instro));
            // Same lookup for mode 11, feeding parkourBean.
            MiniGamePrivilegeRsp.DataBean dataBean = null;

            for (int i = 0; (beans != null && i < beans.size()); i++) {
                if (beans.get(i).getGameMode() == Integer.valueOf("11").intValue()) {
                    dataBean = beans.get(i);
                    parkourBean = beans.get(i);
                    break;
                }
            }
            bindPrice(holder, dataBean);

        } else if (position == 1) {
            holder.a.setBackgroundResource(R.drawable.mm_assassin_game);
            holder.e.setText(context.getResources().getString(R.string.mm_assassin_name));
            holder.f.setText(context.getResources().getString(R.string.mm_assassin_intro));
            // Same lookup for mode 12, feeding assassinBean.
            MiniGamePrivilegeRsp.DataBean dataBean = null;

            for (int i = 0; (beans != null && i < beans.size()); i++) {
                if (beans.get(i).getGameMode() == Integer.valueOf("12").intValue()) {
                    dataBean = beans.get(i);
                    assassinBean=beans.get(i);
                    break;
                }
            }
            bindPrice(holder, dataBean);

        } else if (position == 0) {
            holder.a.setBackgroundResource(R.drawable.mm_endless_game);
            holder.e.setText(context.getResources().getString(R.string.mm_endless_name));
            holder.f.setText(context.getResources().getString(R.string.mm_endless_intro));
            // Same lookup for mode 13, feeding endlessBean.
            MiniGamePrivilegeRsp.DataBean dataBean = null;
            for (int i = 0; (beans != null && i < beans.size()); i++) {
                if (beans.get(i).getGameMode() == Integer.valueOf("13").intValue()) {
                    dataBean = beans.get(i);
                    endlessBean = beans.get(i);
                    break;
                }
            }
            bindPrice(holder, dataBean);

        }


        // Must run after the lock state is set, because bindButtons attaches the start listeners
        // only to buttons that are visible at this point.
        bindButtons(holder, position);

        return convertView;
    }

    /**
     * Toggles a card between its unlocked and locked looks. Unlocked shows the start button i, the
     * image m and either the price g (when needPrice is true) or the free text h, and hides k, j,
     * n and the badge d. Locked shows the lock button k, the price g, the images c and n and the
     * badge d, and hides i, h, j and m. Each touched view is set in both branches, which matters
     * because holders are recycled across rows.
     */
    private void setUnlockState(ViewHolder holder, boolean unlock, boolean needPrice) {
        if (unlock) {
            holder.m.setVisibility(View.VISIBLE);
            holder.c.setVisibility(View.GONE);
        } else {
            holder.m.setVisibility(View.GONE);
            holder.c.setVisibility(View.VISIBLE);
        }

        if (unlock) {
            if (needPrice) {
                holder.g.setVisibility(View.VISIBLE);
                holder.h.setVisibility(View.GONE);
            } else {
                holder.g.setVisibility(View.GONE);
                holder.h.setVisibility(View.VISIBLE);
            }

            holder.e.setBackgroundResource(R.drawable.mm_tiny_unlock_name);
            holder.i.setVisibility(View.VISIBLE);
            holder.k.setVisibility(View.GONE);

            holder.m.setVisibility(View.VISIBLE);
            holder.n.setVisibility(View.GONE);


            holder.j.setVisibility(View.GONE);
            holder.d.setVisibility(View.GONE);
        } else {

            holder.m.setVisibility(View.GONE);
            holder.c.setVisibility(View.VISIBLE);

            holder.e.setBackgroundResource(R.drawable.mm_tiny_lock_name);

            holder.h.setVisibility(View.GONE);
            holder.g.setVisibility(View.VISIBLE);

            holder.i.setVisibility(View.GONE);
            holder.k.setVisibility(View.VISIBLE);
            holder.m.setVisibility(View.GONE);
            holder.n.setVisibility(View.VISIBLE);
            holder.j.setVisibility(View.GONE);
            holder.d.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Applies a bean's lock state and price text. Modes 9 through 13 all take the same path. An
     * owned privilege shows the owned text in g with extra top padding. Otherwise the price is
     * divided by 100.0 and passed to the dollar format, so a price of 199 is passed as 1.99. A
     * null bean, or any other mode, skips this part.
     */
    private void bindPrice(ViewHolder holder, MiniGamePrivilegeRsp.DataBean dataBean) {
        if (dataBean != null && dataBean.getGameMode() == Integer.valueOf("9").intValue()) {
            setUnlockState(holder, dataBean.isPrivilege(), true);
            if (dataBean.isPrivilege()) {
                holder.g.setText(context.getResources().getString(R.string.mm_tiny_pay_got));
                holder.g.setPadding(5, 20, 5, 0);
            } else {
                // Dividing by 100.0 rather than 100 keeps the fraction: 250 is passed as 2.5, and
                // the format string decides how many digits are shown.
                holder.g.setText(String.format(context.getResources().getString(R.string.mm_tiny_pay_dollar), (dataBean.getPrice()) / 100.0));
                Logger2.debug("mira moneyText : " + holder.g.getText().toString());
            }
        } else if (dataBean != null && dataBean.getGameMode() == Integer.valueOf("10").intValue()) {
            setUnlockState(holder, dataBean.isPrivilege(), true);
            if (dataBean.isPrivilege()) {
                holder.g.setText(context.getResources().getString(R.string.mm_tiny_pay_got));
                holder.g.setPadding(5, 20, 5, 0);
            } else {
                holder.g.setText(String.format(context.getResources().getString(R.string.mm_tiny_pay_dollar), (dataBean.getPrice()) / 100.0));
                Logger2.debug("mira moneyText : " + holder.g.getText().toString());
            }
        } else if (dataBean != null && dataBean.getGameMode() == Integer.valueOf("11").intValue()) {
            setUnlockState(holder, dataBean.isPrivilege(), true);
            if (dataBean.isPrivilege()) {
                holder.g.setText(context.getResources().getString(R.string.mm_tiny_pay_got));
                holder.g.setPadding(5, 20, 5, 0);
            } else {
                holder.g.setText(String.format(context.getResources().getString(R.string.mm_tiny_pay_dollar), (dataBean.getPrice()) / 100.0));
                Logger2.debug("mira moneyText : " + holder.g.getText().toString());
            }
        } else if (dataBean != null && dataBean.getGameMode() == Integer.valueOf("12").intValue()) {
            setUnlockState(holder, dataBean.isPrivilege(), true);
            if (dataBean.isPrivilege()) {
                holder.g.setText(context.getResources().getString(R.string.mm_tiny_pay_got));
                holder.g.setPadding(5, 20, 5, 0);
            } else {
                holder.g.setText(String.format(context.getResources().getString(R.string.mm_tiny_pay_dollar), (dataBean.getPrice()) / 100.0));
                Logger2.debug("mira moneyText : " + holder.g.getText().toString());
            }
        } else if (dataBean != null && dataBean.getGameMode() == Integer.valueOf("13").intValue()) {
            setUnlockState(holder, dataBean.isPrivilege(), true);
            if (dataBean.isPrivilege()) {
                holder.g.setText(context.getResources().getString(R.string.mm_tiny_pay_got));
                holder.g.setPadding(5, 20, 5, 0);
            } else {
                holder.g.setText(String.format(context.getResources().getString(R.string.mm_tiny_pay_dollar), (dataBean.getPrice()) / 100.0));
                Logger2.debug("mira moneyText : " + holder.g.getText().toString());
            }
        }
        // Runs after the lock state, so it overrides it. While filterMode is "10" and filterFlag
        // is true, every bean-driven row (positions 0 to 4) shows only the processing label j,
        // whatever that row's own mode is.
        if(filterMode.equals("10")&&filterFlag){
            holder.j.setVisibility(View.VISIBLE);
            holder.i.setVisibility(View.GONE);
            holder.k.setVisibility(View.GONE);
        }else if(filterMode.equals("10")&&!filterFlag){
            holder.j.setVisibility(View.GONE);
            // If the row's mode has no matching bean, the buttons are left as they were.
            if (dataBean != null && dataBean.isPrivilege()) {
                holder.k.setVisibility(View.GONE);
                holder.i.setVisibility(View.VISIBLE);
            } else if (dataBean != null) {
                holder.k.setVisibility(View.VISIBLE);
                holder.i.setVisibility(View.GONE);
            }
        }



    }


    /**
     * Attaches the click handlers for each row. Button i starts a game, l (inside the lock area k)
     * buys the mode or opens its rules, and the card image a opens the rules. Rule screens are
     * started through the host fragment with startActivityForResult and a request code per mode,
     * so the results come back to that fragment.
     */
    private void bindButtons(ViewHolder holder, final int position) {
        // Row 5 is always unlocked, so its start button gets a handler every time and a tap on the
        // card opens the rules screen.
        if (position == 5) {
            holder.i.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    Intent intent = new Intent(context, RedBlueCreateGameActivity.class);
                    context.startActivity(intent);
                }
            });
            holder.a.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    Intent intent = new Intent(context, RedBlueRuleActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (position == 4) {
            holder.l.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // With consumption closed in the pay SDK, the tap only shows a toast.
                    // Otherwise the hero row is bought through payListener, unlike the other rows,
                    // which open a rule screen.
                    if (!PaySdk.getPayConfig().isOpenConsume()) {
                        ToastUtils.showText(context.getResources().getString(R.string.mm_pay_consume_close), Toast.LENGTH_SHORT);
                    } else if (payListener != null) {
                        Logger2.debug("----olek回调");
                        // A null heroBean, or any other exception thrown here, is swallowed by the
                        // empty catch, so the tap then does nothing.
                        try {
                            EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_zydld", "_zydldlist");
                            payListener.onPay(Integer.valueOf(heroBean.getId()));
                        } catch (Exception ex) {

                        }

                    }
                }
            });
            // Attached only while the start button is visible, which depends on bindPrice having
            // run for this row. GameSession.startCount is zeroed before the create screen starts.
            if (holder.i.getVisibility() == View.VISIBLE) {
                holder.i.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        Intent intentPurchase = new Intent(context, CreateWarOfVocationActivity.class);
                        GameSession.startCount = 0;
                        context.startActivity(intentPurchase);
                    }
                });

            }

            // Opens the hero rule screen only when a bean has been cached, and passes that bean as
            // "heroBean". Because it starts through host, the fragment receives the result under
            // privilegeSuccessCode.
            holder.a.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (heroBean != null) {
                        try {
                            EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_zydld", "_zydldlist");
                            EventReporter2.reportHeroPayInstroClick("hero_pay_instro_click");
                            Intent intentHeroPrv = new Intent(context, WarOfVocationRuleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("heroBean", heroBean);
                            intentHeroPrv.putExtras(bundle);
                            host.startActivityForResult(intentHeroPrv, PayUtils.privilegeSuccessCode);
                        } catch (Exception ex) {
                        }
                    }
                }
            });
        } else if (position == 3) {
            // The fortress lock button opens the rule screen instead of calling payListener. It
            // passes fortressBean even if that is still null, whereas the card tap below opens the
            // same screen only when a bean exists.
            holder.l.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (!PaySdk.getPayConfig().isOpenConsume()) {
                        ToastUtils.showText(context.getResources().getString(R.string.mm_pay_consume_close), Toast.LENGTH_SHORT);

                    } else {
                        EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_swbl", "_swbllist");
                        Intent intentPrv = new Intent(context, FortressDefenderRuleActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("fortressBean", fortressBean);
                        intentPrv.putExtras(bundle);
                        host.startActivityForResult(intentPrv,PayUtils.propsCode);
                    }
                }
            });
            if (holder.i.getVisibility() == View.VISIBLE) {
                holder.i.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        Intent intentPurchase = new Intent(context, CreateWatchFortActivity.class);
                        GameSession.startCount = 0;
                        context.startActivity(intentPurchase);
                    }
                });

            }
            holder.a.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (fortressBean != null) {
                        try {
                            EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_swbl", "_swbllist");
                            Intent intentProps = new Intent(context, FortressDefenderRuleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("fortressBean", fortressBean);
                            intentProps.putExtras(bundle);
                            host.startActivityForResult(intentProps, PayUtils.propsCode);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        } else if (position == 2) {
            // Same pattern as the fortress row, with parkourBean and balanceCode so the host can
            // tell which mode returned.
            holder.l.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (!PaySdk.getPayConfig().isOpenConsume()) {
                        ToastUtils.showText(context.getResources().getString(R.string.mm_pay_consume_close), Toast.LENGTH_SHORT);

                    } else {
                        EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_bzyx", "_bzyxlist");
                        Intent intentPrv = new Intent(context, ParkourRuleActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("parkourBean", parkourBean);
                        intentPrv.putExtras(bundle);
                        host.startActivityForResult(intentPrv,PayUtils.balanceCode);

                    }
                }
            });
            if (holder.i.getVisibility() == View.VISIBLE) {
                holder.i.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        Intent intentPurchase = new Intent(context, CreateParkourActivity.class);
                        GameSession.startCount = 0;
                        context.startActivity(intentPurchase);
                    }
                });

            }
            holder.a.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (parkourBean != null) {
                        try {
                            EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_bzyx", "_bzyxlist");
                            Intent intentProps = new Intent(context, ParkourRuleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("parkourBean", parkourBean);
                            intentProps.putExtras(bundle);
                            host.startActivityForResult(intentProps,PayUtils.balanceCode);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }else if(position == 1){
            // Same pattern, with assassinBean and chargeCode.
            holder.l.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (!PaySdk.getPayConfig().isOpenConsume()) {
                        ToastUtils.showText(context.getResources().getString(R.string.mm_pay_consume_close), Toast.LENGTH_SHORT);

                    } else {
                        EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_assassin", "_assassinlist");
                        Intent intentPrv = new Intent(context, AssassinRuleActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("assassinBean", assassinBean);
                        intentPrv.putExtras(bundle);
                        host.startActivityForResult(intentPrv,PayUtils.chargeCode);
                    }
                }
            });
            if (holder.i.getVisibility() == View.VISIBLE) {
                holder.i.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        Intent intentPurchase = new Intent(context, CreateAssassinActivity.class);
                        GameSession.startCount = 0;
                        context.startActivity(intentPurchase);
                    }
                });

            }
            holder.a.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (assassinBean != null) {
                        try {
                            EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_assassin", "_assassinlist");
                            Intent intentProps = new Intent(context, AssassinRuleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("assassinBean", assassinBean);
                            intentProps.putExtras(bundle);
                            host.startActivityForResult(intentProps,PayUtils.chargeCode);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
        else if(position == 0){
            // Same pattern, with endlessBean and orderCode.
            holder.l.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (!PaySdk.getPayConfig().isOpenConsume()) {
                        ToastUtils.showText(context.getResources().getString(R.string.mm_pay_consume_close), Toast.LENGTH_SHORT);

                    } else {
                        EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_endlesss", "_endlessslist");
                        Intent intentPrv = new Intent(context, EndlessRuleActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("endlessBean", endlessBean);
                        intentPrv.putExtras(bundle);
                        host.startActivityForResult(intentPrv,PayUtils.orderCode);
                    }
                }
            });
            if (holder.i.getVisibility() == View.VISIBLE) {
                holder.i.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        Intent intentPurchase = new Intent(context, CreateEndlessActivity.class);
                        GameSession.startCount = 0;
                        context.startActivity(intentPurchase);
                    }
                });

            }
            holder.a.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (endlessBean != null) {
                        try {
                            EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_endless", "_endlesslist");
                            Intent intentProps = new Intent(context, EndlessRuleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("endlessBean", endlessBean);
                            intentProps.putExtras(bundle);
                            host.startActivityForResult(intentProps,PayUtils.orderCode);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
        else if (position == 6) {
            // Row 6 is the only row whose p block is visible, so this check always passes here;
            // tapping the feedback block q opens the feedback screen.
            if (holder.p.getVisibility() == View.VISIBLE) {
                holder.q.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        EventReporter2.reportHeroHelpPageClick("hero_help_page_click");
                        Intent intentFeedBack = new Intent(context, FeedBackActivity.class);
                        context.startActivity(intentFeedBack);
                    }
                });
            }
        }
    }
}
