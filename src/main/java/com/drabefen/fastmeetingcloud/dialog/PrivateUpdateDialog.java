/*
 * Alert dialog for an available update. setUpdateResponse puts versionName in the title and
 * description in the message. It also adds an OK button that opens downloadUrl through an
 * ACTION_VIEW intent and a Cancel button that dismisses the dialog.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drabefen.fastmeetingcloud.model.update.UpdateResponse;

public class PrivateUpdateDialog extends AlertDialog {

    public PrivateUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setUpdateResponse(UpdateResponse response) {
        setTitle(response.versionName);
        setMessage(response.description);
        setButton(BUTTON_POSITIVE, getContext().getText(android.R.string.ok), (dialog, which) ->
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.downloadUrl))));
        setButton(BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), (dialog, which) -> dismiss());
    }
}
