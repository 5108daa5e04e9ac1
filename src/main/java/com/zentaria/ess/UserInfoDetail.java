/*
 * Shows the private profile fields that UserInfo passes as the NAME, ID, SEX, BIRTH and NATION
 * extras, and offers back and logout. It does not log out itself: the logout button finishes with
 * result 123, and UserInfo, which started this screen for a result, runs its logout on that code.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 个人信息界面，用于显示用户个人较为隐私的信息
 *
 */
public class UserInfoDetail extends BaseActivity implements View.OnClickListener {
    public TextView nameView;
    public TextView idView;
    public TextView sexView;
    public TextView birthView;
    public TextView nationView;
    public ImageView backButton;
    public ImageView logoutButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Finishing without a result gives the caller RESULT_CANCELED, so the user stays
                // signed in.
                this.finish();
                break;
            case R.id.img_logout:
                // 通知上一页执行注销
                this.setResult(123);
                this.finish();
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_info_detail);

        nameView = (TextView) this.findViewById(R.id.tv_name);
        idView = (TextView) this.findViewById(R.id.tv_id);
        sexView = (TextView) this.findViewById(R.id.tv_sex);
        birthView = (TextView) this.findViewById(R.id.tv_birth);
        nationView = (TextView) this.findViewById(R.id.tv_nation);
        backButton = (ImageView) this.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        logoutButton = (ImageView) this.findViewById(R.id.img_logout);
        logoutButton.setOnClickListener(this);

        Intent intent = this.getIntent();
        // getStringExtra returns null for an absent key, so a missing extra leaves that field
        // without text.
        nameView.setText(intent.getStringExtra("NAME"));
        idView.setText(intent.getStringExtra("ID"));
        sexView.setText(intent.getStringExtra("SEX"));
        birthView.setText(intent.getStringExtra("BIRTH"));
        nationView.setText(intent.getStringExtra("NATION"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
