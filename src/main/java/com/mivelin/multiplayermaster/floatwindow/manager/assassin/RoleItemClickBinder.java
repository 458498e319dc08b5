/*
 * Click listener made for one bound row. It remembers the row's position and asks the role adapter
 * to select the role at that position.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.view.View;

final class RoleItemClickBinder implements View.OnClickListener {
    private final RoleSelectorDialog.RoleAdapter adapter;
    private final int position;
    private RoleItemClickBinder(RoleSelectorDialog.RoleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(RoleSelectorDialog.RoleAdapter adapter, int position) {
        return new RoleItemClickBinder(adapter, position);
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the row is bound; rebinding the row installs a new listener
        // with the current position.
        adapter.selectRole(position);
    }
}
