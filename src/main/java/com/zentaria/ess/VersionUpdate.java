/*
 * Shows the installed app version and offers a manual update check and an About page. onCreate
 * reads the version name from AppPrefs, displays it and wires the three clickable views. A tap on
 * the check row starts a VersionCheckTask with that version and the platform string "Android".
 * Unlike the other profile screens, this class extends Activity directly rather than BaseActivity.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.task.VersionCheckTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

/**
 * VersionUpdatePage
 *
 */
public class VersionUpdate extends Activity implements View.OnClickListener,
        ResultListener {
    TextView currentVersionView;
    ImageView backButton;
    /**
     * Version name read once in onCreate and passed unchanged to each check task.
     */
    String currentVersion;
    VersionCheckTask checkTask;
    LinearLayout checkVersionLayout;
    LinearLayout aboutUsLayout;

    @Override
    public final void onBooleanResult(boolean bln, int i) {
    }

    @Override
    public final void onListResult(ArrayList lstResults, int i) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.layout_check_version:
                // A new task is built on every tap, so repeated taps each start their own check.
                checkTask = new VersionCheckTask(this, currentVersion, "Android",
                        false);
                checkTask.execute();
                break;
            case R.id.layout_about_us:
                // Started without a request for a result; leaving AboutUs returns here.
                startActivity(new Intent(this, AboutUs.class));
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_update);
        currentVersion = AppPrefs.getAppVersionName(this);
        currentVersionView = (TextView) this.findViewById(R.id.tv_cur_version);
        currentVersionView.setText(currentVersion);
        checkVersionLayout = (LinearLayout) this.findViewById(R.id.layout_check_version);
        checkVersionLayout.setOnClickListener(this);
        aboutUsLayout = (LinearLayout) this.findViewById(R.id.layout_about_us);
        aboutUsLayout.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
