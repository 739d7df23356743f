/*
 * Collects the fragment_mall views into typed fields: two image views, a PagerTagView, a
 * TabLayout, two text views and two ViewPager2s under a ConstraintLayout root. inflate builds the
 * tree and passes it to bind. bind resolves the eight ids one after another and fails with the
 * name of the first absent id. The binding only holds references, and wiring the pagers to the
 * tabs or to the tag view is left to the code that receives it.
 */
package com.tellarix.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tellarix.compass.R;
import com.tellarix.compass.widgets.PagerTagView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOfflineStore;

  @NonNull
  public final ImageView ivShopCar;

  @NonNull
  public final PagerTagView ptvBanner;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * vpBanner and vpGoods share the ViewPager2 type, so only the id looked up in bind decides which
   * view lands in which field.
   */
  @NonNull
  public final ViewPager2 vpBanner;

  @NonNull
  public final ViewPager2 vpGoods;

  /**
   * Parameters follow the alphabetical id order used in bind and are passed by position, so
   * vpBanner and vpGoods, both ViewPager2, could be swapped without a compile error.
   */
  private FragmentMallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOfflineStore, @NonNull ImageView ivShopCar,
      @NonNull PagerTagView ptvBanner, @NonNull TabLayout tabLayout, @NonNull TextView tvSearch,
      @NonNull TextView tvTitle, @NonNull ViewPager2 vpBanner, @NonNull ViewPager2 vpGoods) {
    this.rootView = rootView;
    this.ivOfflineStore = ivOfflineStore;
    this.ivShopCar = ivShopCar;
    this.ptvBanner = ptvBanner;
    this.tabLayout = tabLayout;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
    this.vpBanner = vpBanner;
    this.vpGoods = vpGoods;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, a given parent still shapes the root's layout params; with true,
    // addView places the root after the parent's existing children.
    View root = inflater.inflate(R.layout.fragment_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_offline_store;
      ImageView ivOfflineStore = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineStore == null) {
        break missingId;
      }

      id = R.id.iv_shop_car;
      ImageView ivShopCar = ViewBindings.findChildViewById(rootView, id);
      if (ivShopCar == null) {
        break missingId;
      }

      id = R.id.ptv_banner;
      // PagerTagView comes from the app's widgets package, and the lookup casts to it, so a plain
      // View at ptv_banner throws ClassCastException here.
      PagerTagView ptvBanner = ViewBindings.findChildViewById(rootView, id);
      if (ptvBanner == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      id = R.id.vp_goods;
      ViewPager2 vpGoods = ViewBindings.findChildViewById(rootView, id);
      if (vpGoods == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout.
      return new FragmentMallBinding((ConstraintLayout) rootView, ivOfflineStore, ivShopCar,
          ptvBanner, tabLayout, tvSearch, tvTitle, vpBanner, vpGoods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
