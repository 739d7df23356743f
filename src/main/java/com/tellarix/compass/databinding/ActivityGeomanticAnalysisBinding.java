/*
 * Wraps the inflated activity_geomantic_analysis layout so callers reach its 29 child views
 * through typed fields instead of repeated id lookups. Both inflate overloads build the view tree
 * and hand its root to bind. bind looks up each required child in a fixed order and throws as soon
 * as one is absent. Otherwise it passes all of them to the private constructor, so a binding only
 * exists with every field set, and no field changes afterwards. getRoot hands back the same
 * top-level LinearLayout that bind received.
 */
package com.tellarix.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellarix.compass.R;

public final class ActivityGeomanticAnalysisBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child bind found under the matching id, for example btnLove from
   * R.id.btn_love; all are final and assigned once in the constructor.
   */
  @NonNull
  public final TextView btnLove;

  @NonNull
  public final TextView btnLuck;

  @NonNull
  public final TextView btnWealth;

  @NonNull
  public final ConstraintLayout contactLayout;

  @NonNull
  public final FrameLayout flService;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final LinearLayout lin2;

  @NonNull
  public final LinearLayout lin3;

  @NonNull
  public final LinearLayout lin4;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final RecyclerView rvStore;

  @NonNull
  public final RecyclerView rvSudoku;

  @NonNull
  public final TextView tvDestiny;

  @NonNull
  public final TextView tvFangwei2;

  @NonNull
  public final TextView tvFangwei4;

  @NonNull
  public final TextView tvFangwei6;

  @NonNull
  public final TextView tvFangwei8;

  @NonNull
  public final TextView tvFw;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvLuck;

  @NonNull
  public final TextView tvMatch;

  @NonNull
  public final TextView tvMoreGoods;

  @NonNull
  public final TextView tvMoreStore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnscramble;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYears;

  /**
   * Private, so bind is the only way to obtain an instance; it stores each argument as given and
   * checks nothing, relying on bind having already rejected any null view.
   */
  private ActivityGeomanticAnalysisBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLove,
      @NonNull TextView btnLuck, @NonNull TextView btnWealth,
      @NonNull ConstraintLayout contactLayout, @NonNull FrameLayout flService,
      @NonNull ImageView ivBack, @NonNull LinearLayout lin1, @NonNull LinearLayout lin2,
      @NonNull LinearLayout lin3, @NonNull LinearLayout lin4, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvGoods, @NonNull RecyclerView rvStore, @NonNull RecyclerView rvSudoku,
      @NonNull TextView tvDestiny, @NonNull TextView tvFangwei2, @NonNull TextView tvFangwei4,
      @NonNull TextView tvFangwei6, @NonNull TextView tvFangwei8, @NonNull TextView tvFw,
      @NonNull TextView tvGender, @NonNull TextView tvLuck, @NonNull TextView tvMatch,
      @NonNull TextView tvMoreGoods, @NonNull TextView tvMoreStore, @NonNull TextView tvTitle,
      @NonNull TextView tvUnscramble, @NonNull TextView tvYear, @NonNull TextView tvYears) {
    this.rootView = rootView;
    this.btnLove = btnLove;
    this.btnLuck = btnLuck;
    this.btnWealth = btnWealth;
    this.contactLayout = contactLayout;
    this.flService = flService;
    this.ivBack = ivBack;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.lin3 = lin3;
    this.lin4 = lin4;
    this.rlTitle = rlTitle;
    this.rvGoods = rvGoods;
    this.rvStore = rvStore;
    this.rvSudoku = rvSudoku;
    this.tvDestiny = tvDestiny;
    this.tvFangwei2 = tvFangwei2;
    this.tvFangwei4 = tvFangwei4;
    this.tvFangwei6 = tvFangwei6;
    this.tvFangwei8 = tvFangwei8;
    this.tvFw = tvFw;
    this.tvGender = tvGender;
    this.tvLuck = tvLuck;
    this.tvMatch = tvMatch;
    this.tvMoreGoods = tvMoreGoods;
    this.tvMoreStore = tvMoreStore;
    this.tvTitle = tvTitle;
    this.tvUnscramble = tvUnscramble;
    this.tvYear = tvYear;
    this.tvYears = tvYears;
  }

  /**
   * Returns the root that bind was called with; repeated calls give the same object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeomanticAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is attached
    // nowhere, so the caller has to place it, for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeomanticAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater always receives false here, so a non-null parent only supplies layout
    // parameters for the root; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_geomantic_analysis, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Any view is accepted, but on the success path the root is cast to LinearLayout, so a root of
   * another type ends in ClassCastException once all ids have been found.
   */
  @NonNull
  public static ActivityGeomanticAnalysisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step assigns id before the lookup, so a break leaves id naming exactly the lookup
      // that failed.
      id = R.id.btn_love;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when no descendant carries the id.
      TextView btnLove = ViewBindings.findChildViewById(rootView, id);
      if (btnLove == null) {
        break missingId;
      }

      id = R.id.btn_luck;
      TextView btnLuck = ViewBindings.findChildViewById(rootView, id);
      if (btnLuck == null) {
        break missingId;
      }

      id = R.id.btn_wealth;
      TextView btnWealth = ViewBindings.findChildViewById(rootView, id);
      if (btnWealth == null) {
        break missingId;
      }

      id = R.id.contact_layout;
      ConstraintLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.fl_service;
      FrameLayout flService = ViewBindings.findChildViewById(rootView, id);
      if (flService == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lin2;
      LinearLayout lin2 = ViewBindings.findChildViewById(rootView, id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.lin3;
      LinearLayout lin3 = ViewBindings.findChildViewById(rootView, id);
      if (lin3 == null) {
        break missingId;
      }

      id = R.id.lin4;
      LinearLayout lin4 = ViewBindings.findChildViewById(rootView, id);
      if (lin4 == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_goods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.rv_store;
      RecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
      if (rvStore == null) {
        break missingId;
      }

      id = R.id.rv_sudoku;
      RecyclerView rvSudoku = ViewBindings.findChildViewById(rootView, id);
      if (rvSudoku == null) {
        break missingId;
      }

      id = R.id.tv_destiny;
      TextView tvDestiny = ViewBindings.findChildViewById(rootView, id);
      if (tvDestiny == null) {
        break missingId;
      }

      id = R.id.tv_fangwei2;
      TextView tvFangwei2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFangwei2 == null) {
        break missingId;
      }

      id = R.id.tv_fangwei4;
      TextView tvFangwei4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFangwei4 == null) {
        break missingId;
      }

      id = R.id.tv_fangwei6;
      TextView tvFangwei6 = ViewBindings.findChildViewById(rootView, id);
      if (tvFangwei6 == null) {
        break missingId;
      }

      id = R.id.tv_fangwei8;
      TextView tvFangwei8 = ViewBindings.findChildViewById(rootView, id);
      if (tvFangwei8 == null) {
        break missingId;
      }

      // The fixed order decides the message when several views are absent: if tv_fw and tv_gender
      // are both missing, the break here leaves id as R.id.tv_fw, and tv_gender is never checked.
      id = R.id.tv_fw;
      TextView tvFw = ViewBindings.findChildViewById(rootView, id);
      if (tvFw == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_luck;
      TextView tvLuck = ViewBindings.findChildViewById(rootView, id);
      if (tvLuck == null) {
        break missingId;
      }

      id = R.id.tv_match;
      TextView tvMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.tv_more_goods;
      TextView tvMoreGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreGoods == null) {
        break missingId;
      }

      id = R.id.tv_more_store;
      TextView tvMoreStore = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreStore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unscramble;
      TextView tvUnscramble = ViewBindings.findChildViewById(rootView, id);
      if (tvUnscramble == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_years;
      TextView tvYears = ViewBindings.findChildViewById(rootView, id);
      if (tvYears == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned a view, so every constructor argument is
      // non-null.
      return new ActivityGeomanticAnalysisBinding((LinearLayout) rootView, btnLove, btnLuck,
          btnWealth, contactLayout, flService, ivBack, lin1, lin2, lin3, lin4, rlTitle, rvGoods,
          rvStore, rvSudoku, tvDestiny, tvFangwei2, tvFangwei4, tvFangwei6, tvFangwei8, tvFw,
          tvGender, tvLuck, tvMatch, tvMoreGoods, tvMoreStore, tvTitle, tvUnscramble, tvYear,
          tvYears);
    }
    // getResourceName turns the integer id into its package:type/entry form, such as one ending in
    // id/tv_years, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller either gets a fully bound object or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
