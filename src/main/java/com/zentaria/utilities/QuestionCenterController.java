/*
 * Builds the two pull-to-refresh list pages of the question center and starts their first loads on
 * background threads. loadQuestionView stores the user, filter and category, resets the page
 * counters to 1, and inflates a center list and a my-questions list. The center list uses the
 * keyword listeners and KeyQuestionThread when category is non-empty, otherwise the plain
 * listeners and QuestionListThread; the second list uses AnsweredListThread. The threads,
 * listeners and DataHandler are all built with this controller.
 */
package com.zentaria.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.adapter.QnAdapter;
import com.zentaria.adapter.QnAdapter2;
import com.zentaria.ess.R;
import com.zentaria.api.QsListParser;
import com.zentaria.api.QuestionnaireParser;

import java.util.ArrayList;

public final class QuestionCenterController implements AdapterView.OnItemClickListener
{
    private LayoutInflater inflater;
    String searchText = "";
    String statusText = "";
    public PullRefreshAndLoadMoreListView checkinListView;
    public PullRefreshAndLoadMoreListView myListView;
    QnAdapter2 questionLoader;
    QnAdapter answerLoader;
   
    QsListParser centerAdapter = new QsListParser();
    QuestionnaireParser myAdapter = new QuestionnaireParser();
    
    Context context;
    /**
     * Package-visible lists and page counters, reachable by the loader threads and listeners that
     * hold this controller.
     */
    ArrayList centerQuestions=new ArrayList();
    ArrayList centerAnswers=new ArrayList();
    ArrayList myQuestions=new ArrayList();
    ArrayList myAnswers=new ArrayList();
    int centerPage = 1;
    int myPage = 1;
    /**
     * Page of the keyword search; loadQuestionView passes it to KeyQuestionThread in place of
     * centerPage.
     */
    int centerSearchPage = 1;
    /**
     * Passed only to QuestionListThread; KeyQuestionThread and AnsweredListThread are given no
     * page size.
     */
    int pageSize = 10;
    ProgressDialog loadingDialog;
    String userId;
    String filter;
    String category;

    public Handler handler = new DataHandler(this);

    /**
     * Listener pairs are built once per controller, so repeated loadQuestionView calls attach the
     * same instances to the new lists.
     */
    private com.charon.pulltorefreshlistview.OnRefreshListener centerRefreshListener = new RefreshTopListener(this);
    private com.charon.pulltorefreshlistview.OnLoadMoreListener centerLoadMoreListener = new LoadMoreListener(this);
    
    private com.charon.pulltorefreshlistview.OnRefreshListener myRefreshListener = new RefreshAnsweredListener(this);
    private com.charon.pulltorefreshlistview.OnLoadMoreListener myLoadMoreListener = new LoadMoreAnsweredListener(this);
    
    private com.charon.pulltorefreshlistview.OnRefreshListener searchRefreshListener = new RefreshKeyListener(this);
    private com.charon.pulltorefreshlistview.OnLoadMoreListener searchLoadMoreListener = new LoadMoreKeyListener(this);
   
    public QuestionCenterController(Context context)
    {
        this.context=context;
        // Created once here and shown again by each loadQuestionView call.
        loadingDialog = DialogHelper.createLoadingDialog(context);
    }
    
  
    public final ArrayList loadQuestionView(String userId,String filter,String category,
    		LayoutInflater inflater)
    {
        this.userId=userId;
        this.filter =filter;
        this.inflater=inflater;
        this.category=category;
        // All three counters go back to 1, so every call starts both lists from their first page.
        centerSearchPage=1;
        centerPage = 1;
        myPage = 1;
        ArrayList<View> viewList=new ArrayList<View>();

        // Start First ListView
        View centerView = inflater.inflate(R.layout.qn_center_view, null);
        checkinListView = (PullRefreshAndLoadMoreListView) centerView.findViewById(R.id.qncenter_checkin);
        TextView centerEmpty = (TextView) centerView.findViewById(R.id.qntv_no_data);
        checkinListView.setEmptyView(centerEmpty);
        
        // category must not be null, since its length is read directly; an empty string selects
        // the filtered listing instead of the keyword search.
        if(this.category.length()>0)
        {
            checkinListView.setOnRefreshListener(searchRefreshListener);
            checkinListView.setOnLoadMoreListener(searchLoadMoreListener);
            
           KeyQuestionThread questionListThread = new KeyQuestionThread(this,
            		userId,category,
	                    centerSearchPage);
            questionListThread.start();
            
        }
        else
        {
        	checkinListView.setOnRefreshListener(centerRefreshListener);
        	checkinListView.setOnLoadMoreListener(centerLoadMoreListener);
        	QuestionListThread questionListThread = new QuestionListThread(this,
            		userId,filter,
	                    pageSize, centerPage);
        	questionListThread.start();
        }
    
        // Start Second ListView
        loadingDialog.show();
        View myView = inflater.inflate(R.layout.my_qn_view, null);
        myListView = (PullRefreshAndLoadMoreListView) myView.findViewById(R.id.myqn_checkin);
        TextView myEmpty = (TextView) myView.findViewById(R.id.tv_no_data);
        myListView.setEmptyView(myEmpty);
        myListView.setOnRefreshListener(myRefreshListener);
        myListView.setOnLoadMoreListener(myLoadMoreListener);
        AnsweredListThread myQuestionsThread = new AnsweredListThread(this,
        		userId,
                myPage);
        myQuestionsThread.start();
        
        // Index 0 of the returned list is the center view and index 1 the my-questions view.
        viewList.add(centerView);
        viewList.add(myView);
        return viewList;
    }

      
    /**
     * Item clicks are accepted and ignored.
     */
    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id)
    {
    }

}
