/*
 * Shows the add-friend screen. onCreate inflates the layout, then setupViews wires the back button
 * to close the activity and puts an AddFriendFragment into the fragment container.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.mivelin.multiplayermaster.R;

public class MyAddFriendActivity extends AppCompatActivity {
    private Button backButton;

    private AddFriendFragment addFriendFragment;
    private FragmentManager fragmentManager;

    private void setupViews() {
        /*返回按钮*/
        backButton = (Button) findViewById(R.id.mm_friend_addfriend_title_backBt);
        backButton.setOnClickListener(view -> finish());

        fragmentManager = getSupportFragmentManager();
        // The field starts null in a new activity instance, so this branch creates the fragment
        // and replaces whatever the container holds; otherwise the existing fragment is hidden.
        if (addFriendFragment == null) {
            addFriendFragment = new AddFriendFragment();
            fragmentManager.beginTransaction().replace(R.id.mm_friends_add_friend_fragment, addFriendFragment).commit();
        }else{
            fragmentManager.beginTransaction().hide(addFriendFragment).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, whose findViewById lookup needs the inflated
        // views.
        setContentView(R.layout.mm_activity_friend_addfriend);
        setupViews();
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }
}
