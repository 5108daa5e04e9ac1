/*
 * Fetches the employee's dorm record on a background thread and passes it to DormRepairMain
 * through MainInfoHandler. It posts a Sys_Get_DormInfo request with the employee number and
 * decrypts the reply with DesTool. It reads the first DormInfo entry into a DormInfo model and the
 * contact and count fields on main, then sends message 54. A JSON error still sends 54, leaving
 * any fields already read in place; any other error sends 999.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.model.DormInfo;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class MainInfoThread extends Thread
{
	MainInfoThread(DormRepairMain paramDormRepairMain)
	{
		main = paramDormRepairMain;
	}

	/**
	 * Handler's no-argument constructor uses the current thread's Looper, so this binds to the
	 * thread that constructs MainInfoThread. handleMessage therefore runs there, not on this
	 * worker.
	 */
	public Handler handler = new MainInfoHandler(this);
	
	@Override
	public final void run()
	{
		List nameValueList = new ArrayList();
		nameValueList.add(new BasicNameValuePair("method", "Sys_Get_DormInfo"));
		nameValueList.add(new BasicNameValuePair("empno", main.empId));
		String encryptedStr = new RequestBuilder().request(nameValueList);
		try
		{
			String decodeStr = DesTool.decrypt(encryptedStr);
			JSONObject root = new JSONObject(decodeStr);
			JSONArray array = root.getJSONArray("DormInfo");
			JSONObject json_data = null;
			String EMPNO  = null;
			String EMPNAME = null;
			String DISTRICTNAME = null;
			String DORMDISTRICTNAME = null;
			String BUILDING = null;
			String ROOM = null;
			String BED = null;
			String INDATE = null;
			// Only index 0 is read; an empty array throws JSONException, which leads to message 54
			// with dormInfoView unchanged.
			json_data = array.getJSONObject(0);
			EMPNO = json_data.getString("EMPNO");
			EMPNAME = json_data.getString("EMPNAME");
			DISTRICTNAME = json_data.getString("DISTRICTNAME");
			DORMDISTRICTNAME = json_data.getString("DORMDISTRICTNAME");
			BUILDING = json_data.getString("BUILDING");
			ROOM = json_data.getString("ROOM");
			BED = json_data.getString("BED");
			INDATE = json_data.getString("INDATE");
			// These three fields are assigned one by one, so a key missing partway leaves the
			// earlier ones set when the catch runs.
			main.defaultText = json_data.getString("MOBILE");
			main.mydormMsgCount = json_data.getString("DORMNUM");
			main.pairpageMsgCount = json_data.getString("REPAIRNUM");
			  
			// This is built only after every key has been read, so dormInfoView is either a full
			// record or left as it was.
			main.dormInfoView=new DormInfo(EMPNO,EMPNAME,DISTRICTNAME,DORMDISTRICTNAME,BUILDING,ROOM,BED,INDATE);
			
			Message message = new Message();
			message.what = 54;
			handler.sendMessage(message);
		}
		catch (JSONException e)
		{
			System.out.println("轉型錯誤!");
			e.printStackTrace();
			Message message = new Message();
			message.what = 54;
			handler.sendMessage(message);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Message message = new Message();
			message.what = 999;
			handler.sendMessage(message);
		}
	}

	final DormRepairMain main;
}
