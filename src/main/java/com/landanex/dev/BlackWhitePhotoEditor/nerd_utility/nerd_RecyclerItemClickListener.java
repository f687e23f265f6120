/*
 * Feeds each touch that lands on a RecyclerView row to a GestureDetector. A completed tap is
 * reported in onInterceptTouchEvent, and a long press is reported from the detector's onLongPress
 * callback. Positions come from getChildAdapterPosition and can be RecyclerView.NO_POSITION (-1)
 * while a row is being removed or laid out.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's rows into item clicks with the row's position.
 */
public class nerd_RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    public nerd_RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        // The detector only sees events that onInterceptTouchEvent passes on.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on the up event of
                // a tap. That is the only signal used to report a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up at the point where the press timed out.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The checks run in order, so touches in gaps between rows, or with no listener, never
        // reach the detector.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            // Intercepting hands the rest of the touch to this listener's onTouchEvent, which
            // ignores it, so the row's own views do not get the end of this tap.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
