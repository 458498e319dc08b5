/*
 * Displays wallet payment records in a list. Each row shows a label derived from the record's
 * mark, the business order id in a localized format, the order time as yyyy-MM-dd HH:mm, and the
 * currency value. addRecords takes the first list it receives and appends later ones, and clear
 * empties the list; both notify the list view. The localized strings are read once, in the
 * constructor.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayRecordResp.WalletRecordInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WalletRecordAdapter2 extends BaseAdapter{
    /**
     * Stays null until the first addRecords call, which adopts the caller's list object; later
     * addAll and clear calls change that same list.
     */
    private List<WalletRecordInfo> records;
    private LayoutInflater inflater;

    /**
     * A single formatter is reused for every row and formats in the device's default time zone and
     * locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private String orderIdFormat;
    private String heroName;
    private String fortressName;

    public WalletRecordAdapter2(Context context){
        inflater = LayoutInflater.from(context);
        orderIdFormat = context.getString(R.string.mm_wallet_record_orderid);
        heroName = context.getString(R.string.mm_tiny_mode_hero);
        fortressName = context.getString(R.string.mm_tiny_mode_fortress);
    }

    public WalletRecordInfo getRecord(int index){
        // The index must be below getCount(); before any records are loaded the list is null, so
        // this call throws.
        return records.get(index);
    }

    public void clear(){
        if(records != null){
            records.clear();
        }
        // Notifies even when nothing was loaded, so the list view redraws as empty in either case.
        notifyDataSetChanged();
    }

    public void addRecords(List<WalletRecordInfo> data){
        if(records == null){
            // Pages accumulate: for example, a batch of 20 followed by another batch of 20 gives
            // 40 rows.
            records = data;
        } else {
            records.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null mark gives "". A mark containing the first marker shows the hero label, and one
     * containing the second marker shows the fortress label. Otherwise the mark is split on '|':
     * two or more parts show the first part ("abc|def" gives "abc"), and fewer show the whole
     * mark. Because split drops trailing empty strings, "abc|" yields one part and is shown as
     * "abc|".
     */
    private String resolveMarkText(String mark){
        String result = "";
        if (mark == null) {
            result = "";
        } else {
            if(mark.indexOf("职业大乱斗") > -1){
                result = heroName;
            } else if(mark.indexOf("守望堡垒") > -1) {
                result = fortressName;
            } else {
                // split takes a regular expression, so the pipe is escaped to be matched literally
                // instead of acting as alternation.
                String[] parts = mark.split("\\|");
                if(parts.length >= 2){
                    result = parts[0];
                } else {
                    result = mark;
                }
            }
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row to it; the ListView adds it later.
            convertView = inflater.inflate(R.layout.item_consumption_history_view,parent,false);
            viewHolder.markText = (TextView) convertView.findViewById(R.id.consumption_history_mark_tv);
            viewHolder.orderIdText = (TextView) convertView.findViewById(R.id.consumption_history_orderid_tv);
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.consumption_history_money_tv);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.consumption_history_time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WalletRecordInfo record = getRecord(position);

        viewHolder.markText.setText(resolveMarkText(record.getMark()));
        viewHolder.orderIdText.setText(String.format(orderIdFormat,record.getBusinessOrderId()));

        // The order time is interpreted as milliseconds since the epoch by the Date constructor.
        viewHolder.timeText.setText(dateFormat.format(new Date(record.getOrderTime())));

        // Appending "" converts the currency value to text, so setText(CharSequence) is called
        // rather than an int resource-id overload.
        viewHolder.moneyText.setText(record.getCurrency()+"");
        return convertView;
    }

    class ViewHolder{
        TextView markText;
        TextView orderIdText;
        TextView moneyText;
        TextView timeText;
    }
}
