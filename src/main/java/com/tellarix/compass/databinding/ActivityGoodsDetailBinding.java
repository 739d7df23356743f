/*
 * Wraps the inflated activity_goods_detail layout, whose root is a ConstraintLayout, and exposes
 * its 24 required child views as typed final fields. The inflate overloads create the view tree
 * and pass the root to bind. bind resolves every child id in a fixed order and throws naming the
 * first one it cannot find. On success it hands all of them to the private constructor, so an
 * instance never has an unset field. getRoot returns the root bind received.
 */
package com.tellarix.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tellarix.compass.R;
import com.tellarix.compass.widgets.PagerTagView;

public final class ActivityGoodsDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llMoreComment;

  /**
   * The field's type comes from the app's widgets package; bind requires the view under
   * R.id.ptv_recommend to be assignable to it.
   */
  @NonNull
  public final PagerTagView ptvRecommend;

  @NonNull
  public final RecyclerView rvStore;

  @NonNull
  public final TextView tvAddCar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBannerSize;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvCarNum;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpBanner;

  @NonNull
  public final ViewPager2 vpRecommend;

  @NonNull
  public final WebView wvContent;

  /**
   * Private, so instances come only from bind; the constructor stores each view as passed and does
   * no checking of its own.
   */
  private ActivityGoodsDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llMoreComment,
      @NonNull PagerTagView ptvRecommend, @NonNull RecyclerView rvStore,
      @NonNull TextView tvAddCar, @NonNull TextView tvAddress, @NonNull TextView tvBannerSize,
      @NonNull TextView tvBuy, @NonNull TextView tvCar, @NonNull TextView tvCarNum,
      @NonNull TextView tvCollect, @NonNull TextView tvCommentCount, @NonNull TextView tvCount,
      @NonNull TextView tvMoney, @NonNull TextView tvService, @NonNull TextView tvShare,
      @NonNull TextView tvSize, @NonNull TextView tvTitle, @NonNull ViewPager2 vpBanner,
      @NonNull ViewPager2 vpRecommend, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.llComment = llComment;
    this.llContent = llContent;
    this.llMoreComment = llMoreComment;
    this.ptvRecommend = ptvRecommend;
    this.rvStore = rvStore;
    this.tvAddCar = tvAddCar;
    this.tvAddress = tvAddress;
    this.tvBannerSize = tvBannerSize;
    this.tvBuy = tvBuy;
    this.tvCar = tvCar;
    this.tvCarNum = tvCarNum;
    this.tvCollect = tvCollect;
    this.tvCommentCount = tvCommentCount;
    this.tvCount = tvCount;
    this.tvMoney = tvMoney;
    this.tvService = tvService;
    this.tvShare = tvShare;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
    this.vpBanner = vpBanner;
    this.vpRecommend = vpRecommend;
    this.wvContent = wvContent;
  }

  /**
   * Returns the root this binding was created from; every call gives the same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container layout parameters and is not attached;
    // whoever calls this must place getRoot() into the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to LayoutInflater, so a given parent only shapes the root's layout
    // parameters, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.activity_goods_detail, parent, false);
    // With attachToParent true the parent must not be null, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind comes after addView, a missing view makes this throw while the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Succeeds only when rootView is this layout's ConstraintLayout; any other root type fails at
   * the cast before the constructor call.
   */
  @NonNull
  public static ActivityGoodsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it identifies the view that was not found.
      id = R.id.iv_back;
      // findChildViewById looks among the descendants of rootView and returns null when no child
      // has the id; a view with that id but an incompatible type fails on assignment with
      // ClassCastException.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_more_comment;
      LinearLayout llMoreComment = ViewBindings.findChildViewById(rootView, id);
      if (llMoreComment == null) {
        break missingId;
      }

      id = R.id.ptv_recommend;
      PagerTagView ptvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ptvRecommend == null) {
        break missingId;
      }

      id = R.id.rv_store;
      RecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
      if (rvStore == null) {
        break missingId;
      }

      id = R.id.tv_add_car;
      TextView tvAddCar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Order matters when several views are absent: if tv_banner_size and tv_buy are both
      // missing, the break here leaves id as R.id.tv_banner_size, and tv_buy is never looked up.
      id = R.id.tv_banner_size;
      TextView tvBannerSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerSize == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_car;
      TextView tvCar = ViewBindings.findChildViewById(rootView, id);
      if (tvCar == null) {
        break missingId;
      }

      id = R.id.tv_car_num;
      TextView tvCarNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNum == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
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

      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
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

      id = R.id.vp_recommend;
      ViewPager2 vpRecommend = ViewBindings.findChildViewById(rootView, id);
      if (vpRecommend == null) {
        break missingId;
      }

      id = R.id.wv_content;
      // The last of the 24 checks; on this layout a WebView is expected under R.id.wv_content.
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so all arguments are non-null.
      return new ActivityGoodsDetailBinding((ConstraintLayout) rootView, ivBack, llBottom, llComment,
          llContent, llMoreComment, ptvRecommend, rvStore, tvAddCar, tvAddress, tvBannerSize,
          tvBuy, tvCar, tvCarNum, tvCollect, tvCommentCount, tvCount, tvMoney, tvService, tvShare,
          tvSize, tvTitle, vpBanner, vpRecommend, wvContent);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception text
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never hold a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
