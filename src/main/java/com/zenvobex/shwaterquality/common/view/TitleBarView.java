/*
 * Title bar that inflates view_titlebar into itself and forwards clicks on the left image, the
 * right image and the middle layout to three optional listeners. Child views are looked up in
 * onFinishInflate, which runs when this bar is itself inflated from a layout; the visibility,
 * image and text setters dereference those fields, so they need it to have run first. A listener
 * can be set through its setter or the public field; while it is null the matching click does
 * nothing.
 */
package com.zenvobex.shwaterquality.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;

public class TitleBarView extends RelativeLayout {
	private View mGradientView;
	private ImageView title_return;
	private TextView title_text;
	private ImageView title_map;

	public TitleBarView(Context context) {
		// Both shorter constructors chain to the three-argument one, so init runs whichever way
		// the bar is created.
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	private void init(){
		// Passing this as the root attaches the layout's views as children of the bar.
		inflate(getContext(), R.layout.view_titlebar,this);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The casts require these ids in the inflated hierarchy to have the matching widget types.
		mGradientView = findViewById(R.id.view_gradient_titlebar);
		title_return = (ImageView) findViewById(R.id.title_return);
		title_text = (TextView) findViewById(R.id.title_text);
		title_map = (ImageView) findViewById(R.id.title_map);
		LinearLayout middleLayout=(LinearLayout)findViewById(R.id.title_ll);

		title_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftlistener !=null) {
					leftlistener.leftClick();
				}
			}
		});

		title_map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightlistener!=null) {
					rightlistener.rightClick();
				}
			}
		});
		middleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (middlelistener!=null) {
					middlelistener.middleCilck();

				}
			}
		});
	}
	public void hideGradientView(){
		mGradientView.setVisibility(GONE);
	}
	public void showGradientView(){
		mGradientView.setVisibility(VISIBLE);
	}
	/**
	 * Inverted flag: true hides the left button with GONE, false shows it.
	 */
	public void setLeftInVisible(boolean visible){
		if (visible) {
			title_return.setVisibility(View.GONE);
		}else {
			title_return.setVisibility(View.VISIBLE);

		}
	}
	/**
	 * Same inverted flag for the right button: true hides it, false shows it.
	 */
	public void setRightInVisible(boolean visible){
		if (visible) {
			title_map.setVisibility(View.GONE);
		}else {
			title_map.setVisibility(View.VISIBLE);

		}
	}
	public void setLeftImageResource(int resource){
		title_return.setImageResource(resource);
	}
	public void setMidderText(String text){
		title_text.setText(text);
	}
	public void setRightImageResource(int resource){
		// Setting an image also forces the right button visible, overriding an earlier
		// setRightInVisible(true).
		title_map.setVisibility(View.VISIBLE);
		title_map.setImageResource(resource);
	}

	/**
	 * Public listeners, read on each click, so replacing one takes effect on the next tap.
	 */
	public TitleBarleftClickListener leftlistener;
	public TitleBarmiddleCilckListener middlelistener;
	public TitleBarRightCilckListener rightlistener;
	public interface TitleBarleftClickListener {
		void leftClick();
	}
	public interface TitleBarmiddleCilckListener {
		void middleCilck();
	}
	public interface TitleBarRightCilckListener {
		void rightClick();
	}

	public void setOnTitleBarLeftClickListener(TitleBarleftClickListener listener) {
		this.leftlistener = listener;
	}
	public void setOnTitleBarMiddleClickListener(TitleBarmiddleCilckListener listener) {
		this.middlelistener = listener;
	}
	public void setOnTitleBarRightClickListener(TitleBarRightCilckListener listener) {
		this.rightlistener = listener;
	}
}
