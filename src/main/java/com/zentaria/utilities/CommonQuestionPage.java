/*
 * Builds the two pages of the help screen, a list of common questions and a web page of automatic
 * answers, and starts their loading. buildPages starts the list loader and the web-address loader
 * and shows a progress dialog; tapping a question starts an answer loader with that question's
 * title. handler is a CommonQuestionHandler over this page; its result codes fill the list from
 * items, show alertInfo or load url, so those fields must be set before a code is posted.
 */
package com.zentaria.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.adapter.QuestionAdapter;
import com.zentaria.api.QuestionParser;
import com.zentaria.model.AlertInfo;
import com.zentaria.model.ThreeFieldItem;
import com.zentaria.ess.R;

import java.util.ArrayList;

public final class CommonQuestionPage implements AdapterView.OnItemClickListener
{
  Context context;
  public Handler handler;

  QuestionParser repository;
  ProgressDialog progressDialog;

  private LayoutInflater inflater;

  QuestionAdapter adapter;

  String url;
  ListView listView;
  WebView webView;

  ArrayList items;
  AlertInfo alertInfo;

  public CommonQuestionPage(Context _context)
  {
    repository = new QuestionParser();
    // Created in the constructor, so the handler is bound to the looper of the thread that builds
    // the page.
    handler = new CommonQuestionHandler(this);
    context = _context;
    progressDialog = DialogHelper.createLoadingDialog(context);
    progressDialog.setCanceledOnTouchOutside(false);
  }

  /**
   * 生成常见问题页与自动回复页
   */
  public ArrayList buildPages(LayoutInflater _inflater)
  {
    ArrayList items = new ArrayList();

    inflater = _inflater;

    LinearLayout commonPage = (LinearLayout) inflater.inflate(
        R.layout.common_question_view, null);

    listView = (ListView) commonPage.findViewById(R.id.lv_common_question);

    TextView emptyView = (TextView) commonPage.findViewById(R.id.tv_no_data);
    listView.setEmptyView(emptyView);

    listView.setOnItemClickListener(this);

    QuestionListLoader loader = new QuestionListLoader(this);
    loader.start();
    progressDialog.show();

    LinearLayout autoResponsePage = (LinearLayout) inflater.inflate(
        R.layout.auto_response_fox_ai_view, null);
    webView = (WebView) autoResponsePage
        .findViewById(R.id.web_auto_response_fox_ai);
    AutoRespondUrlLoader autoRespondUrlLoader = new AutoRespondUrlLoader(this);
    autoRespondUrlLoader.start();

    // The question list is item 0 of the returned list and the web page is item 1.
    items.add(commonPage);
    items.add(autoResponsePage);

    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new AutoResponseWebViewClient(this));

    return items;
  }

  /**
   * 指定问题监听
   */
  @Override
  public void onItemClick(AdapterView parent, View view, int location, long id)
  {
    progressDialog.show();
    // location is used directly as an index into items, so the list must show items in the same
    // order; the progress dialog shown above is dismissed by result code 53 or 999.
    ThreeFieldItem question = (ThreeFieldItem) items.get(location);
    ((QuestionInfoLoader) new QuestionInfoLoader(this, question.getTitle()))
        .start();
  }
}
