/*
 * Builds an error overlay whose message view comes from an inflated layout. Every constructor
 * chains to the three-argument one, so init runs for each instance and mMessageView is set before
 * setMessageText or getMessageView is called. The static create method builds the layout, sizes it
 * to match its parent and shows the message.
 */
package com.alnorio.subscribers.loadingbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnorio.subscribers.loadingbar.R;

public class SimpleErrorLayout extends RelativeLayout {
	private TextView mMessageView;

	public SimpleErrorLayout(Context context) {
		this(context, null);
	}

	public SimpleErrorLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Passing this as the root attaches the inflated children directly to this layout.
		inflate(getContext(), R.layout.loadingbar_layout_simple_error, this);

		mMessageView = findViewById(R.id.tv_error_message);
	}

	public void setMessageText(CharSequence msg) {
		// Forces the view visible so the message shows even if the layout file hides it.
		mMessageView.setVisibility(View.VISIBLE);
		mMessageView.setText(msg);
	}

	public TextView getMessageView() {
		return mMessageView;
	}

	public static SimpleErrorLayout create(Context context, CharSequence errorMessage) {
		SimpleErrorLayout errorLayout = new SimpleErrorLayout(context);
		RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		errorLayout.setLayoutParams(params);

		errorLayout.setMessageText(errorMessage);

		return errorLayout;
	}

	// Consumes all touches so the content beneath the error layout can't be used
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
