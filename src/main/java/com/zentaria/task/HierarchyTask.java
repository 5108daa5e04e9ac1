/*
 * Loads one level of a type hierarchy from the server and returns the parsed list to the hosting
 * context, which must implement ResultListener. The method name chosen at construction decides
 * both the request parameters in doInBackground and the result code in onPostExecute. mode is
 * handed to TypeParser and, for child levels, also picks the code. A loading dialog is created,
 * shown and dismissed only when quiet is false.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.api.TypeParser;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * @ClassName: HierarchyTask
 * @Description: 获取层级目录
 */
public final class HierarchyTask extends AsyncTask {

    Context         context;
    String          empNo;
    String          typeId;

    /**
     * mode goes to TypeParser with every reply. For Sys_Get_ChildLevel it must be 203 or 204 for
     * any result to be delivered.
     */
    int             mode;
    String          method;
    private String  response;
    ProgressDialog  progressDialog;
    boolean         quiet;

    public HierarchyTask(Context _context, String _method, String _empNo,
            String _typeId, int _mode, boolean _quiet) {
        this.empNo = _empNo;
        this.typeId = _typeId;
        this.context = _context;
        this.method = _method;
        this.mode = _mode;
        this.quiet = _quiet;

        // When quiet is true, progressDialog stays null, so every later use of it is guarded by
        // the same flag.
        if (quiet == false) {
            progressDialog = DialogHelper.createLoadingDialog(context);
        }

    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        // Each method sends a different key: TypeId for Sys_Get_HurryInfoById, EmpNo for
        // Sys_Get_FirstType and FatherId for Sys_Get_ChildLevel. A method name matching none of
        // the three sends an empty parameter list.
        if (this.method.equals("Sys_Get_HurryInfoById")) {
            pairs.add(new BasicNameValuePair("method",
                    "Sys_Get_HurryInfoById"));
            pairs.add(new BasicNameValuePair("TypeId", this.typeId));

        } else if (this.method.equals("Sys_Get_FirstType")) {
            pairs.add(new BasicNameValuePair("method", "Sys_Get_FirstType"));
            pairs.add(new BasicNameValuePair("EmpNo", this.empNo));
        } else if (this.method.equals("Sys_Get_ChildLevel")) {
            pairs.add(new BasicNameValuePair("method", "Sys_Get_ChildLevel"));
            pairs.add(new BasicNameValuePair("FatherId", this.typeId));
        }

        RequestBuilder reb = new RequestBuilder();
        return reb.request(pairs);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);

        try {
            response = DesTool.decrypt((String) result);
        } catch (Exception e) {
            // A decryption failure is only logged; response stays null and the branches below
            // still run with it.
            e.printStackTrace();
            System.out.println("解密錯誤!");
        }

        // The codes reported are 210 for Sys_Get_HurryInfoById, 202 for Sys_Get_FirstType, and the
        // mode value itself for Sys_Get_ChildLevel. Any other method name delivers nothing.
        if (this.method.equals("Sys_Get_HurryInfoById")) {
            TypeParser tsl = new TypeParser(this.response, this.mode);
            try {

                ResultListener listener = (ResultListener) context;
                listener.onListResult(tsl.parseTypes(response), 210);

            } catch (JSONException e) {
                // Parse errors and other failures, including a context that is not a
                // ResultListener, are only logged, so the listener gets no callback and the user
                // sees no message.
                e.printStackTrace();
                System.out.println("轉型錯誤!");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("解密錯誤!");
            }

        } else if (this.method.equals("Sys_Get_FirstType")) {
            TypeParser tsl = new TypeParser(this.response, this.mode);
            try {

                ResultListener listener = (ResultListener) context;
                listener.onListResult(tsl.parseTypes(response), 202);

            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("轉型錯誤!");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("解密錯誤!");
            }
        } else if (this.method.equals("Sys_Get_ChildLevel")) {
            // For a child level, a mode other than 203 or 204 produces no callback at all.
            if (this.mode == 203) {

                TypeParser tsl = new TypeParser(this.response, this.mode);
                try {

                    ResultListener listener = (ResultListener) context;
                    listener.onListResult(tsl.parseTypes(response), 203);

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("轉型錯誤!");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("解密錯誤!");
                }

            } else if (this.mode == 204) {
                TypeParser tsl = new TypeParser(this.response, this.mode);
                try {

                    ResultListener listener = (ResultListener) context;
                    listener.onListResult(tsl.parseTypes(response), 204);

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("轉型錯誤!");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("解密錯誤!");
                }

            }

        }

        // The quiet check comes first, so progressDialog, which is null in quiet mode, is not
        // dereferenced.
        if (quiet == false && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (quiet == false) {
            progressDialog.show();
        }

    }

}
