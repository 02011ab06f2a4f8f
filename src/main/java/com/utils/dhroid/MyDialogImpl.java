/*
 * Implements the dialog hooks with a short toast for messages and an untitled progress dialog. The
 * dialog is returned so the caller can dismiss it.
 */
package com.utils.dhroid;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import net.duohuo.dhroid.dialog.IDialog;

/**
 * 网络请求用的进度框和提示
 */
public class MyDialogImpl implements IDialog {
	@Override
	public void showToastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public Dialog showProgressDialog(Context context, String msg) {
		return ProgressDialog.show(context, null, msg);
	}
}
