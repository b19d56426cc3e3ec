/*
 * Edit screen for the current user's name, with save and logout. Each action goes through
 * UserManager, which broadcasts the change, and then closes the screen.
 */
package com.ai.market.me.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ai.market.R;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.me.service.UserManager;

public class MeUserInfoActivity extends BaseActivity {

    private EditText nameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_user_info);
        nameEditText = findViewById(R.id.nameEditText);
        // A user created by login has no name yet, so the field starts empty.
        nameEditText.setText(UserManager.getInstance().user.getName());
    }

    public void save(View view) {
        // The name is saved exactly as typed, including an empty string.
        UserManager.getInstance().setName(nameEditText.getText().toString());
        finish();
    }

    public void logout(View view) {
        UserManager.getInstance().logout();
        finish();
    }
}
