/*
 * Reacts on the main thread to the card-loss submit reply that CardLossSubmitRunnable stores in
 * submitReply. A reply of 1 toasts success, returns RESULT_OK and closes the screen; a reply of 0
 * toasts failure. The progress dialog is dismissed in each handled path.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CardLossResultHandler extends Handler {
    final ReportLossCardIdNumVerify activity;

    CardLossResultHandler(ReportLossCardIdNumVerify activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch(msg.what) {
            default:
                break;

            case 1: // '\001'
                String s = activity.submitReply;
                // The decrypted reply is parsed as an integer: 0 shows failure and 1 shows
                // success. A non-numeric reply throws and is handled as a failure below.
                switch(Integer.parseInt(s)) {
                default:
                    break;

                case 0: // '\0'
                    Toast.makeText(activity, activity
                            .getString(R.string.card_loss_submit_fail), Toast.LENGTH_SHORT).show();
                    break;

                case 1: // '\001'
                    Toast.makeText(activity, activity
                            .getString(R.string.card_loss_submit_succ), Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the caller the report went through.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
                }
                break;
            }
            // Runs for every what that gets here, including a numeric reply other than 0 or 1. For
            // example, 2 closes the dialog with no toast.
            activity.progressDialog.dismiss();
        } catch (NumberFormatException e) {
            // The dialog is dismissed first so it is gone before the failure toast shows.
            activity.progressDialog.dismiss();
            Toast.makeText(activity, activity
                    .getString(R.string.card_loss_submit_fail), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any other exception returns without dismissing the progress dialog.
            return;
        }
    }
}
