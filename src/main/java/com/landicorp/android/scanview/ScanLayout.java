package com.landicorp.android.scanview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The scan screen's root: the camera preview with the app's own views over it.
 */
public class ScanLayout extends FrameLayout {

	private static ArrayList<View> mViewList = null;

	/**
	 * Keeps the app's views for the next scan screen; null shows none.
	 */
	public static void setViewList(ArrayList<View> viewList) {
		mViewList = viewList;
	}

	public ScanLayout(Context context, View preview) {
		super(context);
		addView(preview);
		if (mViewList != null) {
			for (View view : mViewList) {
				// a view that an earlier scan screen showed leaves it first
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				addView(view);
			}
		}
	}
}
