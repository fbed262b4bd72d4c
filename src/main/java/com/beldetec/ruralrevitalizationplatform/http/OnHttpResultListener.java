/*
 * Receiver for call outcomes; onFailure returns true to stop CallbackCommon's own alert.
 */
package com.beldetec.ruralrevitalizationplatform.http;

import retrofit2.Call;

public interface OnHttpResultListener<T> {
    void onResponse(Call<T> call, T httpResult);

    boolean onFailure(Call<T> call, T httpResult, Throwable t);
}
