/*
 * Shared Retrofit callback that shows an optional progress dialog, closes it when the call ends,
 * and routes the outcome to an OnHttpResultListener. A body whose isSuccessful is true goes to the
 * listener's onResponse. Every other outcome goes to its onFailure: a failed HttpResult, an HTTP
 * error, an empty body or a transport exception. Only when onFailure returns false does this class
 * show its own alert. The listener is read in every branch, so setOnHttpResultListener has to be
 * called before the call is enqueued.
 */
package com.beldetec.ruralrevitalizationplatform.http;

import android.app.LauncherActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.beldetec.ruralrevitalizationplatform.http.bean.HttpResult;
import com.beldetec.ruralrevitalizationplatform.utils.SharedPreferencesUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackCommon<T extends HttpResult> implements Callback<T> {

    private Context context = null;
    private ProgressDialog progressDialog = null;
    private OnHttpResultListener<T> onHttpResultListener = null;

    /**
     * A null or empty message skips the dialog, so the call runs without visible progress; any
     * other text shows it at once.
     */
    public CallbackCommon(Context context, String message) {
        this.context = context;
        if (!TextUtils.isEmpty(message)) {
            showProgressDialog(message);
        }
    }

    public CallbackCommon(Context context) {
        this(context, null);
    }

    public void showProgressDialog(String message) {
        // The dialog is created once and reused, so a later call only swaps the message; it can be
        // dismissed with back but not by touching outside.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Closed before any branch runs, so the dialog is gone by the time the listener or an
        // alert sees the result.
        dismissProgressDialog();
        if (response.isSuccessful()) {
            T httpResult = response.body();
            if (httpResult != null) {
                if (httpResult.isSuccessful()) {
                    onHttpResultListener.onResponse(call, httpResult);
                } else {
                    if (!onHttpResultListener.onFailure(call, httpResult, null))
                        doFailure(httpResult);
                }
            } else {
                if (!onHttpResultListener.onFailure(call, null, null))
                    toastError();
            }
        } else {
            if (!onHttpResultListener.onFailure(call, null, null))
                toastError();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissProgressDialog();
        if (!onHttpResultListener.onFailure(call, null, t))
            toastError();
    }

    private void doFailure(T httpResult) {
        // The message text selects the alert: when it equals 2000, the confirm button also clears
        // the stored login flag through SharedPreferencesUtil; any other message gets a plain
        // alert with no action.
        switch (httpResult.getMessage()) {
            case "2000":
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(httpResult.getMessage());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferencesUtil.setIsLogin(false);
                    }
                });
                builder.show();
                break;
            default:
                builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(httpResult.getMessage());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
        }
    }

    private void toastError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("请检查网络状态");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the alert closes by any means and the context is a LauncherActivity, that
                // activity is finished.
                if (context instanceof LauncherActivity) {
                    ((LauncherActivity) context).finish();
                }
            }
        });
        builder.show();
    }

    public void setOnHttpResultListener(OnHttpResultListener<T> onHttpResultListener) {
        this.onHttpResultListener = onHttpResultListener;
    }
}
