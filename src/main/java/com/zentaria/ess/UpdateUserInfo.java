/*
 * Lets the user edit one profile field passed in by the launching screen and sends the new value
 * to the server. onCreate reads the COLUMN_NAME, COLUMN and VALUE extras, picks the input type and
 * label, and pre-fills the editor. onClick checks the entry by field key, disables the done button
 * and starts a SetUserInfoTask. onListResult receives the reply, shows its message, re-enables the
 * button and on success finishes with a result code the caller acts on. Leaving through the system
 * back key or the back button always goes through a confirmation dialog.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.model.BooleanResult;
import com.zentaria.task.SetUserInfoTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

/**
 * 编辑用户信息页面
 */
public class UpdateUserInfo extends BaseActivity implements View.OnClickListener,
        ResultListener {
    /**
     * Employee id the update is sent for; set once in onCreate.
     */
    public String userId;
    public TextView columnLabel;
    public EditText valueEdit;
    /**
     * Text captured from the editor when done is pressed; each submission sends this value.
     */
    public String newValue;
    public ImageView backButton;
    public ImageView doneButton;
    /**
     * Field key from the COLUMN_NAME extra, such as EmpMobile or EmpEmail; it selects the input
     * type, the label and the check run before sending.
     */
    private String columnName;
    SetUserInfoTask updateTask;

    @Override
    public final void onBooleanResult(boolean bln, int i) {

    }

    @Override
    public final void onListResult(ArrayList lstResults, int i) {
        // Only id 151 is handled. Its list holds a single BooleanResult, whose message is shown
        // whether or not the update succeeded.
        switch (i) {
        case 151:
            BooleanResult result = (BooleanResult) lstResults.get(0);
            if (result.getSuccess()) {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT)
                        .show();
                // The flag extra picks the return path. With flag updatePhone, the entered number
                // goes back as the phone extra under RESULT_OK. Otherwise result 321 tells the
                // caller to reload. UserInfo's openEditor sets no flag, so it gets 321, and
                // UserInfo treats RESULT_OK as a logout.
                if (getIntent().getExtras().getString("flag") != null
                        && getIntent().getExtras().getString("flag")
                                .equalsIgnoreCase("updatePhone")) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", valueEdit.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    valueEdit.setText("");
                    finish();
                } else {
                    // 通知上一页重新加载用户信息
                    setResult(321);
                    finish();
                }
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
            // Re-enabled after every reply, success or not, undoing the disable done before the
            // task started; on success the screen is already finishing.
            doneButton.setClickable(true);
            break;

        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so the user must pick a button. Yes finishes without
        // setting a result, so the caller gets RESULT_CANCELED and UserInfo does nothing. No
        // leaves the editor as it is.
        AlertDialog.Builder dialog = new AlertDialog.Builder(
                UpdateUserInfo.this);
        dialog.setTitle(UpdateUserInfo.this.getString(R.string.exit_dialog));
        dialog.setMessage(UpdateUserInfo.this.getString(R.string.giveup_edit));
        dialog.setCancelable(false);
        dialog.setPositiveButton(
                UpdateUserInfo.this.getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface di, int i) {
                        finish();
                    }
                });
        dialog.setNegativeButton(
                UpdateUserInfo.this.getString(R.string.no),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_update_userinfo_done:
            // Captured before the checks below; the email branch inspects the editor text itself
            // but sends this copy.
            newValue = valueEdit.getText().toString();

            if (columnName.equals("EmpMobile")) {
                // Mobile numbers must be exactly 11 characters. A 10-digit entry shows the format
                // error, and the break leaves the switch without starting a task.
                if (newValue.length() != 11) {
                    Toast.makeText(this,
                            this.getString(R.string.phonenum_format_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                }

                // Disabling the button before execute keeps repeat taps from starting a second
                // update while one is pending; onListResult turns it back on.
                doneButton.setClickable(false);
                Toast.makeText(this, "修改中...", Toast.LENGTH_SHORT).show();
                updateTask = new SetUserInfoTask(this, this.userId, columnName,
                        newValue);
                updateTask.execute();
            } else if (columnName.equals("EmpEmail")) {
                // Linkify.addLinks returns true when it finds at least one email address anywhere
                // in the text, so any entry containing an address passes. It also adds link spans
                // to the editor's text.
                if (Linkify.addLinks(valueEdit.getText(), Linkify.EMAIL_ADDRESSES)) {
                    doneButton.setClickable(false);
                    Toast.makeText(this, "修改中...", Toast.LENGTH_SHORT).show();
                    updateTask = new SetUserInfoTask(this, this.userId,
                            this.columnName, this.newValue);
                    updateTask.execute();
                } else {
                    Toast.makeText(this,
                            this.getString(R.string.email_format_err),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // Every other field key is sent without a format check.
                doneButton.setClickable(false);
                Toast.makeText(this, "修改中...", Toast.LENGTH_SHORT).show();
                updateTask = new SetUserInfoTask(this, this.userId,
                        this.columnName, this.newValue);
                updateTask.execute();
            }
            break;
        case R.id.btn_back:
            // Routed through onBackPressed so the on-screen back button also asks before
            // discarding the edit.
            onBackPressed();
            break;
        default:
            // do nothing
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_setting);
        // With auto-login the saved login id is used, otherwise AppPrefs.loginEmpNo, which
        // UserInfo.logout() sets to an empty string.
        if(AppPrefs.isAutoLogin(this))
        {
            userId = AppPrefs.getUserIdLogin(this);
        }
        else
        {
            userId = AppPrefs.loginEmpNo;
        }
        columnLabel = (TextView) findViewById(R.id.tv_column_name);
        valueEdit = (EditText) findViewById(R.id.edt_column_value);
        Bundle extras = getIntent().getExtras();
        columnName = extras.getString("COLUMN_NAME");

        // Numeric keyboard for the three phone-like keys.
        if (columnName.equals("EmpTel")
                || columnName.equals("EmpMobile")
                || columnName.equals("ContactTel")) {
            valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // EmpMobile gets its own label string; every other key shows the COLUMN extra.
        if (columnName.equals("EmpMobile")) {
            columnLabel
                    .setText(R.string.edit_phone);
        } else {
            columnLabel.setText(extras.getString("COLUMN"));
        }

        valueEdit.setText(extras.getString("VALUE"));
        // Places the cursor after the pre-filled value. VALUE must be present, since its length is
        // read.
        valueEdit.setSelection(extras.getString("VALUE").length());
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        doneButton = (ImageView) findViewById(R.id.img_update_userinfo_done);
        doneButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
