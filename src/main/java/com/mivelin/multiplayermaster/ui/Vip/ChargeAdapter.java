/*
 * Shows the available charge (top-up) options in a list view, one row per BaseChargeRsp.DataBean
 * with its coin amount and formatted price. Each row tap goes through a ThrottledClickListener,
 * which reports an analytics event and then checks the payment SDK's open-pay flag. When payment
 * is closed it shows a toast and reports a failure event; otherwise it passes the item and its row
 * index to the ChargeSelectListener given at construction. The adapter keeps the caller's list
 * object, and updateData refills that same list in place.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseChargeRsp;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;
import com.belnevik.sdk.kpayinternational.PaySdk;

import java.util.List;

/**
 * 充值条目
 */
public class ChargeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Assigned by reference, not copied, so updateData clears and refills the caller's own list.
     */
    private List<BaseChargeRsp.DataBean> charges;
    private ChargeSelectListener selectListener;

    public ChargeAdapter(Context context, List<BaseChargeRsp.DataBean> charges, ChargeSelectListener selectListener) {
        this.context = context;
        this.charges = charges;
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position in that case.
        return charges != null ? charges.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the DataBean at that
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChargeViewHolder holder = null;
        // Row views are looked up once, when the row is first inflated, and the holder is stored
        // in the view's tag; recycled rows read the holder back from the tag.
        if ( convertView == null ) {
            // Inflating with a null parent means the parent's layout params are not applied to the
            // item's root view.
            convertView = LayoutInflater.from( context ).inflate( R.layout.mm_recharge_item, null );

            holder = new ChargeViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById( R.id.mm_charge_rl );
            holder.coinText = (TextView) convertView.findViewById( R.id.mm_charge_item_coin );
            holder.moneyText = (TextView) convertView.findViewById( R.id.mm_charge_item_money );
            holder.salesText = (TextView) convertView.findViewById(R.id.skin_4d_sals_txt);

            convertView.setTag( holder );
        } else {
            holder = (ChargeViewHolder) convertView.getTag();
        }

        // The sales label appears from the third row on (position 2 and up) and only while the
        // cloud flag is on. For example, position 1 hides it, and position 2 shows it when the
        // flag is true. Both branches set visibility because a recycled row keeps its previous
        // state.
        if(position > 1 && CloudConfig.getInstance().isSkinFreeShown()){
            holder.salesText.setVisibility(View.VISIBLE);
        } else {
            holder.salesText.setVisibility(View.GONE);
        }

        // Appending "" turns the coin amount into text, so setText(CharSequence) is called rather
        // than an int resource-id overload.
        holder.coinText.setText( charges.get( position ).getHebiPrice() + "" );
        holder.moneyText.setText( String.format( context.getResources().getString( R.string.mm_charge_item_money ), charges.get( position ).getGooglePrice() ) );
        // The listener is rebound on every getView so that a recycled row acts on its current
        // position, not the one it had before.
        bindChargeClick( holder, position );

        return convertView;
    }

    public class ChargeViewHolder {
        private RelativeLayout itemLayout;
        private TextView coinText;
        private TextView moneyText;
        private TextView salesText;
    }

    // 点击事件设置
    public void bindChargeClick(ChargeViewHolder holder, final int position) {
        holder.itemLayout.setOnClickListener( new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The event label is "_" followed by the coin amount; 100 coins gives "_100".
                EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", "click", "_" + charges.get(position).getHebiPrice());
                // With payment closed, the tap ends after the toast and failure event, and the
                // listener is not called.
                if(!PaySdk.getPayConfig().isOpenPay()){
                    ToastUtils.showText(context.getResources().getString(R.string.mm_pay_order_close), Toast.LENGTH_SHORT);
                    EventReporter2.reportHeroesPayFail("heroes_pay_fail");
                    return;
                }
                selectListener.onChargeSelected(charges.get(position),position);
            }
        } );
    }

    /**
     * Receives the tapped charge item and its row index after the open-pay check passes.
     */
    public interface ChargeSelectListener {
        void onChargeSelected(BaseChargeRsp.DataBean charge, int position);
    }


    /**
     *更新充值项数据
     */
    public void updateData(List<BaseChargeRsp.DataBean> dataBeanList) {
        // No notifyDataSetChanged happens here, so the list view redraws only when the caller
        // notifies it.
        charges.clear();
        charges.addAll(dataBeanList);
    }

}
