package com.zentaria.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zentaria.ess.AddShortCut;
import com.zentaria.ess.BonusActivity;
import com.zentaria.ess.CardErr;
import com.zentaria.ess.Consumption;
import com.zentaria.ess.CredentialCheck;
import com.zentaria.ess.DormRepairMain;
import com.zentaria.ess.Education;
import com.zentaria.ess.Leave;
import com.zentaria.ess.NoticeList;
import com.zentaria.ess.OtherIcon;
import com.zentaria.ess.OverTime;
import com.zentaria.ess.Party;
import com.zentaria.ess.QN;
import com.zentaria.ess.R;
import com.zentaria.ess.Referral;
import com.zentaria.ess.ReportLossCardMessageVerify;
import com.zentaria.ess.Reward;
import com.zentaria.ess.SZDormRepairMain;
import com.zentaria.ess.WorkClass;
import com.zentaria.model.ShortCut;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FunctionPageBuilder {
  /**
   * Replaced on each buildShortCutPages call and filled with one ShortCut per cached entry except
   * FL1000, in JSON order.
   */
  ArrayList shortCuts;
  /**
   * Holds the shortcut JSON under the key ShortCut and icon bitmaps under a feature id plus 0 or
   * 1; IconLoader writes into it through its owner.
   */
  CacheManager cache;

  private Context context;
  private LayoutInflater inflater;

  private int pageCount;
  /**
   * Size of the list given to buildFunctionPages, hidden entries included; the cell at this index
   * becomes the add-shortcut tile.
   */
  private int itemCount;

  /**
   * Number of parsed shortcuts; cells at or past this index become spacers.
   */
  private int shortCutCount = 0;
  
  /**
   * Read cursors shared by every call to fillFunctionLine and fillShortCutLine; each grows by one
   * per cell visited, spacers included, and is reset to 0 at the end of its build.
   */
  private int itemIndex = 0;
  private int shortCutIndex = 0;

  boolean enabled = true;

  /**
   * Target app for the AppStoreActivity case; while empty, isPackageInstalled returns false and
   * the in-app AppStoreActivity opens instead.
   */
  String packageName = "";
  String className = "";
  /**
   * Written by FunctionClickListener on every click, from the auto-login user id or from
   * AppPrefs.loginEmpNo, and then checked for empty.
   */
  String userToken;

  public FunctionPageBuilder(Context _context) {
    context = _context;
    cache = CacheManager.getInstance(context, null);
  }

  /**
   * 创建功能图标点击监听
   * 
   * @param _context
   * @param _webUrl
   * @param _title
   * @param _target
   */
  private View.OnClickListener createClickListener(final Context _context,
      final String _webUrl, final String _title, final Class _target) {
    // Each icon gets its own FunctionClickListener; _webUrl is empty for local functions.
    return new FunctionClickListener(this, _context, _target, _title, _webUrl);
  }

  /**
   * 生成用于占位的空格
   */
  private View createSpacer() {
    LinearLayout item = (LinearLayout) inflater.inflate(R.layout.function_item,
        null);
    // Same zero width and weight 1 as a real cell, so a partly filled line keeps four equal
    // columns.
    LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
    layoutParams.weight = 1;
    item.setLayoutParams(layoutParams);
    return item;
  }

  /**
   * 创建本地功能菜单图标
   * 
   * @param resId
   *          资源id
   * @param _funcName
   *          功能名称
   * @param _target
   *          点击目标
   */
  private View createFunctionItem(int resId, String _funcName,
      Class _target) {
    LinearLayout item = (LinearLayout) inflater.inflate(R.layout.function_item,
        null);

    // 图标
    ImageView icon = (ImageView) item.findViewById(R.id.img_func_icon);
    icon.setImageResource(resId);
    // Icon edge is a fifth of the display width in pixels, e.g. a width of 1080 gives a 216 by 216
    // icon.
    int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    LayoutParams iconLayoutParams = new LayoutParams(width / 5, width / 5);
    iconLayoutParams.weight = 2;
    icon.setLayoutParams(iconLayoutParams);
    // Local functions pass an empty web address. The target may be null, as in several shortcut
    // cases. The icon's resource tells the listener which CardErr page to open.
    icon.setTag(resId);
    icon.setOnClickListener(createClickListener(context, "", _funcName, _target));

    // 标题
    TextView name = (TextView) item.findViewById(R.id.tv_func_name);
    LayoutParams nameLayoutParams = new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    nameLayoutParams.weight = 0.5f;
    name.setLayoutParams(nameLayoutParams);
    name.setText(_funcName);

    // Width 0 with weight 1 lets the line give its four cells equal widths.
    LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
    layoutParams.weight = 1;
    item.setLayoutParams(layoutParams);
    return item;
  }

  /**
   * 创建网络功能菜单图标
   * 
   * @param _flag
   *          功能标识，也用作图标缓存键的前缀
   * @param _webUrl
   *          网页地址
   * @param _iconUrls
   *          以逗号分隔的图标地址
   * @param _funcName
   *          功能名称
   * @param _target
   *          点击目标
   */
  private View createNetworkFunctionItem(String _flag, String _webUrl,
      String _iconUrls, String _funcName, Class _target) {
    LinearLayout item = (LinearLayout) inflater.inflate(R.layout.function_item,
        null);

    // 图标
    ImageView icon = (ImageView) item.findViewById(R.id.img_func_icon);
    // Both icon states must be cached, normal under the id plus 0 and clicked under the id plus 1,
    // e.g. FL0030 gives FL00300 and FL00301; if either is missing, both are fetched again.
    if (cache.getBitmap(_flag + 0) == null
        || cache.getBitmap(_flag + 1) == null
        || cache.getBitmap(_flag + 0).equals("")
        || cache.getBitmap(_flag + 1).equals("")) {
      // The thread does not block layout; IconLoader caches the bitmaps, and its handler later
      // sets key 0 on this same ImageView.
      new Thread(new IconLoader(this, _flag, _iconUrls, icon)).start();
    }
    // Shows whatever is cached now, which is null on a first run, so the icon stays empty until
    // the download message arrives.
    icon.setImageBitmap(cache.getBitmap(_flag + 0));
    int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    LayoutParams iconLayoutParams = new LayoutParams(width / 5, width / 5);
    iconLayoutParams.weight = 2;
    icon.setLayoutParams(iconLayoutParams);
    // Network items pass their web address to the listener; both callers give OtherIcon as the
    // target.
    icon.setOnClickListener(createClickListener(context, _webUrl, _funcName, _target));

    // 标题
    TextView name = (TextView) item.findViewById(R.id.tv_func_name);
    LayoutParams nameLayoutParams = new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    nameLayoutParams.weight = 0.5f;
    name.setLayoutParams(nameLayoutParams);
    name.setText(_funcName);

    LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
    layoutParams.weight = 1;
    item.setLayoutParams(layoutParams);
    return item;
  }

  /**
   * 填充快捷方式行，每行四个
   * 
   * @param line
   * @param funcs
   */
  private LinearLayout fillShortCutLine(LinearLayout line, ArrayList funcs) {

    // Each call adds exactly four columns to one line, taking shortcuts from shortCutIndex onward
    // and padding with spacers once they run out; with two calls per page, at most eight shortcuts
    // are shown and any further ones are not.
    int colIndex = 1;
    while (colIndex <= 4) {

      if (shortCutIndex < shortCutCount) {
        String FEATUREID;
        String FEATURENAME;
        String WEBURL;
        String ICONS;
        String CLICKICONS;
        ShortCut shortCut = (ShortCut) funcs.get(shortCutIndex);
        // Feature ids are two letters followed by digits, e.g. FL0017 gives 17; if the tail is not
        // a number, parseInt throws NumberFormatException out of this method.
        FEATUREID = shortCut.getFeatureId().substring(2);
        FEATURENAME = shortCut.getFeatureName();
        int flag = Integer.parseInt(FEATUREID);
        WEBURL = shortCut.getWebUrl();
        ICONS = shortCut.getIcons();
        CLICKICONS = shortCut.getClickIcons();

        // Unlike fillFunctionLine, most shortcut cases pass a null target, so a click asks the
        // user to log in or opens nothing; only ids 0, 15, 17 and 19 open a screen, and id 7 never
        // reaches the CardErr branch.
        switch (flag) {
        // 通知公告
        case 0:
          line.addView(createFunctionItem(R.drawable.btn_sys_noti, FEATURENAME,
              NoticeList.class));
          break;

        // 员工培训
        case 1:
          line.addView(createFunctionItem(R.drawable.btn_edu_training,
              FEATURENAME, null));
          break;

        // 奖罚情况
        case 2:
          line.addView(createFunctionItem(R.drawable.btn_reward_punish,
              FEATURENAME, null));
          break;

        // 合同信息
        case 3:
          line.addView(createFunctionItem(R.drawable.btn_contract_info,
              FEATURENAME, null));
          break;

        // 异动信息
        case 4:
          line.addView(createFunctionItem(R.drawable.btn_alteration_info,
              FEATURENAME, null));
          break;

        // 请假信息
        case 5:
          line.addView(createFunctionItem(R.drawable.btn_leave_info,
              FEATURENAME, null));
          break;

        // 加班信息
        case 6:
          line.addView(createFunctionItem(R.drawable.btn_work_overtime,
              FEATURENAME, null));
          break;

        // 打卡记录
        case 7:
          line.addView(createFunctionItem(R.drawable.btn_checkin_record,
              FEATURENAME, null));
          break;

        // 刷卡错误
        case 8:
          line.addView(createFunctionItem(R.drawable.btn_err_record,
              FEATURENAME, null));
          break;

        // 个人消费记录
        case 9:
          line.addView(createFunctionItem(R.drawable.btn_personal_consume,
              FEATURENAME, null));
          break;

        // 社会保险
        case 10:
          line.addView(createFunctionItem(R.drawable.btn_personal_insurance,
              FEATURENAME, null));
          break;

        // 看病记录
        case 11:
          line.addView(createFunctionItem(R.drawable.btn_medical_treatment,
              FEATURENAME, null));
          break;

        // 固定资产
        case 12:
          line.addView(createFunctionItem(R.drawable.btn_fixed_assets, FEATURENAME, null));
          break;

        // 排班信息
        case 13:
          line.addView(createFunctionItem(R.drawable.btn_work_schedule, FEATURENAME, null));
          break;

        // 党建信息
        case 15:
          line.addView(createFunctionItem(R.drawable.btn_party_info, FEATURENAME, Party.class));
          break;

        // 宿舍信息报修
        case 16:
          line.addView(createFunctionItem(R.drawable.btn_dorm_info,
              FEATURENAME, null));
          break;

        // 深圳厂区宿舍信息报修
        case 25:
          line.addView(createFunctionItem(R.drawable.btn_dorm_info,
              FEATURENAME, null));
          break;

        // 转介绍
        case 17:
          line.addView(createFunctionItem(R.drawable.btn_referral,
              FEATURENAME, Referral.class));
          break;

        // 挂失补办
        case 18:
          line.addView(createFunctionItem(R.drawable.btn_report_loss_card,
              FEATURENAME, null));
          break;

        // 常见问题
        case 19:
          line.addView(createFunctionItem(R.drawable.btn_question,
              FEATURENAME, QN.class));
          break;

        // 奖金信息
        case 20:
          line.addView(createFunctionItem(R.drawable.btn_bunds,
              FEATURENAME, null));
          break;

        // 证件核对
        case 22:
          line.addView(createFunctionItem(R.drawable.btn_credential,
              FEATURENAME, null));
          break;

        // 其他
        default:
          // An unlisted id is shown only if it has a web address; without one no view is added,
          // yet the column is still counted below, so the line holds fewer than four views.
          if (WEBURL != null && !WEBURL.equals("")) {
            // The icon list is ICONS then CLICKICONS joined by a comma, so their bitmaps land at
            // cache indexes 0 and 1.
            line.addView(createNetworkFunctionItem(shortCut.getFeatureId(), WEBURL, ICONS
                + ',' + CLICKICONS, FEATURENAME, OtherIcon.class));
          }
          break;
        }
        colIndex++;
      } else {
        line.addView(createSpacer());
        colIndex++;
      }
      // Advances for spacers too, so after the second line the cursor sits past shortCutCount.
      shortCutIndex++;
    }
    return line;
  }

  /**
   * Returns true only when PackageManager knows the package; a null or empty name returns false
   * without asking it.
   */
  boolean isPackageInstalled(String packName) {
    boolean installed = false;

    if (packName == null || packName.equals(""))
      installed = false;
    else {
      try {
        // Throws NameNotFoundException for a package that is not installed, which the catch turns
        // into false.
        context.getPackageManager().getApplicationInfo(packName, 0);
        installed = true;
      } catch (PackageManager.NameNotFoundException e) {
        installed = false;
      }
    }

    return installed;
  }

  /**
   * Fills one line with four cells from itemIndex onward: a cell per visible function, then the
   * add-shortcut tile once, when itemIndex reaches itemCount, then spacers. Because itemIndex is
   * shared between calls, the add tile lands in whichever line and page reach the end of the list.
   */
  private LinearLayout fillFunctionLine(LinearLayout line, ArrayList funcs) {

    String FEATUREID;
    String FEATURENAME;
    String WEBURL;
    String ICONS;

    int colIndex = 1;
    while (colIndex <= 4) {

      if (itemIndex < itemCount) {
        // Hidden entries still advance itemIndex below but leave colIndex alone, so the next entry
        // takes the same column.
        ShortCut shortCut = (ShortCut) funcs.get(itemIndex);

        // FL1000 与 FL0021 不显示，也不占列
        if (!shortCut.getFeatureId().equals("FL1000") && !shortCut.getFeatureId().equals("FL0021")) {
          FEATUREID = shortCut.getFeatureId().substring(2);
          FEATURENAME = shortCut.getFeatureName();
          int flag = Integer.parseInt(FEATUREID);
          WEBURL = shortCut.getWebUrl();
          ICONS = shortCut.getIcons();

          // Here the local ids open their own screens; ids 3, 4, 10, 11 and 12 pass a null target,
          // so a click opens nothing once the user is logged in and asks for login otherwise.
          switch (flag) {
          // 通知公告
          case 0:
            line.addView(createFunctionItem(R.drawable.btn_sys_noti,
                FEATURENAME, NoticeList.class));
            break;

          // 员工培训
          case 1:
            line.addView(createFunctionItem(R.drawable.btn_edu_training,
                FEATURENAME, Education.class));
            break;

          // 奖罚情况
          case 2:
            line.addView(createFunctionItem(R.drawable.btn_reward_punish,
                FEATURENAME, Reward.class));
            break;

          // 合同信息
          case 3:
            line.addView(createFunctionItem(R.drawable.btn_contract_info,
                FEATURENAME, null));
            break;

          // 异动信息
          case 4:
            line.addView(createFunctionItem(R.drawable.btn_alteration_info,
                FEATURENAME, null));
            break;

          // 请假信息
          case 5:
            line.addView(createFunctionItem(R.drawable.btn_leave_info,
                FEATURENAME, Leave.class));
            break;

          // 加班信息
          case 6:
            line.addView(createFunctionItem(R.drawable.btn_work_overtime,
                FEATURENAME, OverTime.class));
            break;

          // 打卡记录
          case 7:
            // Cases 7 and 8 both open CardErr, the check-in tile on its card page (0).
            line.addView(createFunctionItem(R.drawable.btn_checkin_record,
                FEATURENAME, CardErr.class));
            break;

          // 刷卡错误
          case 8:
            // Same target as id 7; FunctionClickListener uses the icon's resource tag to open
            // CardErr on page 1 for this tile.
            line.addView(createFunctionItem(R.drawable.btn_err_record,
                FEATURENAME, CardErr.class));
            break;

          // 个人消费记录
          case 9:
            line.addView(createFunctionItem(R.drawable.btn_personal_consume,
                FEATURENAME, Consumption.class));
            break;

          // 社会保险
          case 10:
            line.addView(createFunctionItem(R.drawable.btn_personal_insurance,
                FEATURENAME, null));
            break;

          // 看病记录
          case 11:
            line.addView(createFunctionItem(R.drawable.btn_medical_treatment,
                FEATURENAME, null));
            break;

          // 固定资产
          case 12:
            line.addView(createFunctionItem(
                R.drawable.btn_fixed_assets, FEATURENAME, null));
            break;

          // 排班信息
          case 13:
            line.addView(createFunctionItem(
                R.drawable.btn_work_schedule, FEATURENAME, WorkClass.class));
            break;

          // 党建信息
          case 15:
            line.addView(createFunctionItem(R.drawable.btn_party_info, FEATURENAME, Party.class));
            break;

          // 宿舍信息报修
          case 16:
            line.addView(createFunctionItem(R.drawable.btn_dorm_info,
                FEATURENAME, DormRepairMain.class));
            break;

          // 深圳厂区宿舍信息报修
          case 25:
            line.addView(createFunctionItem(R.drawable.btn_dorm_info,
                FEATURENAME, SZDormRepairMain.class));
            break;

          // 转介绍
          case 17:
            line.addView(createFunctionItem(R.drawable.btn_referral,
                FEATURENAME, Referral.class));
            break;

          // 挂失补办
          case 18:
            line.addView(createFunctionItem(R.drawable.btn_report_loss_card,
                FEATURENAME, ReportLossCardMessageVerify.class));
            break;

          // 常见问题
          case 19:
            line.addView(createFunctionItem(R.drawable.btn_question,
                FEATURENAME, QN.class));
            break;

          // 奖金信息
          case 20:
            line.addView(createFunctionItem(R.drawable.btn_bunds,
                FEATURENAME, BonusActivity.class));
            break;

          // 证件核对
          case 22:
            line.addView(createFunctionItem(R.drawable.btn_credential,
                FEATURENAME, CredentialCheck.class));
            break;

          // 其他
          default:
            // As in the shortcut line, an unlisted id without a web address adds no view but still
            // uses up a column.
            if (WEBURL != null && !WEBURL.equals("")) {
              line.addView(createNetworkFunctionItem(shortCut.getFeatureId(), WEBURL,
                  ICONS + ',' + shortCut.getClickIcons(), FEATURENAME,
                  OtherIcon.class));
            }
            break;
          }
          colIndex++;
        }
      } else if (itemIndex == itemCount) {
        // Add-shortcut tile, laid out like createFunctionItem but titled from
        // R.string.add_short_cut; its click casts the context to ESSActivity and starts
        // AddShortCut for a result.
        LinearLayout item = (LinearLayout) inflater.inflate(
            R.layout.function_item, null);

        // 图标
        ImageView icon = (ImageView) item.findViewById(R.id.img_func_icon);

        icon.setImageResource(R.drawable.btn_add_function);
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        LayoutParams iconLayoutParams = new LayoutParams(width / 5, width / 5);
        iconLayoutParams.weight = 2;
        icon.setLayoutParams(iconLayoutParams);
        Class target = AddShortCut.class;
        icon.setOnClickListener(createClickListener(context, "", context
            .getString(R.string.add_short_cut), target));

        // 标题
        TextView name = (TextView) item.findViewById(R.id.tv_func_name);
        LayoutParams nameLayoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.weight = 0.5f;
        name.setLayoutParams(nameLayoutParams);
        name.setText(context.getString(R.string.add_short_cut));

        LayoutParams layoutParams = new LayoutParams(0,
            LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        item.setLayoutParams(layoutParams);
        line.addView(item);
        colIndex++;
      } else {
        line.addView(createSpacer());
        colIndex++;
      }
      // Once it passes itemCount after the add tile, every later cell in this build is a spacer.
      itemIndex++;
    }
    return line;
  }

  /**
   * 生成快捷方式主页
   */

  public ArrayList buildShortCutPages(LayoutInflater _inflater) {
    // Always returns a list holding one page; the cached shortcuts decide how many of its eight
    // cells are real.
    ArrayList items = new ArrayList();
    shortCuts = new ArrayList();
    // The cached value is a JSON object whose UserShortCut array holds entries with FEATUREID,
    // FEATURENAME, ENABLEDELETE, WEBURL, ICON and CLICKICONS; if it is null or empty, shortCuts
    // stays empty and the page is all spacers.
    String shortCutsJson = cache.getString("ShortCut");

    inflater = _inflater;

    LinearLayout page = (LinearLayout) inflater.inflate(R.layout.function_page,
        null);

    // line 1
    LinearLayout line1 = (LinearLayout) page
        .findViewById(R.id.layout_func_line1);

    // line 2
    LinearLayout line2 = (LinearLayout) page
        .findViewById(R.id.layout_func_line2);

    // 初始化
    line1.removeAllViews();
    // Both lines start empty, so each holds only the four cells added below.
    line2.removeAllViews();

    try {
      if (shortCutsJson != null && !shortCutsJson.equals("")) {
        JSONObject sobj = new JSONObject(shortCutsJson);
        JSONArray jsonShortCuts = sobj.getJSONArray("UserShortCut");

        for (int i = 0; i < jsonShortCuts.length(); i++) {

          JSONObject jsonShortCut = jsonShortCuts.getJSONObject(i);

          String FLAG = jsonShortCut.getString("FEATUREID");
          String NAME = jsonShortCut.getString("FEATURENAME");
          // A missing key makes getString throw JSONException; the catch below keeps the entries
          // parsed before it and drops the rest.
          String ENABLELETE = jsonShortCut.getString("ENABLEDELETE");
          String WebUrl = jsonShortCut.getString("WEBURL");
          String icons = jsonShortCut.getString("ICON");
          String clickIcons = jsonShortCut.getString("CLICKICONS");


          // FL1000 is never stored, so it takes no shortcut cell.
          if (!FLAG.equals("FL1000")) {
            shortCuts.add(new ShortCut(FLAG, NAME, ENABLELETE, "", WebUrl, icons, clickIcons));
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // Set before filling, since fillShortCutLine compares its cursor against it.
    shortCutCount = shortCuts.size();

    fillShortCutLine(line1, shortCuts);
    fillShortCutLine(line2, shortCuts);
    items.add(page);
    // Reset so a later call starts again from the first shortcut.
    shortCutIndex = 0;
    return items;
  }

  /**
   * 生成功能菜单页，每页两行共八个
   */
  public ArrayList buildFunctionPages(LayoutInflater _inflater,
      ArrayList totalFuncs) {
    ArrayList items = new ArrayList();

    inflater = _inflater;

    // Counts every entry, FL1000 and FL0021 included, though fillFunctionLine gives those no
    // column.
    itemCount = totalFuncs.size();

    int total = totalFuncs.size();

    // Ceiling of (total + 1) / 8, counting the add tile: 7 functions give 1 page and 8 give 2. An
    // empty list still gives 1 page, holding only the add tile and spacers.
    pageCount = total / 8 + 1;

    for (int i = 1; i <= pageCount; i++) {
      LinearLayout page = (LinearLayout) inflater.inflate(
          R.layout.function_page, null);

      // line 1
      LinearLayout line1 = (LinearLayout) page
          .findViewById(R.id.layout_func_line1);

      // line 2
      LinearLayout line2 = (LinearLayout) page
          .findViewById(R.id.layout_func_line2);

      fillFunctionLine(line1, totalFuncs);
      fillFunctionLine(line2, totalFuncs);
      items.add(page);
    }

    // Reset so the next build starts at the first function.
    itemIndex = 0;
    return items;
  }
}
