/*
 * Adapter that turns tool entries into grid cells, each with a title, an icon and a click action.
 * getView inflates a new cell or reuses a recycled one, then sets the title from the entry and
 * picks the icon and the action by position number. The actions open the app store, another app,
 * or one of four screens; the language screen is started with request code 5000, which
 * ToolsActivity passes upward.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.ToolItem;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.slideMenu.FeedBackActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.LanguageActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.MapRecoveryActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.TestNetworkActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;
import com.mivelin.multiplayermaster.utils.AppStoreHelper;

import java.util.ArrayList;
import java.util.List;

public class ToolsAdapter extends BaseAdapter {
    private List<ToolItem> items = null;
    private Context context;

    /**
     * The list is copied into a new one, so entries the caller adds after construction never show
     * up in the grid.
     */
    public ToolsAdapter(Context context, List<ToolItem> items) {
        this.context = context;
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a cell's child views in the cell's tag, so a recycled cell does not need findViewById
     * again.
     */
    public class ToolViewHolder {
        private ImageView icon;
        private TextView title;
        private RelativeLayout container;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ToolViewHolder viewHolder = null;
        // A null convertView means no recycled cell is available, so a new cell is inflated and
        // its holder is stored as the tag. Otherwise the holder stored earlier is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_tools_item, null);
            viewHolder = new ToolViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.mm_tools_item_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.mm_tools_item_text);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.mm_tools_item_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ToolViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(items.get(position).getTitle());
        // The icon and listener are set on every call because a recycled cell may last have shown
        // a different position. Without this it would keep that position's icon and action.
        setIcon(viewHolder, position);
        bindClick(viewHolder, position);

        return convertView;
    }

    /**
     * Positions 0 to 5 each map to a fixed drawable, in the same order ToolsActivity adds its
     * entries; any other position leaves the background as it was.
     */
    private void setIcon(ToolViewHolder viewHolder, int position) {
        switch (position) {
            case 0:
                viewHolder.icon.setBackgroundResource(R.drawable.mm_tools_updata);
                break;
            case 1:
                viewHolder.icon.setBackgroundResource(R.drawable.mm_tools_master);
                break;
            case 2:
                viewHolder.icon.setBackgroundResource(R.drawable.mm_tools_feedback);
                break;
            case 3:
                viewHolder.icon.setBackgroundResource(R.drawable.mm_tools_net_test);
                break;
            case 4:
                viewHolder.icon.setBackgroundResource(R.drawable.mm_tools_language);
                break;
            case 5:
                viewHolder.icon.setBackgroundResource(R.drawable.mm_tools_backup);
                break;
            default:
                break;
        }
    }

    private void bindClick(ToolViewHolder viewHolder, final int position) {
        // The listener captures the position, so a click runs the action for the position the cell
        // was last bound to. For example, position 4 starts LanguageActivity with request code
        // 5000, and on RESULT_OK ToolsActivity returns 5001 to its own caller.
        viewHolder.container.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                switch (position) {
                    case 0:
                        // This cast and the one for case 4 require the context to be a
                        // BaseActivity, as ToolsActivity is.
                        AppStoreHelper.openAppStore(((BaseActivity) context));
                        break;
                    case 1:
                        launchMasterApp();
                        break;
                    case 2:
                        context.startActivity(new Intent(context, FeedBackActivity.class));
                        break;
                    case 3:
                        context.startActivity(new Intent(context, TestNetworkActivity.class));
                        break;
                    case 4:
                        ((BaseActivity) context).startActivityForResult(new Intent(context, LanguageActivity.class), 5000);
                        break;
                    case 5:
                        context.startActivity(new Intent(context, MapRecoveryActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Tries to start a named activity in another package with isFromThird set to true, and shows
     * an install tip when no installed activity matches.
     */
    private void launchMasterApp() {
        UmengReporter.reportSelectSlideMenuItem("10_manage_resource");
        try {
            Intent intent = new Intent();
            intent.setClassName("com.mivelin.mcpemaster", "com.mivelin.mcpemaster.activity.MainActivity");
            intent.putExtra("isFromThird", true);
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
            boolean isIntentSafe = activities.size() > 0;
            if (isIntentSafe) {
                ((BaseActivity) context).startActivityForResult(intent, 1);
            } else {
                AppStoreHelper.showInstallTip((BaseActivity) context);
            }
            // The loading dialog is dismissed here and again in the catch block, so it closes
            // whichever way the launch ends.
            LoadingDialog.dismiss();
        } catch (Exception e) {
            LoadingDialog.dismiss();
            // Any exception from the lookup or the launch ends in a short toast with a no-support
            // message.
            ToastUtils.showText(context.getResources().getString(R.string.mm_create_master_no_support), Toast.LENGTH_SHORT);
        }
    }
}
