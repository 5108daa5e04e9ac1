/*
 * Parses the "QS_List" array of a JSON reply into QnItem2 objects. Each entry's four string fields
 * are paired with a drawable icon chosen by the entry's position in the array.
 */
package com.zentaria.api;

import com.zentaria.ess.R;
import com.zentaria.model.QnItem2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: QuestionnaireParser
 * @Description: 解析問卷列表json數據
 * 
 */
public final class QuestionnaireParser {

	private ArrayList questionnaires;

	public final ArrayList parseQuestionnaires(String json)
			throws JSONException {

		this.questionnaires = new ArrayList();
		JSONObject jsonObject = new JSONObject(json);

		JSONArray QSList = jsonObject.getJSONArray("QS_List");

		for (int i = 0; i < QSList.length(); i++) {

			JSONObject temJsonObject = QSList.getJSONObject(i);

			String _QUESTIONNAIRETITLE = temJsonObject
					.getString("QUESTIONNAIRETITLE");
			String _ANSWERTIME = temJsonObject.getString("ANSWERTIME");
			String _V_IP = temJsonObject.getString("V_IP");
			String _QUESTIONNAIREID = temJsonObject.getString("QUESTIONNAIREID");

			int imgId = R.drawable.qn_icon01;
			// Icons cycle through five drawables by index: entry 0 gets qn_icon01, entry 4 gets
			// qn_icon05, and entry 7 has remainder 2 and gets qn_icon03. Since i is never
			// negative, the remainder is always 0 to 4, and the initial value is always
			// overwritten.
			int mod = i % 5;
			if (mod == 0) {
				imgId = R.drawable.qn_icon01;
			} else if (mod == 1) {
				imgId = R.drawable.qn_icon02;
			} else if (mod == 2) {
				imgId = R.drawable.qn_icon03;
			} else if (mod == 3) {
				imgId = R.drawable.qn_icon04;
			} else if (mod == 4) {
				imgId = R.drawable.qn_icon05;
			}

			QnItem2 item = new QnItem2(_QUESTIONNAIRETITLE, _ANSWERTIME, imgId,
					_V_IP, _QUESTIONNAIREID);

			questionnaires.add(item);
		}

		return questionnaires;
	}
}
