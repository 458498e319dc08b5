/*
 * Builds the About screen. onCreate inflates the layout, then initViews finds the views, fills in
 * the app version from the package manager and wires the icon and map-backup rows, then
 * initListeners attaches the back button handler. The order matters because initListeners uses
 * backButton, which only initViews assigns.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseActivity;

public class AboutActivity extends BaseActivity
{
    private Button backButton;
    private Button testButton;
    private RelativeLayout mapBackupLayout;
    private TextView versionText;

    private BackClickListener backClickListener;

    /**
     * Asks the package manager for this app's own package info. Any exception is printed and
     * swallowed, so the caller gets null instead of an exception.
     */
    private static PackageInfo readPackageInfo(Context context)
    {
        PackageInfo packageInfo = null;
        try
        {
            PackageManager packageManager = context.
                    getPackageManager();
            // Only versionName is read from the result here.
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return packageInfo;
    }

    private void initViews()
    {
        backButton = (Button) findViewById(R.id.mm_about_title_backBt);
        versionText = (TextView) findViewById(R.id.mm_about_app_version_text);
        // The label is "V " followed by the versionName, so a version name "x" shows as "V x".
        versionText.setText("V "
                + readPackageInfo(AboutActivity.this).versionName);
        testButton= (Button) findViewById(R.id.mm_test_button);

        RelativeLayout icon_rl=(RelativeLayout) findViewById(R.id.mm_about_icon_rl);
        // clicks on the icon are consumed without any action
        icon_rl.setOnClickListener(view -> {
        });

        mapBackupLayout = (RelativeLayout) findViewById(R.id.about_mapbackup_rl);
        // Tapping the map backup row opens MapRecoveryActivity on top of this screen, which stays
        // on the back stack.
        mapBackupLayout.setOnClickListener(view -> startActivity(new Intent(AboutActivity.this, MapRecoveryActivity.class)));

    }

    private void initListeners()
    {
        backClickListener = new BackClickListener();
        backButton.setOnClickListener(backClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_activity_about);
        initViews();
        initListeners();
    }

    private void goBack()
    {
        finish();
    }

    /**
     * A single listener dispatches on the clicked view's id. Only the title back button has a
     * case, and any other id falls through to the empty default.
     */
    private class BackClickListener implements View.OnClickListener
    {
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.mm_about_title_backBt:
                    goBack();
                    break;

                default:
                    break;
            }
        }
    }

}
