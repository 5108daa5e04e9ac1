/*
 * Shows a list of ThreeFieldItem entries as numbered question titles. getView inflates a row only
 * when no recycled view is given, keeps its single text view in a QuestionViewHolder stored as the
 * view's tag, and writes the item's value prefixed with its 1-based number.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.ThreeFieldItem;

import java.util.ArrayList;

public final class QuestionAdapter extends BaseAdapter{  
    
    private LayoutInflater inflater;
    private ArrayList questions;  
    /**
     * Reassigned on every bind, so it always refers to the row currently being filled.
     */
    private QuestionViewHolder holder;  
    private Context context; 
    
    public QuestionAdapter(Context context, ArrayList questions)
    {  
        this.context = context;
    	this.questions = questions;
        inflater = LayoutInflater.from(context);  
    }  
    
    @Override  
    public int getCount() 
    {
        return questions.size();
    }  
    
    @Override  
    public Object getItem(int position) 
    {
        return questions.get(position);
    }  
    
    @Override  
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) 
    {		
        // 划出缓冲,实现重用,节省内存,效率更高
    	if(convertView != null)
    	{
    		 // Recycled rows carry the QuestionViewHolder set in the else branch below.
    		 holder = (QuestionViewHolder)convertView.getTag();  
    	}
    	else
    	{
    		 // 创建当前holder对象
    		 holder = new QuestionViewHolder(this);
    		 // 绑定布局
    		 convertView = inflater.inflate(R.layout.list_item_question,parent, false);  
    		 // 绑定各个控件
    		 holder.titleText = (TextView) convertView.findViewById(R.id.tv_question_title);
    	    
    		 // 在view视图中设置tag,key-value形式
    		 convertView.setTag(holder);
    	}
        // 设置数据
        ThreeFieldItem three = (ThreeFieldItem)questions.get(position);
        // The number is the position plus one, so position 0 with value "Why?" shows as "1. Why?"
        // and position 4 starts with "5. ".
        holder.titleText.setText(new StringBuilder().append(position + 1).append(". ").append(three.getValue()).toString());  
        
        return convertView;
  
    } 
   
}
