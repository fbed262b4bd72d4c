/*
 * Shows a grid of five fixed app shortcuts and opens the chosen app when a tile is tapped.
 * initData builds the list of AppItemBean entries, wraps it in MyAdapter and attaches it to the
 * grid bound by Butter Knife, and the inner ViewHolder fills each tile's icon and name. A tap
 * either launches the installed package or, when that package has no launch intent, opens its
 * download address in a viewer. The back button is redirected so this screen is not closed by it.
 */
package com.beldetec.ruralrevitalizationplatform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.beldetec.ruralrevitalizationplatform.BaseActivity;
import com.beldetec.ruralrevitalizationplatform.R;
import com.beldetec.ruralrevitalizationplatform.bean.AppItemBean;
import com.beldetec.ruralrevitalizationplatform.utils.BackUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    /**
     * Filled from R.id.gridView by LoginActivity_ViewBinding; initData uses it, so the binding
     * must exist before initData runs.
     */
    @BindView(R.id.gridView)
    GridView gridView;

    /**
     * Kept as a field so the click listener can read items back by position.
     */
    private MyAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getContentId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData() {
        // Entries keep insertion order, which is the grid order; two entries share a display name
        // but differ in package name and address.
        List<AppItemBean> appItemBeans = new ArrayList<>();

        AppItemBean appItemBean = new AppItemBean();
        appItemBean.setAppIcon(R.drawable.ic_app_1);
        appItemBean.setPackageName("com.bdxt.shipcontrolln");
        appItemBean.setAppName("涉海渔船监管");
        appItemBean.setAppUrl("http://203.0.113.10:7258/LnshAppServer/app/shapp.apk");
        appItemBeans.add(appItemBean);

        appItemBean = new AppItemBean();
        appItemBean.setAppIcon(R.drawable.ic_app_4);
        appItemBean.setPackageName("com.jinnongcall");
        appItemBean.setAppName("12316");
        appItemBean.setAppUrl("http://www.jn12316.top/download/12316-V9.2.0-20240412-release.apk");
        appItemBeans.add(appItemBean);

        appItemBean = new AppItemBean();
        appItemBean.setAppIcon(R.drawable.ic_app_5);
        appItemBean.setPackageName("com.subsidy_liaoning");
        appItemBean.setAppName("辽宁农机补贴");
        appItemBean.setAppUrl("http://app.nongjibang.com/download/butieapp-liaoning_v1.0.3_c4.apk");
        appItemBeans.add(appItemBean);

        appItemBean = new AppItemBean();
        appItemBean.setAppIcon(R.drawable.ic_app_6);
        appItemBean.setPackageName("plus.H58595390");
        appItemBean.setAppName("兽医云平台");
        appItemBean.setAppUrl("http://lnsync.agridoor.com.cn/dongjian/doc/app_gov_up.jsp");
        appItemBeans.add(appItemBean);

        appItemBean = new AppItemBean();
        appItemBean.setAppIcon(R.drawable.ic_app_7);
        appItemBean.setPackageName("plus.H58595391");
        appItemBean.setAppName("兽医云平台");
        appItemBean.setAppUrl("http://lnsync.agridoor.com.cn/dongjian/doc/app_up.jsp");
        appItemBeans.add(appItemBean);

        adapter = new MyAdapter(appItemBeans);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppItemBean appItem = adapter.getItem(position);
                // getLaunchIntentForPackage returns null when no launchable activity exists for
                // that package, which selects the download branch below.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(appItem.getPackageName());
                if (intent != null) {
                    startActivity(intent);
                } else {
                    // The stored address is opened with ACTION_VIEW, so whichever app handles the
                    // URL scheme decides how to download it.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appItem.getAppUrl()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 禁止返回按钮
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen; control goes
        // to BackUtil.pressHome instead.
        BackUtil.pressHome(this);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    public class MyAdapter extends BaseAdapter {

        private List<AppItemBean> appItemBeans = null;

        public MyAdapter(List<AppItemBean> appItemBeans) {
            this.appItemBeans = appItemBeans;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no tiles rather than failing.
            return appItemBeans == null ? 0 : appItemBeans.size();
        }

        @Override
        public AppItemBean getItem(int position) {
            return appItemBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click handler relies on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled: only a fresh inflate creates a ViewHolder and stores it as the
            // view tag, while a reused view gets its holder back from the tag, and setData then
            // overwrites the previous item's icon and text.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_app, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.setData(getItem(position));
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.imageView_icon)
            ImageView imageViewIcon;
            @BindView(R.id.textView_name)
            TextView textViewName;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            void setData(AppItemBean appItemBean) {
                imageViewIcon.setImageResource(appItemBean.getAppIcon());
                textViewName.setText(appItemBean.getAppName());
            }
        }
    }
}
