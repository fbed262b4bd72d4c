/*
 * Butter Knife view binding for the adapter's row holder: the constructor looks up the icon and
 * name views inside one inflated row and stores them on the holder, and unbind drops those
 * references again.
 */
package com.beldetec.ruralrevitalizationplatform.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldetec.ruralrevitalizationplatform.R;

public class LoginActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoginActivity.MyAdapter.ViewHolder target;

  public LoginActivity$MyAdapter$ViewHolder_ViewBinding(LoginActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageView_icon, "field 'imageViewIcon'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity.MyAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewIcon = null;
    target.textViewName = null;
  }
}
