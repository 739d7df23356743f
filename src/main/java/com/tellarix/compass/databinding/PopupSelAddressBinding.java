/*
 * Wraps the popup_sel_address layout: a FrameLayout root holding a content LinearLayout, a close
 * image, an address RecyclerView and two text views. inflate builds the tree and passes it to
 * bind. bind takes the background from the root and looks up the other five children in a fixed
 * order, throwing with the first missing child's resource name. A returned binding therefore has
 * every field set.
 */
package com.tellarix.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellarix.compass.R;

public final class PopupSelAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, since bind takes it from the root rather than searching for
   * it.
   */
  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSel;

  /**
   * Called only from bind after every lookup succeeded, so the NonNull annotations on its
   * arguments hold.
   */
  private PopupSelAddressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBg,
      @NonNull ImageView ivClose, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvAddress, @NonNull TextView tvConfirm, @NonNull TextView tvSel) {
    this.rootView = rootView;
    this.flBg = flBg;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.rvAddress = rvAddress;
    this.tvConfirm = tvConfirm;
    this.tvSel = tvSel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout parameters. Attaching is done separately below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_sel_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The background is the root view itself, so it needs no lookup and can never be the view
      // reported as missing. The cast fails with ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout flBg = (FrameLayout) rootView;

      // Each child's id is recorded before its search, so a break carries the failing id to the
      // code after the block.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_address;
      RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvAddress == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_sel;
      TextView tvSel = ViewBindings.findChildViewById(rootView, id);
      if (tvSel == null) {
        break missingId;
      }

      // Both the root and flBg refer to the same FrameLayout, which is passed twice.
      return new PopupSelAddressBinding((FrameLayout) rootView, flBg, ivClose, llContent, rvAddress,
          tvConfirm, tvSel);
    }
    // For example, if iv_close and ll_content are found but rv_address is not, id holds
    // R.id.rv_address and the exception quotes its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
