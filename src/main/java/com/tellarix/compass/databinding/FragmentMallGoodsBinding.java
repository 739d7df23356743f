/*
 * Binds the fragment_mall_goods layout. inflate builds the tree, and bind pulls out a RecyclerView
 * and a SmartRefreshLayout and wraps them with the ConstraintLayout root. Neither view is
 * configured here; adapters and refresh listeners are set by whoever holds the binding.
 */
package com.tellarix.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellarix.compass.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMallGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  private FragmentMallGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGoods, @NonNull SmartRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.rvGoods = rvGoods;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mall_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs right after inflation, so a layout missing either id fails here with
    // NullPointerException rather than later, on first use of the field.
    return bind(root);
  }

  @NonNull
  public static FragmentMallGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // rv_goods is checked before srl_refresh, so if both are missing, the message names rv_goods.
    // A RecyclerView nested deeper, for example inside the SmartRefreshLayout, is still found,
    // because the search covers every level below rootView.
    missingId: {
      id = R.id.rv_goods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      return new FragmentMallGoodsBinding((ConstraintLayout) rootView, rvGoods, srlRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
