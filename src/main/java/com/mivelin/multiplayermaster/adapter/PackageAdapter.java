/*
 * Lists shop packages with an icon, name, description, count and scope names, and narrows them by
 * game scope. setPackages stores the full set and shows all of it, while filterByScope rebuilds
 * the shown list from the full set on each call. getCount returns a separate count field that both
 * methods set to the shown size before notifying, and getView reads the shown list.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.PackageItem;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopPackageRsp;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具包 适配器
 */
public class PackageAdapter extends BaseAdapter {
	/**
	 * Holds the full set. Filtering never changes it, only shownPackages.
	 */
	private List<PackageItem> allPackages = new ArrayList<PackageItem>();
	private List<PackageItem> shownPackages = new ArrayList<PackageItem>();
	private String currentFilter = "0"; // 当前所选择的游戏范围
	/**
	 * setPackages and filterByScope keep this equal to the size of shownPackages, and getView
	 * indexes shownPackages with positions below it.
	 */
	private int count = 0;
	Context context;

	public PackageAdapter(Context context){
		this.context=context;
	}
	
	class ViewHolder {
		ImageView iconView;
		TextView  nameText;
		TextView  moneyText;
		TextView  descText;
		TextView  buyImgText;
		TextView  typeText;
		RelativeLayout layout;
	}


	/**
	 * Every row gets the same kind of listener, which shows a tip toast whichever row is tapped.
	 */
	public void bindItemClick(ViewHolder holder, final int position) {
		holder.layout.setOnClickListener(PackageClickListener.create(this));

	}


	/**
	 * 根据用户的选择，筛选出相应范围的工具包。
	 *
	 * @param filter 100:全部
	 */
	public void filterByScope(String filter) {
		currentFilter = filter;
		shownPackages.clear();
		if ("100".equals(currentFilter)) {
			this.shownPackages.addAll(allPackages);
            count = allPackages.size();
			this.notifyDataSetChanged();
		} else {
			// Packages of type "0" are always kept. Others are kept when any scope entry, turned
			// to text, matches the filter ignoring case. For filter "3", a package with scopes 2
			// and 3 is added at its second entry, and the break stops it from being added twice.
			for (int i=0; i<allPackages.size(); ++i) {
				if (!"0".equals(allPackages.get(i).getType())) {
					for (int j = 0; j < allPackages.get(i).getScopeList().size(); j++) {
						if (filter.equalsIgnoreCase(((ShopPackageRsp.DataBean.ItemBean.ScopeListBean) allPackages.get(i).getScopeList().get(j)).getScope() + "")) {
							this.shownPackages.add(allPackages.get(i));
							break;
						}
					}
				} else {
					this.shownPackages.add(allPackages.get(i));
				}
			}
            count = shownPackages.size();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 设置可显示的工具包
	 * @param packages
	 */
	public void setPackages(List<PackageItem> packages) {
		allPackages.clear();
		allPackages.addAll(packages);
		shownPackages.clear();
		shownPackages.addAll(packages);
		// count is updated before notifyDataSetChanged, as the list view reads getCount when notified.
		count = packages.size();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PackageItem p = shownPackages.get(position);
		ViewHolder holder = null;
		if(convertView == null)	{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mm_package_item, null);

			holder.iconView = (ImageView) convertView.findViewById(R.id.mm_package_item_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.mm_package_item_name);
			holder.moneyText = (TextView) convertView.findViewById(R.id.mm_package_item_money);
			holder.descText = (TextView) convertView.findViewById(R.id.mm_package_item_desc);
			holder.buyImgText = (TextView) convertView.findViewById(R.id.mm_package_item_buy_img);
			holder.typeText = (TextView) convertView.findViewById(R.id.mm_package_item_type2);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.mm_package_item_layout);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(p.getName());
		holder.descText.setText(p.getDescription());
		holder.buyImgText.setText(String.format(context.getResources().getString(R.string.mm_shop_package_num), p.getNum()));

		// Type "0" packages show a fixed string. Others list their scope names joined by ", ",
		// e.g. scopes A and B give "A, B", and the result goes through Html.fromHtml, so markup in
		// the names takes effect.
		String typeText = "";
		if( p.getType().equals("0") ) {
			typeText = context.getResources().getString(R.string.mm_shop_item_comment);
		} else {
			for (int i = 0; i < p.getScopeList().size(); i++) {
				typeText += ((ShopPackageRsp.DataBean.ItemBean.ScopeListBean) p.getScopeList().get(i)).getName();
				if( i < p.getScopeList().size()-1 ) typeText += ", ";
			}
		}
		holder.typeText.setText(Html.fromHtml(typeText));
		String iconUrl = p.getIconUrl();
		// Icons pass through RoundedTransform with 0f and fall back to the default image while
		// loading or on error.
		Picasso.with(context)
				.load(iconUrl)
				.transform(new RoundedTransform(0f))
				.placeholder(R.drawable.avarta_default_big)
				.error(R.drawable.avarta_default_big)
				.into(holder.iconView);

		bindItemClick(holder, position);

		return convertView;
	}
}
