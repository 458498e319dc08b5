/*
 * Screen that shows six tool entries in a grid and closes from a back button. onCreate sets the
 * layout, fills the item list, and then builds the views and the adapter. When the language screen
 * returns RESULT_OK, the screen passes that result to its own caller and finishes.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.ToolItem;
import com.mivelin.multiplayermaster.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ToolsActivity extends BaseActivity {
    private GridView gridView;
    private Button backButton;
    private List<ToolItem> items = new ArrayList<>();
    private ToolsAdapter adapter;

    void onBackClicked(View view) {
        finish();
    }

    /**
     * The ids 0 to 5 match the list positions. ToolsAdapter chooses each icon and click action by
     * position alone, so its switches must keep the same order as this list.
     */
    private void loadToolItems() {
        items.add(new ToolItem(0, getResources().getString(R.string.slide_menu_items_Update)));
        items.add(new ToolItem(1, getResources().getString(R.string.slide_menu_items_master)));
        items.add(new ToolItem(2, getResources().getString(R.string.slide_menu_items_Feedback)));
        items.add(new ToolItem(3, getResources().getString(R.string.slide_menu_items_speed_test)));
        items.add(new ToolItem(4, getResources().getString(R.string.slide_menu_items_Language)));
        items.add(new ToolItem(5, getResources().getString(R.string.mm_backup_recovery_title)));
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_tools_title_backBt);
        gridView = (GridView) findViewById(R.id.mm_tools_gridview);
        adapter = new ToolsAdapter(this, items);
        gridView.setAdapter(adapter);
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5000 is the language screen's request code
        if (requestCode == 5000 && resultCode == RESULT_OK) {
            // The language screen's data is passed up under result code 5001. Any other request
            // code, including 1 from launching the master app, gets only the superclass handling.
            setResult(5001, data);
            finish();
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(ToolsBackClick.create(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        // This must run before initViews, because the adapter copies the list when it is built and
        // does not see entries added afterwards.
        loadToolItems();
        initViews();
    }
}
