/*
 * Routes clicks on the QN screen by view id. Back closes the screen, search and clear reload both
 * survey lists for the current keyword, and the two tab headers switch both the highlighted tab
 * and the pager page.
 */
package com.zentaria.ess;

import android.view.View;

import com.zentaria.adapter.PageViewAdapter;

public final class QNClickListener2 implements View.OnClickListener
{
  public QNClickListener2(QN paramQN)
  {
this.qn=paramQN; }

  public final void onClick(View paramView)
  {
    int i = paramView.getId();
    // These are separate ifs, but a view has only one id, so at most one branch runs per click.
    if (i == R.id.img_back)
      this.qn.finish();
    if (i == R.id.img_search_icon)
    {
      this.qn.keyword = this.qn.searchEdit.getText().toString().trim();
      // The item listeners are attached after each reload, with code 1 for checkinListView and
      // code 2 for myListView.
      this.qn.qnList =this.qn.viewHelper.loadQuestionView( this.qn.userId,this.qn.emptyKeyword, this.qn.keyword, this.qn.getLayoutInflater());
      this.qn.viewPager.setAdapter(new PageViewAdapter( this.qn.qnList));
      this.qn.viewHelper.checkinListView.setOnItemClickListener(new SurveyItemClickListener(this.qn,1));
      this.qn.viewHelper.myListView.setOnItemClickListener(new SurveyItemClickListener(this.qn,2));
    }
    if (i == R.id.img_text_cancel)
    {
      // Clearing the field and reading it back makes the keyword empty for the reload.
      this.qn.searchEdit.setText("");
      this.qn.keyword = this.qn.searchEdit.getText().toString().trim();
      this.qn.qnList =this.qn. viewHelper.loadQuestionView(this.qn.userId, this.qn.emptyKeyword, this.qn.keyword, this.qn.getLayoutInflater());
     this.qn.viewPager.setAdapter(new PageViewAdapter( this.qn.qnList));
      this.qn.viewHelper.checkinListView.setOnItemClickListener(new SurveyItemClickListener(this.qn,1));
      this.qn.viewHelper.myListView.setOnItemClickListener(new SurveyItemClickListener(this.qn,2));
    }
    if (i == R.id.layout_qncenter)
    {
      // The tab and the page are set together here; QNPageChangeListener does the same for swipes.
      this.qn.showQnCenterTab();
     this.qn.viewPager.setCurrentItem(0);
    }
    if (i == R.id.layout_myqn)
    {
      this.qn.showMyQnTab();
      this.qn.viewPager.setCurrentItem(1);
    }
  }
final QN qn;
}
