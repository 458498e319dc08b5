/*
 * Opens a store page or download link for an app and shows an install prompt. openStoreFor asks
 * findStoreInfo for an AppEntry built from the default OverseaMarket. A configured download URL is
 * opened with a VIEW intent. Otherwise an installed market app is targeted through a
 * store-specific deep link, and if neither exists a toast names the market. openGooglePlay chooses
 * between the Play Store app and the web listing by scanning installed packages.
 */
package com.mivelin.multiplayermaster.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.AppEntry;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class AppStoreHelper {

    /**
     * Shows this app's own package in the store.
     */
    public static void openAppStore(Activity activity) {
        openStoreFor(activity, activity.getPackageName());
    }

    public static void openStoreFor(Activity activity, String packageName) {
        try {
            AppEntry storeAppEntry = getStoreInfo(activity);
            // A null entry means no download URL is configured and no installed package matches
            // the market's package name.
            if (storeAppEntry != null) {
                // An empty URL means the entry came from the installed-package scan, where
                // subtitle holds the store app's package name.
                if (StringUtils.isEmpty(storeAppEntry.getUrl())) {
                    openStoreListing(activity, storeAppEntry.getSubtitle(), packageName);
                } else {
                    openUrl(activity, storeAppEntry.getUrl());
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Failed! You have to install  ");
                stringBuilder.append(OverseaMarket.getDefault().getDescription());
                ToastUtils.showShortText(stringBuilder.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void openStoreListing(Activity activity, String storePackage, String itemId) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            if ("com.sec.android.app.samsungapps".equals(storePackage)) {// Samsung
                i.setData(Uri.parse("samsungapps://ProductDetail/" + itemId));
            } else if ("com.amazon.venezia".equals(storePackage)) {// Amazon Store
                i.setData(Uri.parse("amzn://apps/android?p=" + itemId));
            } else {
                i.setData(Uri.parse("market://details?id=" + itemId));
            }
            // Limiting the intent to the store app keeps a browser or chooser from handling the
            // deep link instead.
            i.setPackage(storePackage);
            activity.startActivity(i);
        } catch (Exception e) {
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            context.startActivity(browserIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks two sources in order. A non-empty market download URL returns at once with an entry
     * that holds only url and path. Otherwise installed packages are scanned for the market's
     * package name, and the first match fills in title, icon, version and subtitle. Returns null
     * when neither applies.
     */
    public static AppEntry findStoreInfo(Activity appContext) {
        AppEntry downloadEntry = null;

        OverseaMarket market = OverseaMarket.getDefault();
        if (!StringUtils.isEmpty(market.getDownloadUrl())) {

            downloadEntry = new AppEntry();
            downloadEntry.setUrl(market.getDownloadUrl());
            downloadEntry.setPath(market.getGameVersion());
            return downloadEntry;
        }

        List<PackageInfo> localPackages = appContext.getPackageManager()
                .getInstalledPackages(0);
        // Exact, case-sensitive package match; break keeps the first hit.
        for (PackageInfo packageInfo : localPackages) {
            if (market != null && market.getPackageName().equals(packageInfo.packageName)) {
                downloadEntry = new AppEntry();
                downloadEntry.setTitle(packageInfo.applicationInfo.loadLabel(appContext.getPackageManager()).toString());
                downloadEntry.setUrl(market.getDownloadUrl());
                downloadEntry.setPath(market.getGameVersion());
                downloadEntry.setSubtitle(packageInfo.packageName);
                downloadEntry.setDescription(packageInfo.versionName);
                downloadEntry.setCount(packageInfo.versionCode);
                downloadEntry.setIcon(packageInfo.applicationInfo.loadIcon(appContext.getPackageManager()));
                break;
            }
        }

        return downloadEntry;
    }

    /**
     * Case-insensitive scan of installed packages. Any exception is logged and reported as not
     * installed.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            List<PackageInfo> localPackages = context.getPackageManager().getInstalledPackages(0);

            if(localPackages != null) {
                for (int i = 0; i < localPackages.size(); i++) {
                    if (localPackages.get(i).packageName.equalsIgnoreCase(pkgName)) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the Play Store app when it is installed; otherwise opens the web listing for this app.
     */
    public static void openGooglePlay(final Activity context) {
        if (isPackageInstalled(context, "com.android.vending")) {
            openStoreListing(context, "com.android.vending", "com.mivelin.multiplayermaster");
        }else {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + "com.mivelin.multiplayermaster");
        }
    }

    public static AppEntry getStoreInfo(Activity activity){
        return findStoreInfo(activity);
    }

    /**
     * Modal dialog: touching outside or pressing back does not close it. OK opens a fixed tracking
     * link, and Cancel only dismisses the dialog.
     */
    public static void showInstallTip(final Activity activity){
        CommonDialog commonDialog = new CommonDialog(activity, R.style.MyDefaultDialog);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setDisplayMode(0);
        commonDialog.setTitleText("Tip");
        commonDialog.setMessageText(activity.getString(R.string.mm_create_iInstall_mcpe_tip));
        commonDialog.setOkCallback(OpenAdjustLinkListener.create(activity));
        commonDialog.setCancelCallback(DismissDialogListener.create(commonDialog));
        commonDialog.show();
    }
}
