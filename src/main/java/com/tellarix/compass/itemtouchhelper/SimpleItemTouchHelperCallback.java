/*
 * Lets RecyclerView rows be reordered by long-press drag and swiped sideways into an opened state
 * that reveals content beside them. Drags are drawn by the base ItemTouchHelper, but swipes are
 * drawn by scrolling the row's itemView instead of translating it. onChildDraw records the scroll
 * offset when a swipe starts and again when the finger lifts, and onSwiped and clearView then pin
 * or clamp that offset between 0 and mDefaultScrollX. The gesture fields belong to the callback
 * rather than to each row, so they track one swipe at a time.
 */
package com.tellarix.compass.itemtouchhelper;

import android.graphics.Canvas;
import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter mAdapter;
    /**
     * Scroll offset in pixels at which a row counts as opened; clearView clamps to it and onSwiped
     * parks the row there.
     */
    int mDefaultScrollX = 200;
    float mDX = 0;
    /**
     * The row's scrollX, captured when a swipe frame arrives with dX of 0; -dX is added to this
     * base while the finger is down.
     */
    int mCurrentScrollX;
    /**
     * This offset and mInitXWhenInactive are saved on the first frame after release, and their
     * ratio scales the row back as dX shrinks.
     */
    int mCurrentScrollXWhenInactive;
    float mInitXWhenInactive;
    boolean mFirstInactive;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    public int getSlideLimitation(RecyclerView.ViewHolder holder) {
        return 200;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {




        // The vertical flags allow drag reordering and the horizontal flags allow swiping in
        // either direction.
        return makeMovementFlags(
                ItemTouchHelper.DOWN | ItemTouchHelper.UP,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // The adapter does the actual reordering; returning true tells ItemTouchHelper that the
        // move was accepted.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        Log.d("wyblog", "onMove: ");
        return true;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
        Log.d("wyblog", "onSwiped: " + direction);

        mAdapter.onItemDissmiss(viewHolder.getAdapterPosition());

        // Posted so that the scroll to the opened offset runs after the adapter has handled the
        // dismissal.
        viewHolder.itemView.post(new Runnable() {
            @Override
            public void run() {
                viewHolder.itemView.scrollTo(mDefaultScrollX, 0);
            }
        });

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        Log.d("wyblog", "clearView: ");

        // Keeps the final offset within 0..mDefaultScrollX, e.g. a row left at 260 snaps to 200
        // and one left at -30 snaps to 0.
        if (viewHolder.itemView.getScrollX() > mDefaultScrollX) {
            viewHolder.itemView.scrollTo(mDefaultScrollX, 0);
        } else if (viewHolder.itemView.getScrollX() < 0) {
            viewHolder.itemView.scrollTo(0, 0);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        Log.d("wyblog", "onChildDraw: " + dX + "  --  " + dY + " ----- " + isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        mDX = dX;

        if (mDX == 0) {
            mCurrentScrollX = viewHolder.itemView.getScrollX();
            mFirstInactive = true;
        }

        if (isCurrentlyActive) {
            // A left swipe gives negative dX, so with base 0 and dX -150 the row scrolls to 150
            // and its content moves left.
            viewHolder.itemView.scrollTo(mCurrentScrollX + (int) (-dX), 0);
        } else {
            // After release: either keep the item opened or let it scroll back proportionally
            if (mFirstInactive) {
                mFirstInactive = false;
                mCurrentScrollXWhenInactive = viewHolder.itemView.getScrollX();
                mInitXWhenInactive = dX;
            }
            // Once past the threshold, the row stays at least fully opened while the release
            // animation runs.
            if (viewHolder.itemView.getScrollX() >= mDefaultScrollX) {
                viewHolder.itemView.scrollTo(Math.max(mCurrentScrollX + (int) (-dX), mDefaultScrollX), 0);
            } else {
                // Below the threshold the offset shrinks in step with dX: released at 120 with dX
                // -120, a later dX of -60 scrolls to 60, reaching 0 as dX does.
                viewHolder.itemView.scrollTo((int) (mCurrentScrollXWhenInactive * dX / mInitXWhenInactive), 0);

            }
        }
    }

}
