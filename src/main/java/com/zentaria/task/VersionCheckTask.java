/*
 * Asks the server whether a newer build exists for the given version and system, then either
 * reports that none exists or shows a non-cancelable update dialog. A blank decrypted reply means
 * there is no update. Otherwise, the first Version entry supplies FILEPATH, which is stored in
 * filePath for UpdateClickListener to open through this task's context; CancelClickListener does
 * nothing. The silent flag only suppresses the loading dialog and the no-update toast, so the
 * update dialog and the error toast still appear when silent.
 */
package com.zentaria.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class VersionCheckTask extends AsyncTask<Object, Void, Object> {

    ProgressDialog progressDialog;

    Context context;

    /**
     * Empty until a Version entry is parsed; the update dialog is built only after this is set.
     */
    String filePath = "";

    private String version;

    private String system;

    private String decryptedJson;

    private boolean silent;

    /**
     * Holds the no-update or update-available text for whichever branch was taken.
     */
    private String message;

    public VersionCheckTask(Context context, String version, String system, boolean silent) {
        this.context = context;
        this.version = version;
        this.system = system;
        this.silent = silent;
        if (silent == false) {
            progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new BasicNameValuePair("method", "GetVersion"));
        nvp.add(new BasicNameValuePair("version", version));
        nvp.add(new BasicNameValuePair("system", system));
        return new RequestBuilder().request(nvp);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String version = (String) result;
        super.onPostExecute(version);
        try {
            decryptedJson = DesTool.decrypt(version);
            // A reply that is blank after trimming, such as "  ", counts as no new version.
            if (decryptedJson.trim().equals("")) {
                message = context.getString(R.string.new_version_no);
                if (silent == false)
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            } else {
                JSONObject jObj = new JSONObject(decryptedJson);

                message = context.getString(R.string.new_version_yes);

                JSONArray versionlist = jObj.getJSONArray("Version");
                JSONObject nObj = versionlist.getJSONObject(0);

                // Reading VERSION_NUM and VERSION_NAME throws JSONException if either is missing,
                // which ends in the error toast before any dialog is built.
                nObj.getString("VERSION_NUM");
                nObj.getString("VERSION_NAME");
                filePath = nObj.getString("FILEPATH");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.version_update));
                builder.setMessage(context.getString(R.string.version_update_content));
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton(context.getString(R.string.yes), new UpdateClickListener(this));
                builder.setNegativeButton(context.getString(R.string.no), new CancelClickListener(this));
                builder.show();
            }
        } catch (Exception e) {
            // Shown even when silent, unlike the no-update toast.
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }
        if (silent == false) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (silent == false) {
            progressDialog.show();
        }
    }
}
