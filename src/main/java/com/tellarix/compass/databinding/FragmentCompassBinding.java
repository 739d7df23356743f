/*
 * Maps the fragment_compass layout onto typed fields: two ImageViews, two LinearLayouts and ten
 * TextViews under a ConstraintLayout root. inflate builds the tree and passes its root to bind.
 * bind looks up every id in a fixed order and either returns a complete instance or throws for the
 * first missing id. The nine hint fields are separate members rather than an array, so code that
 * treats them as a set has to list each one.
 */
package com.tellarix.compass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellarix.compass.R;

public final class FragmentCompassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCompass;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final LinearLayout llAssess;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvAssess;

  /**
   * tvHint1 through tvHint9 are bound one by one; adding a tenth needs a field, a constructor
   * parameter and a lookup in bind, all kept in the same order.
   */
  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvHint3;

  @NonNull
  public final TextView tvHint4;

  @NonNull
  public final TextView tvHint5;

  @NonNull
  public final TextView tvHint6;

  @NonNull
  public final TextView tvHint7;

  @NonNull
  public final TextView tvHint8;

  @NonNull
  public final TextView tvHint9;

  /**
   * Parameter order must match the call at the end of bind, which passes the views by position;
   * many parameters share the TextView type, so a swap would still compile and bind the wrong
   * view.
   */
  private FragmentCompassBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCompass,
      @NonNull ImageView ivCross, @NonNull LinearLayout llAssess, @NonNull LinearLayout llTitle,
      @NonNull TextView tvAssess, @NonNull TextView tvHint1, @NonNull TextView tvHint2,
      @NonNull TextView tvHint3, @NonNull TextView tvHint4, @NonNull TextView tvHint5,
      @NonNull TextView tvHint6, @NonNull TextView tvHint7, @NonNull TextView tvHint8,
      @NonNull TextView tvHint9) {
    this.rootView = rootView;
    this.ivCompass = ivCompass;
    this.ivCross = ivCross;
    this.llAssess = llAssess;
    this.llTitle = llTitle;
    this.tvAssess = tvAssess;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvHint3 = tvHint3;
    this.tvHint4 = tvHint4;
    this.tvHint5 = tvHint5;
    this.tvHint6 = tvHint6;
    this.tvHint7 = tvHint7;
    this.tvHint8 = tvHint8;
    this.tvHint9 = tvHint9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached and without layout
    // params taken from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so inflate returns the layout's own root
    // rather than the parent, and the cast in bind relies on that.
    View root = inflater.inflate(R.layout.fragment_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order is alphabetical by id name, with tv_hint1 before tv_hint2 and so on; if tv_hint3
    // and tv_hint7 are both absent, the message names tv_hint3.
    missingId: {
      id = R.id.iv_compass;
      // Only views below rootView are searched; a view with this id elsewhere in the window is not
      // found.
      ImageView ivCompass = ViewBindings.findChildViewById(rootView, id);
      if (ivCompass == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.ll_assess;
      LinearLayout llAssess = ViewBindings.findChildViewById(rootView, id);
      if (llAssess == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_assess;
      TextView tvAssess = ViewBindings.findChildViewById(rootView, id);
      if (tvAssess == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_hint3;
      TextView tvHint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint3 == null) {
        break missingId;
      }

      id = R.id.tv_hint4;
      TextView tvHint4 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint4 == null) {
        break missingId;
      }

      id = R.id.tv_hint5;
      TextView tvHint5 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint5 == null) {
        break missingId;
      }

      id = R.id.tv_hint6;
      TextView tvHint6 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint6 == null) {
        break missingId;
      }

      id = R.id.tv_hint7;
      TextView tvHint7 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint7 == null) {
        break missingId;
      }

      id = R.id.tv_hint8;
      TextView tvHint8 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint8 == null) {
        break missingId;
      }

      id = R.id.tv_hint9;
      TextView tvHint9 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint9 == null) {
        break missingId;
      }

      // This line is reached only after all fourteen lookups succeed; the cast requires the tree's
      // root to be a ConstraintLayout.
      return new FragmentCompassBinding((ConstraintLayout) rootView, ivCompass, ivCross, llAssess,
          llTitle, tvAssess, tvHint1, tvHint2, tvHint3, tvHint4, tvHint5, tvHint6, tvHint7, tvHint8,
          tvHint9);
    }
    // Yields a name such as "com.tellarix.compass:id/tv_hint9" when the hints before it were all
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
