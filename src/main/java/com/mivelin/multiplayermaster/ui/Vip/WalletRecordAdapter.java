/*
 * Backs the wallet record list: holds the accumulated WalletRecordInfo rows and turns each into a
 * row with a status icon, order id, amount and order time. The activity calls clear then
 * appendRecords to replace the rows, or appendRecords alone to add a page; getView reuses row
 * views through a ViewHolder kept in each view's tag.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayRecordResp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WalletRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Formats order times as year-month-day hour:minute in the device's default locale and time
     * zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private List<BaseOPayRecordResp.WalletRecordInfo> records;
    private int successColor, failedColor;
    private String orderIdFormat;

    /**
     * Resolves the order-id format and both status colours once, so getView only reads fields.
     */
    public WalletRecordAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        orderIdFormat = context.getString(R.string.mm_wallet_record_orderid);
        successColor = ContextCompat.getColor(context, R.color.mm_wallert_success_color);
        failedColor = ContextCompat.getColor(context, R.color.mm_wallert_failed_color);
    }

    private boolean isFailedStatus(int status) {
        switch (status) {
            case 100:
            case 101:
            case 102:
            case 103:
                return false;
            default:
                return true;
        }
    }

    public BaseOPayRecordResp.WalletRecordInfo getRecord(int position) {
        return records.get(position);
    }

    /**
     * Empties the list without notifying the view; the redraw comes from the following
     * appendRecords.
     */
    public void clear() {
        if (records != null) {
            records.clear();
        }
    }

    public void appendRecords(List<BaseOPayRecordResp.WalletRecordInfo> newRecords) {
        // The first list becomes the adapter's own storage without copying, so later pages are
        // added into it with addAll and it must accept additions.
        if (records == null) {
            records = newRecords;
        } else {
            records.addAll(newRecords);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until the first page arrives, so the list renders empty before then.
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids change whenever rows are cleared and reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wallet_record_view, parent, false);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.wallert_record_state_icon_iv);
            holder.orderIdView = (TextView) convertView.findViewById(R.id.wallert_record_orderid_tv);
            holder.moneyView = (TextView) convertView.findViewById(R.id.wallert_record_money_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.wallert_record_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Icon and colour are set on every bind because a recycled row still carries the previous
        // record's state.
        BaseOPayRecordResp.WalletRecordInfo info = getRecord(position);
        if (isFailedStatus(info.getStatus())) {
            holder.stateIcon.setImageResource(R.drawable.mm_wallert_record_item_success_icon);
            holder.orderIdView.setTextColor(successColor);
        } else {
            holder.stateIcon.setImageResource(R.drawable.mm_wallert_record_item_failed_icon);
            holder.orderIdView.setTextColor(failedColor);
        }
        // The resource string is a format pattern whose placeholder takes the business order id.
        holder.orderIdView.setText(String.format(orderIdFormat, info.getBusinessOrderId()));
        // The order time is passed to Date as milliseconds since the epoch.
        holder.timeView.setText(dateFormat.format(new Date(info.getOrderTime())));
        holder.moneyView.setText("" + info.getCurrency());
        return convertView;
    }

    /**
     * Caches the four child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView stateIcon;
        TextView orderIdView, moneyView, timeView;
    }
}
