/*
 * Handles a tap on a survey row in QN, reading the row's view holder from the tapped view's tag.
 * Mode 1 copies the row's URL, id and title plus the device MAC and IP into QN, then starts
 * QuestionCacheLoader on a new thread, which reports through QN's handler. Any other mode builds a
 * query URL and opens SurveyDetail directly.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.adapter.QnViewHolder;
import com.zentaria.adapter.QnViewHolder2;
import com.zentaria.utilities.NetworkUtil;

public final class SurveyItemClickListener implements AdapterView.OnItemClickListener {
	private int mode;
	final QN activity;

	public SurveyItemClickListener(QN qn, int i) {
		activity = qn;
		mode = i;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (mode == 1) {
			// In mode 1 the tag must be a QnViewHolder2, and in other modes a QnViewHolder;
			// otherwise the cast throws. The constructor's mode must match the adapter filling
			// this list.
			final QnViewHolder2 vh = (QnViewHolder2) v.getTag();
			activity.surveyUrl = vh.urlText.getText().toString();
			activity.questionnaireId = vh.qnIdText.getText().toString();
			// These are set before the thread starts because QuestionCacheLoader reads
			// questionnaireId, macAddress and ipAddress when it builds its request.
			activity.macAddress = NetworkUtil.getMacAddress();
			activity.ipAddress = NetworkUtil.getLocalIpAddress();
			activity.surveyTitle = vh.headerText.getText().toString();
			final Thread t = new Thread(new QuestionCacheLoader(activity));
			t.start();
		} else {
			// 得到內容實體
			final QnViewHolder vh = (QnViewHolder) v.getTag();
			// 得到url
			activity.surveyUrl = vh.urlText.getText().toString() + "?EmpNo="
					+ activity.userId + "&QSId="
					+ vh.qsidText.getText().toString();
			// 得到要顯示的文字
			activity.surveyTitle = vh.headerText.getText().toString();
			// surveyUrl already carries the query. For example, url "form", user 123 and QSId 7
			// give "form?EmpNo=123&QSId=7".
			final Intent i = new Intent(activity, SurveyDetail.class);
			i.putExtra("url", activity.surveyUrl);
			// SurveyDetail receives the built URL, flag 2 and the row title as extras.
			i.putExtra("flag", 2);
			i.putExtra("mytext", activity.surveyTitle);
			activity.startActivity(i);
		}
	}
}
