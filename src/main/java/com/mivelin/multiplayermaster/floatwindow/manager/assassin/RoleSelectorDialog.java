/*
 * Shows a non-cancelable dialog with a horizontal list of roles the player may pick and a button
 * that leads to the store. show() builds the dialog, subscribes to AssassinConfigManager's
 * settings stream, maps each settings object to its roles, and lets RoleListLoadAction install a
 * RoleAdapter of the usable roles. A row tap goes through RoleItemClickBinder to
 * RoleAdapter.selectRole, which asks AssassinRoleMgr to assign the role. The settings subscription
 * ends when its dialog is dismissed or when show() is called again.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinRole;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RoleSelectorDialog {
    /**
     * Package-private so GotoStoreClickListener can dismiss it. Each show() replaces it, and rows
     * take their Picasso context from it.
     */
    Dialog dialog;
    /**
     * Subscriptions made by the most recent show().
     */
    private CompositeSubscription subscription;

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show(Context context, final Action0 onStoreClick) {
        dialog = new Dialog(context, AppResources.StyleResources.NoTitleDialog);
        // Back presses and outside taps do not close the dialog; the store button and
        // dismissDialog do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(AppResources.LayoutRes.assassin_roles_selector);
        View btnGotoStore = dialog.findViewById(AppResources.IdRes.btn_goto_store);
        btnGotoStore.setOnClickListener(GotoStoreClickListener.create(this, onStoreClick));

        RecyclerView rvRoleList = (RecyclerView) dialog.findViewById(AppResources.IdRes.role_list);
        rvRoleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // A second show() cancels the settings updates started by the previous call before making
        // new ones.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = new CompositeSubscription();
        // The listener captures this local copy rather than the field, so dismissing an older
        // dialog cancels only its own subscriptions and leaves a newer show()'s subscriptions
        // running.
        final CompositeSubscription dialogSubscription = subscription;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialogSubscription.unsubscribe();
            }
        });
        // Each settings emission rebuilds the list from that emission's roles, and the map step
        // expects AssassinSettings values.
        subscription.add(
                AssassinConfigManager.getInstance()
                        .getSettingsObservable()
                        .map(SettingsRolesFunc.getInstance())
                        .subscribe(RoleListLoadAction.create(this, rvRoleList))
        );
        dialog.show();
    }

    class RoleAdapter extends RecyclerView.Adapter {
        List<AssassinRole> roles;

        RoleAdapter(List<AssassinRole> roles) {
            this.roles = roles;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRoleHolder(parent, viewType);
        }

        public RoleViewHolder createRoleHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.assassin_role_list_item, parent, false);
            return new RoleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRole((RoleViewHolder) holder, position);
        }

        /**
         * Icons load asynchronously through Picasso. Every row sets both selected states
         * explicitly, true when its role name equals the current role's name and false otherwise,
         * because recycled holders keep their old state.
         */
        public void bindRole(RoleViewHolder holder, final int position) {
            Picasso.with(dialog.getContext()).load(roles.get(position).icon).into(holder.iconView);
            holder.nameView.setText(roles.get(position).name);

            holder.itemView.setOnClickListener(RoleItemClickBinder.create(this, position));

            AssassinRole role = AssassinRoleMgr.getInstance().getCurrentRole();
            if (role != null && role.name.equals(roles.get(position).name)) {
                holder.nameView.setSelected(true);
                holder.selectedFlag.setSelected(true);
            } else {
                holder.nameView.setSelected(false);
                holder.selectedFlag.setSelected(false);
            }
        }

        /**
         * Acts only when the tapped role is unlocked and differs by name from the current role, or
         * when either of them is null. For example, with current role A, tapping A does nothing,
         * while tapping an unlocked B rebinds the rows and assigns B.
         */
        void selectRole(int position) {
            final AssassinRole role = roles.get(position);
            AssassinRole current = AssassinRoleMgr.getInstance().getCurrentRole();
            if ((role == null || current == null || !role.name.equals(current.name)) && AssassinConfigManager.getInstance().isUnlocked(role)) {
                notifyDataSetChanged();
                AssassinRoleMgr.getInstance().assignRole(role);
            }
        }

        @Override
        public int getItemCount() {
            return roles != null ? roles.size() : 0;
        }
    }

    /**
     * Holds the icon, name and selected-flag views of one row.
     */
    static class RoleViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        private TextView nameView;
        public ImageView selectedFlag;

        public RoleViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(AppResources.IdRes.role_icon);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.txt_role_name);
            selectedFlag = (ImageView) itemView.findViewById(AppResources.IdRes.img_selected_flag);
        }
    }
}
