/*
 * Wraps the popup_sel_count layout, exposing a FrameLayout background, close and cover images, a
 * content LinearLayout, a type RecyclerView and nine text views. Callers obtain an instance
 * through inflate, which inflates the tree and passes it to bind, or by calling bind on a tree
 * they already have. bind takes the background from the root and then searches for thirteen
 * children in a fixed order. It stops at the first one absent and throws with that view's resource
 * name, so every public field of a returned binding is non-null.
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

public final class PopupSelCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView, because bind assigns it from the root instead of searching
   * the tree.
   */
  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAddCar;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSeledCount;

  @NonNull
  public final TextView tvSubtract;

  /**
   * Reached only from bind once all thirteen lookups have returned views, which keeps the NonNull
   * contract on every field true.
   */
  private PopupSelCountBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivCover, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvType, @NonNull TextView tvAdd, @NonNull TextView tvAddCar,
      @NonNull TextView tvBuy, @NonNull TextView tvCount, @NonNull TextView tvMoney,
      @NonNull TextView tvMoneyTag, @NonNull TextView tvName, @NonNull TextView tvSeledCount,
      @NonNull TextView tvSubtract) {
    this.rootView = rootView;
    this.flBg = flBg;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.llContent = llContent;
    this.rvType = rvType;
    this.tvAdd = tvAdd;
    this.tvAddCar = tvAddCar;
    this.tvBuy = tvBuy;
    this.tvCount = tvCount;
    this.tvMoney = tvMoney;
    this.tvMoneyTag = tvMoneyTag;
    this.tvName = tvName;
    this.tvSeledCount = tvSeledCount;
    this.tvSubtract = tvSubtract;
  }

  /**
   * Returns the root that bind cast to FrameLayout; it is also the object held in flBg.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater take layout parameters from it. The
    // explicit addView below is the only attaching step, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_sel_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelCountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taking the background from the root means fl_bg is never looked up and can never be
      // reported missing. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout flBg = (FrameLayout) rootView;

      // Checks run in the order iv_close, iv_cover, ll_content, rv_type, tv_add, tv_add_car,
      // tv_buy, tv_count, tv_money, tv_money_tag, tv_name, tv_seled_count, tv_subtract. id is
      // stored before each search, so a break leaves it on the first absent view.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_car;
      TextView tvAddCar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCar == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_tag;
      TextView tvMoneyTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyTag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_seled_count;
      TextView tvSeledCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSeledCount == null) {
        break missingId;
      }

      id = R.id.tv_subtract;
      TextView tvSubtract = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtract == null) {
        break missingId;
      }

      // The root is passed both as rootView and as flBg; the remaining arguments follow the same
      // order as the lookups.
      return new PopupSelCountBinding((FrameLayout) rootView, flBg, ivClose, ivCover, llContent,
          rvType, tvAdd, tvAddCar, tvBuy, tvCount, tvMoney, tvMoneyTag, tvName, tvSeledCount,
          tvSubtract);
    }
    // For example, if every view up to tv_money is found but tv_money_tag is missing, id holds
    // R.id.tv_money_tag. getResourceName expands it to the full resource name that ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
