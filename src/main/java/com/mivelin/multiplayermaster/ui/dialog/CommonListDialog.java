/*
 * Shows a titled list in a dialog and reports the tapped row's position to an optional callback.
 * The adapter, title and callback are set through chained setters and read only once, in onCreate.
 * So they must be set before the dialog is first shown. Row taps go to
 * CommonListItemClickListener, which reads the callback field directly and then closes the dialog.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseActivity;

public class CommonListDialog extends AlertDialog {
    private BaseAdapter adapter;
    /**
     * Package-private so CommonListItemClickListener can read it; null means taps only close the
     * dialog.
     */
    rx.functions.Action1<Integer> callback;
    private String title;

    public CommonListDialog(BaseActivity activity, int themeResId) {
        super(activity, themeResId);
    }

    private void setupViews() {
        setContentView(R.layout.dialog_common_list);

        TextView titleTV = (TextView) findViewById(R.id.title_tv);
        ListView listView = (ListView) findViewById(R.id.common_list_view);

        // A null or empty title leaves whatever text the layout defines.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(title)) {
            titleTV.setText(title);
        }

        listView.setAdapter(adapter);
        // The listener calls the callback with the row position, not the adapter item.
        listView.setOnItemClickListener(CommonListItemClickListener.create(this));
    }

    public CommonListDialog setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public CommonListDialog setCallback(rx.functions.Action1<Integer> callback) {
        this.callback = callback;
        return this;
    }

    public CommonListDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }
}
