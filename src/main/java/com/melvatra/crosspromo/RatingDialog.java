package com.melvatra.crosspromo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to rate the app and reports the answer.
 */
public class RatingDialog implements PromptView {
    public enum Result { GOOD, LATER, BAD }

    public interface ResultListener {
        /**
         * Receives the prompt itself, so the listener can dismiss it.
         */
        void onResultReceived(PromptView promptView, Result result);
    }

    private final Context context;
    private final ResultListener listener;
    private AlertDialog dialog;

    public RatingDialog(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the prompt.
     */
    public void onAttached() {
        // This must run before dismiss, which uses the dialog built here.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.rating_title)
                .setPositiveButton(R.string.rating_good, answer(Result.GOOD))
                .setNeutralButton(R.string.rating_later, answer(Result.LATER))
                .setNegativeButton(R.string.rating_bad, answer(Result.BAD))
                .show();
    }

    private DialogInterface.OnClickListener answer(final Result result) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Each tap reports once. AlertDialog buttons also close the dialog themselves.
                listener.onResultReceived(RatingDialog.this, result);
            }
        };
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
