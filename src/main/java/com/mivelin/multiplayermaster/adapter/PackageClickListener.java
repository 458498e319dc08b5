/*
 * Click listener for package rows. It shows a short toast with the package tip string, read
 * through the adapter's context, and it ignores which row was tapped.
 */
package com.mivelin.multiplayermaster.adapter;

import android.view.View;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;

final class PackageClickListener implements View.OnClickListener {
    private final PackageAdapter adapter;

    private PackageClickListener(PackageAdapter adapter) {
        this.adapter = adapter;
    }


    public static View.OnClickListener create(PackageAdapter adapter) {
        return new PackageClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showText(adapter.context.getResources().getString(R.string.mm_package_tip), Toast.LENGTH_SHORT);
    }
}
