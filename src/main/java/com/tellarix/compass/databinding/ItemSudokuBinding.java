/*
 * Wraps the item_sudoku layout, exposing three image views and four text views as typed fields.
 * Instances come only from inflate or bind. bind checks all seven children in a fixed order and
 * throws with the name of the first one it cannot find, so every public field is non-null once a
 * binding exists. getRoot hands back the ConstraintLayout root for adding to a list or container.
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

import com.tellarix.compass.R;

public final class ItemSudokuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExpedite;

  @NonNull
  public final ImageView ivGossip;

  @NonNull
  public final ImageView ivTower;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvIn;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind after all seven lookups have succeeded, which is what lets every
   * argument carry NonNull.
   */
  private ItemSudokuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivExpedite,
      @NonNull ImageView ivGossip, @NonNull ImageView ivTower, @NonNull TextView tvCategory,
      @NonNull TextView tvIn, @NonNull TextView tvLocation, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivExpedite = ivExpedite;
    this.ivGossip = ivGossip;
    this.ivTower = ivTower;
    this.tvCategory = tvCategory;
    this.tvIn = tvIn;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSudokuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is built detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSudokuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding the root is done separately, and a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_sudoku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSudokuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order iv_expedite, iv_gossip, iv_tower, tv_category, tv_in, tv_location,
    // tv_name. id is set before each search, so breaking out of this block leaves it on the first
    // view that was absent.
    missingId: {
      id = R.id.iv_expedite;
      ImageView ivExpedite = ViewBindings.findChildViewById(rootView, id);
      if (ivExpedite == null) {
        break missingId;
      }

      id = R.id.iv_gossip;
      ImageView ivGossip = ViewBindings.findChildViewById(rootView, id);
      if (ivGossip == null) {
        break missingId;
      }

      id = R.id.iv_tower;
      ImageView ivTower = ViewBindings.findChildViewById(rootView, id);
      if (ivTower == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_in;
      TextView tvIn = ViewBindings.findChildViewById(rootView, id);
      if (tvIn == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ItemSudokuBinding((ConstraintLayout) rootView, ivExpedite, ivGossip, ivTower,
          tvCategory, tvIn, tvLocation, tvName);
    }
    // For example, if the first six views are found but tv_name is missing, id holds R.id.tv_name,
    // and getResourceName turns it into the full resource name quoted in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
