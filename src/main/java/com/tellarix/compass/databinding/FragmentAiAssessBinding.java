/*
 * Wraps the fragment_ai_assess layout in typed fields for thirteen child views under a FrameLayout
 * root. inflate turns the layout resource into a view tree and delegates to bind. bind looks up
 * each id in turn and either returns a fully filled instance or throws on the first id it cannot
 * find. The fields are fixed once built, and the binding only references the views without owning
 * or releasing them, so a holder that outlives the views keeps them reachable.
 */
package com.tellarix.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellarix.compass.R;

public final class FragmentAiAssessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView etFw;

  /**
   * Declared as EditText, unlike etFw and etYear, which are TextView; an EditText at et_fw or
   * et_year still binds because EditText extends TextView, but a plain TextView at et_remark does
   * not.
   */
  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView etYear;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout llAssessing;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final ScrollView scrollable;

  @NonNull
  public final TextView tvAssess;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvWoman;

  @NonNull
  public final TextView tvWz;

  @NonNull
  public final TextView tvYears;

  /**
   * Receives views that bind has already checked for null; it copies references only and does no
   * lookup of its own.
   */
  private FragmentAiAssessBinding(@NonNull FrameLayout rootView, @NonNull TextView etFw,
      @NonNull EditText etRemark, @NonNull TextView etYear, @NonNull ImageView image,
      @NonNull LinearLayout llAssessing, @NonNull RecyclerView rvImage,
      @NonNull ScrollView scrollable, @NonNull TextView tvAssess, @NonNull TextView tvCount,
      @NonNull TextView tvMan, @NonNull TextView tvWoman, @NonNull TextView tvWz,
      @NonNull TextView tvYears) {
    this.rootView = rootView;
    this.etFw = etFw;
    this.etRemark = etRemark;
    this.etYear = etYear;
    this.image = image;
    this.llAssessing = llAssessing;
    this.rvImage = rvImage;
    this.scrollable = scrollable;
    this.tvAssess = tvAssess;
    this.tvCount = tvCount;
    this.tvMan = tvMan;
    this.tvWoman = tvWoman;
    this.tvWz = tvWz;
    this.tvYears = tvYears;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiAssessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiAssessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become params of the parent's type,
    // yet attachToRoot stays false and addView below does the attach; attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ai_assess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiAssessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are checked in alphabetical order of their names, and a null from any lookup means
    // nothing under rootView carries that id.
    missingId: {
      id = R.id.et_fw;
      TextView etFw = ViewBindings.findChildViewById(rootView, id);
      if (etFw == null) {
        break missingId;
      }

      id = R.id.et_remark;
      // The generic lookup casts to the local's type, so a view with id et_remark that is not an
      // EditText throws ClassCastException here instead of returning null.
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.et_year;
      TextView etYear = ViewBindings.findChildViewById(rootView, id);
      if (etYear == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_assessing;
      LinearLayout llAssessing = ViewBindings.findChildViewById(rootView, id);
      if (llAssessing == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.scrollable;
      ScrollView scrollable = ViewBindings.findChildViewById(rootView, id);
      if (scrollable == null) {
        break missingId;
      }

      id = R.id.tv_assess;
      TextView tvAssess = ViewBindings.findChildViewById(rootView, id);
      if (tvAssess == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_man;
      TextView tvMan = ViewBindings.findChildViewById(rootView, id);
      if (tvMan == null) {
        break missingId;
      }

      id = R.id.tv_woman;
      TextView tvWoman = ViewBindings.findChildViewById(rootView, id);
      if (tvWoman == null) {
        break missingId;
      }

      id = R.id.tv_wz;
      TextView tvWz = ViewBindings.findChildViewById(rootView, id);
      if (tvWz == null) {
        break missingId;
      }

      id = R.id.tv_years;
      TextView tvYears = ViewBindings.findChildViewById(rootView, id);
      if (tvYears == null) {
        break missingId;
      }

      // This line is reached only after all thirteen lookups succeed; the root cast throws
      // ClassCastException when the tree's root is not a FrameLayout.
      return new FragmentAiAssessBinding((FrameLayout) rootView, etFw, etRemark, etYear, image,
          llAssessing, rvImage, scrollable, tvAssess, tvCount, tvMan, tvWoman, tvWz, tvYears);
    }
    // The name has the form package:type/entry, for example "com.tellarix.compass:id/tv_years"
    // when only tv_years is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
