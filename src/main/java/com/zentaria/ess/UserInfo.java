/*
 * Shows the signed-in employee's profile and leads to editing it, viewing private details,
 * changing the password and logging out. onCreate resolves the employee id and, when a
 * CacheManager entry exists under that id, fills the views from it; in both cases it then starts a
 * GetUserInfoTask. onListResult id 16 refreshes the views and rewrites the cache entry. The
 * editor, detail and password screens are started for a result, and onActivityResult turns their
 * result codes into a reload (321) or a logout (RESULT_OK or 123). The avatar bitmap arrives under
 * id 47 and is shown through a Handler, which also stores it in the static ESSActivity.userIcon.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.model.UserData;
import com.zentaria.service.AppUnreadCount;
import com.zentaria.task.GetUserInfoTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.CacheManager;

import java.util.ArrayList;

/**
 * 我的个人信息页面
 */
public class UserInfo extends BaseActivity implements View.OnClickListener,
        ResultListener {
    /**
     * Profile last shown. It stays null until the cache or the first task reply supplies it, and
     * onClick ignores the field rows while it is null.
     */
    UserData userData;
    public ImageView backButton;
    public ImageView logoutButton;
    public LinearLayout userInfoSettingLayout;
    /**
     * Bitmap handed from onListResult to the handler; it is set before message 1 is sent.
     */
    Bitmap photo;
    private RelativeLayout telLayout;
    private RelativeLayout mobileLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout contactPhoneLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout lineLayout;
    private RelativeLayout weiboLayout;
    private RelativeLayout updatePwdLayout;
    //缓存数据对象
    private CacheManager cache;
    public TextView emailView;
    public TextView telView;
    public TextView mobileView;
    public TextView contactView;
    public TextView hireDateView;
    public TextView seniorityView;
    public TextView jobView;
    public TextView campusStateView;
    public TextView graduationYearView;
    public TextView groupView;
    public TextView deptView;
    public TextView factoryView;
    public TextView classNameView;
    public TextView qqView;
    public TextView lineView;
    public TextView wechatView;
    public TextView weiboView;
    public TextView contactPhoneView;
    public TextView positionView;
    public TextView techDeptView;
    public TextView lastLoginView;
    public TextView idView;
    /**
     * Employee id resolved in onCreate. It keys the cache entry, is passed to every load task and
     * appears in the ID label.
     */
    String empId;
    public ImageView userIcon;
    //Progressbar|组件,用于头像加载
    ProgressBar iconProgress;
    // 头像加载结果: 1 成功, 2 失败
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the thread that creates the activity, so these view
        // updates run there. Both cases hide the progress bar, but only success replaces the
        // avatar, so a failed load keeps any earlier icon.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                iconProgress.setVisibility(View.GONE);
                // Kept in ESSActivity.userIcon so the next onCreate can show it at once, before
                // any load.
                ESSActivity.userIcon = photo;
                userIcon.setImageBitmap(ESSActivity.userIcon);
                break;
            case 2:
                iconProgress.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        };
    };

    //注销
    private void logout() {
        // Clears login state: the news count goes back to "0", the last login time is saved,
        // loginEmpNo is emptied and auto-login is switched off. After this, the empId rule in
        // onCreate no longer yields this user. Then notification 0 is cancelled and the
        // unread-count service is stopped before finishing.
        ESSActivity.firstResume2 = true;

        AppPrefs.setNewsCount(this, "0");
        AppPrefs.saveLastLoginTime(this);
        AppPrefs.loginEmpNo = "";
        AppPrefs.setAutoLogin(UserInfo.this, false);
        NotificationManager manager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(0);

        //停止未读消息统计服务
        Intent intent = new Intent(this, AppUnreadCount.class);
        stopService(intent);
        finish();
    }

    /**
     * Starts UpdateUserInfo for one field. COLUMN is the visible label, COLUMN_NAME is the key the
     * editor checks and sends, and VALUE is the current text, which the editor needs non-null.
     * Every screen here uses request code 0, so onActivityResult tells the results apart only by
     * result code.
     */
    private void openEditor(String column, String columnName, String value) {
        Intent updateIntent = new Intent(this, UpdateUserInfo.class);
        updateIntent.putExtra("COLUMN", column);
        updateIntent.putExtra("COLUMN_NAME", columnName);
        updateIntent.putExtra("VALUE", value);
        startActivityForResult(updateIntent, 0);
    }

    @Override
    public final void onBooleanResult(boolean bln, int i) {

    }

    @Override
    public final void onListResult(ArrayList lstResults, int i) {

        // Id 16 carries a single UserData. Id 47 carries the avatar bitmap, or a null list when
        // there is none.
        switch (i) {
        case 16:
            userData = (UserData) lstResults.get(0);
            //更新缓存数据
            cache.remove(empId);
            cache.putSerializable(empId, userData);
            emailView.setText(userData.getEmail());
            // Email and phone are also copied into AppPrefs; the other fields are kept only in the
            // views and the cache.
            AppPrefs.setUserEmail(userData.getEmail());
            telView.setText(userData.getTel());
            AppPrefs.setUserTel(userData.getTel());
            mobileView.setText(userData.getMobile());
            contactView.setText(userData.getContact());
            hireDateView.setText(userData.getHireDate());
            seniorityView.setText(userData.getSeniority());
            positionView.setText(userData.getPosition());
            jobView.setText(userData.getJob());
            campusStateView.setText(userData.getCampusState());
            graduationYearView.setText(userData.getGraduationYear());
            groupView.setText(userData.getGroup());
            deptView.setText(userData.getDept());
            factoryView.setText(userData.getFactory());
            classNameView.setText(userData.getClassName());
            qqView.setText(userData.getQq());
            lineView.setText(userData.getLine());
            wechatView.setText(userData.getWechat());
            weiboView.setText(userData.getWeibo());
            contactPhoneView.setText(userData.getContactTel());
            techDeptView.setText(userData.getTechDept());
            // 最近登录时间
            lastLoginView.setText(userData.getLastLogin());
            idView.setText("ID: " + empId);
            break;
        case 47:
            // A null list means no avatar: message 2 only hides the progress bar.
            if (lstResults != null) {
                photo = (Bitmap) lstResults.get(0);
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
            break;

        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK and 123 both log out, and 123 comes from UserInfoDetail's logout button. 321
        // comes from UpdateUserInfo after a saved edit and reloads the profile with a task whose
        // third argument is true, unlike the false used in onCreate. Any other code, such as
        // RESULT_CANCELED after leaving an editor, changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            this.logout();
        } else if (resultCode == 321) {
            loadTask = new GetUserInfoTask(this, this.empId, true);
            loadTask.execute();
        } else if (resultCode == 123) {
            this.logout();
        }
    }

    @Override
    public void onClick(View v) {
        // Until userData is set, only back, logout and the password row respond. Every other row
        // reads fields from userData.
        if (userData == null && v.getId() != R.id.btn_back
                && v.getId() != R.id.img_logout && v.getId() != R.id.layout_update_pwd) {
            return;
        }
        switch (v.getId()) {
        case R.id.btn_back:
            this.finish();
            break;
        case R.id.img_logout:
            this.logout();
            break;
        case R.id.layout_user_info_setting:
            // The private fields go to UserInfoDetail as extras; this screen does not show them.
            Intent intent = new Intent(UserInfo.this, UserInfoDetail.class);
            intent.putExtra("NAME", userData.getName());
            intent.putExtra("ID", this.empId);
            intent.putExtra("SEX", userData.getSex());
            intent.putExtra("BIRTH", userData.getBirth());
            intent.putExtra("NATION", userData.getNation());
            startActivityForResult(intent, 0);
            break;
        case R.id.layout_tel:
            openEditor(UserInfo.this.getString(R.string.emp_tel),
                    "EmpTel", userData.getTel());
            break;
        case R.id.layout_mobile:
            openEditor(UserInfo.this.getString(R.string.emp_mobile),
                    "EmpMobile", userData.getMobile());
            break;
        case R.id.layout_email:
            openEditor(UserInfo.this.getString(R.string.emp_email),
                    "EmpEmail", userData.getEmail());
            break;
        case R.id.layout_contact:
            openEditor(UserInfo.this.getString(R.string.emp_contact),
                    "empcontact", userData.getContact());
            break;
        case R.id.layout_contact_phone:
            openEditor(UserInfo.this.getString(R.string.emp_contact_tel),
                    "ContactTel", userData.getContactTel());
            break;
        case R.id.layout_qq:
            openEditor(UserInfo.this.getString(R.string.qq),
                    "EmpQQ", userData.getQq());
            break;
        case R.id.layout_wechat:
            openEditor(UserInfo.this.getString(R.string.wechat),
                    "EmpWechat", userData.getWechat());
            break;
        case R.id.layout_line:
            openEditor(UserInfo.this.getString(R.string.line),
                    "EmpLine", userData.getLine());
            break;
        case R.id.layout_weibo:
            openEditor(UserInfo.this.getString(R.string.weibo),
                    "EmpSinaWeiBo", userData.getWeibo());
            break;
        case R.id.layout_update_pwd:
            // Started for a result like the other screens, so its result code also goes through
            // onActivityResult.
            Intent pwdIntent = new Intent(UserInfo.this, UpdatePassword.class);
            startActivityForResult(pwdIntent, 0);
            break;
        default:
            break;
        }
    }

    /**
     * Most recent profile load, started by onCreate or by a 321 result.
     */
    GetUserInfoTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        // UpdateUserInfo resolves its id the same way, so an edit is sent for the employee shown
        // here.
        if (AppPrefs.isAutoLogin(this)) {
            empId = AppPrefs.getUserIdLogin(this);
        } else {
            empId = AppPrefs.loginEmpNo;
        }
        userInfoSettingLayout = (LinearLayout) findViewById(R.id.layout_user_info_setting);
        userInfoSettingLayout.setOnClickListener(this);
        emailView = (TextView) findViewById(R.id.emp_email);
        telView = (TextView) findViewById(R.id.emp_tel);
        mobileView = (TextView) findViewById(R.id.emp_mobile);
        contactView = (TextView) findViewById(R.id.emp_contact);
        hireDateView = (TextView) findViewById(R.id.emp_hire_date);
        seniorityView = (TextView) findViewById(R.id.emp_seniority);
        positionView = (TextView) findViewById(R.id.emp_position);
        jobView = (TextView) findViewById(R.id.emp_job);
        campusStateView = (TextView) findViewById(R.id.emp_campus_state);
        graduationYearView = (TextView) findViewById(R.id.emp_gradutionyear);
        groupView = (TextView) findViewById(R.id.emp_group);
        deptView = (TextView) findViewById(R.id.emp_dept);
        factoryView = (TextView) findViewById(R.id.emp_factory);
        techDeptView = (TextView) findViewById(R.id.tv_tech_dept);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        logoutButton = (ImageView) findViewById(R.id.img_logout);
        logoutButton.setOnClickListener(this);
        lastLoginView = (TextView) findViewById(R.id.tv_last_login);
        idView = (TextView) findViewById(R.id.tv_id);
        classNameView = (TextView) findViewById(R.id.tv_class_name);
        qqView = (TextView) findViewById(R.id.tv_qq);
        lineView = (TextView) findViewById(R.id.tv_line);
        wechatView = (TextView) findViewById(R.id.tv_wechat);
        weiboView = (TextView) findViewById(R.id.tv_weibo);
        contactPhoneView = (TextView) findViewById(R.id.emp_contact_phone);

        // 头像 加载
        userIcon = (ImageView) findViewById(R.id.img_user_icon);
        iconProgress = (ProgressBar) findViewById(R.id.pg_user_icon_loading);
        // A cached avatar from an earlier load is shown at once. The progress bar is hidden here,
        // and the handler hides it again after a load.
        if (ESSActivity.userIcon != null) {
            userIcon.setImageBitmap(ESSActivity.userIcon);
        }
        iconProgress.setVisibility(View.GONE);

        telLayout = (RelativeLayout) findViewById(R.id.layout_tel);
        telLayout.setOnClickListener(this);
        mobileLayout = (RelativeLayout) findViewById(R.id.layout_mobile);
        mobileLayout.setOnClickListener(this);
        emailLayout = (RelativeLayout) findViewById(R.id.layout_email);
        emailLayout.setOnClickListener(this);
        contactLayout = (RelativeLayout) findViewById(R.id.layout_contact);
        contactLayout.setOnClickListener(this);
        contactPhoneLayout = (RelativeLayout) findViewById(R.id.layout_contact_phone);
        contactPhoneLayout.setOnClickListener(this);
        qqLayout = (RelativeLayout) findViewById(R.id.layout_qq);
        qqLayout.setOnClickListener(this);
        wechatLayout = (RelativeLayout) findViewById(R.id.layout_wechat);
        wechatLayout.setOnClickListener(this);
        lineLayout = (RelativeLayout) findViewById(R.id.layout_line);
        lineLayout.setOnClickListener(this);
        weiboLayout = (RelativeLayout) findViewById(R.id.layout_weibo);
        weiboLayout.setOnClickListener(this);

        updatePwdLayout = (RelativeLayout) findViewById(R.id.layout_update_pwd);
        updatePwdLayout.setOnClickListener(this);

        //获取登陆用户的缓存数据
        cache = CacheManager.getInstance(this, empId);
        // Read with empId as the key, the same key onListResult writes under.
        userData = (UserData) cache.getSerializable(empId);
        //无缓存时
        if (userData == null) {
            // With no cache entry, the views stay blank and most rows ignore taps until the id 16
            // reply arrives.
            loadTask = new GetUserInfoTask(this, this.empId, false);
            loadTask.execute();
        }
        //有缓存时
        else {
            emailView.setText(userData.getEmail());
            telView.setText(userData.getTel());
            mobileView.setText(userData.getMobile());
            contactView.setText(userData.getContact());
            hireDateView.setText(userData.getHireDate());
            seniorityView.setText(userData.getSeniority());
            positionView.setText(userData.getPosition());
            jobView.setText(userData.getJob());
            campusStateView.setText(userData.getCampusState());
            graduationYearView.setText(userData.getGraduationYear());
            groupView.setText(userData.getGroup());
            deptView.setText(userData.getDept());
            factoryView.setText(userData.getFactory());
            classNameView.setText(userData.getClassName());
            qqView.setText(userData.getQq());
            lineView.setText(userData.getLine());
            wechatView.setText(userData.getWechat());
            weiboView.setText(userData.getWeibo());
            contactPhoneView.setText(userData.getContactTel());
            techDeptView.setText(userData.getTechDept());
            // 最近登录时间
            lastLoginView.setText(userData.getLastLogin());
            idView.setText("ID: " + empId);
            //有缓存数据下也进行网络连接的操作
            loadTask = new GetUserInfoTask(this, empId, false);
            loadTask.execute();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
