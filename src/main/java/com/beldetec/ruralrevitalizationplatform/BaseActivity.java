package com.beldetec.ruralrevitalizationplatform;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the content view, binds its views, then runs initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context = null;
    private Unbinder unbinder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getContentId());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Screens that return true reload their data when the user comes back to them.
        if (isBackRefresh()) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    public abstract int getContentId();

    public abstract void initView();

    public abstract void initData();

    public abstract boolean isBackRefresh();
}
