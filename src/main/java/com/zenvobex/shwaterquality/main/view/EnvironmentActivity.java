/*
 * Shows an expandable sticky-header list of environment entries under a title bar whose left
 * button closes the screen. The list hands expand and collapse of a section to
 * `AnimationExecutor`. That executor animates the target view's height over 200 ms. It keeps each
 * view's first measured height in a weak map so that every later animation of that view reuses it.
 */
package com.zenvobex.shwaterquality.main.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.common.view.stickylistheaders.EnviroBaseAdapter;
import com.zenvobex.shwaterquality.common.view.stickylistheaders.ExpandableStickyListHeadersListView;

import java.util.WeakHashMap;

public class EnvironmentActivity extends BaseActivity {
    private TitleBarView title_bv;
    /**
     * Full height per view, recorded on first animation; weak keys let views dropped by the list
     * be collected.
     */
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<>();

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_environmental);
        title_bv = (TitleBarView) findViewById(R.id.title_bv);
        initTitleBar();
        ExpandableStickyListHeadersListView expandableStickyListHeadersListView = (ExpandableStickyListHeadersListView) findViewById(R.id.expand_view_enviroment);
        expandableStickyListHeadersListView.setAnimExecutor(new AnimationExecutor());
        expandableStickyListHeadersListView.setAdapter(new EnviroBaseAdapter(EnvironmentActivity.this));


    }

    private void initTitleBar() {
        title_bv.setRightInVisible(true);
        title_bv.setMidderText(getResources().getString(R.string.environment));
        title_bv.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {

        // animType: 0 = expand, 1 = collapse
        @Override
        public void executeAnim(final View target, final int animType) {
            // Skips an expand of a view that is already visible and a collapse of one that is not
            // visible.
            if (0 == animType && target.getVisibility() == View.VISIBLE) {
                return;
            }
            if (1 == animType && target.getVisibility() != View.VISIBLE) {
                return;
            }
            Integer viewHeight = mOriginalViewHeightPool.get(target);
            // The first time a view is seen, its height at that moment becomes its full height for
            // all later animations.
            if (viewHeight == null) {
                viewHeight = target.getHeight();
                mOriginalViewHeightPool.put(target, viewHeight);
            }
            final int viewHeightFin = viewHeight;
            int totalheight = 0;
            // Expand runs 0 to full height and collapse runs full height to 0; a 300 px section
            // collapses from 300 to 0.
            final float start = animType == 0 ? 0 : viewHeight;
            final float end = animType == 0 ? viewHeight : totalheight;
            final ViewGroup.LayoutParams lp = target.getLayoutParams();

            //属性动画
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
            valueAnimator.setDuration(200);
            // Made visible before the first frame so both directions are drawn while the height
            // changes.
            target.setVisibility(View.VISIBLE);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animType == 0) {
                        target.setVisibility(View.VISIBLE);
                    } else {
                        target.setVisibility(View.GONE);
                    }
                    // Restores the full height once the animation ends, so a collapsed view is
                    // GONE yet ready to expand again to its full size.
                    target.getLayoutParams().height = viewHeightFin;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame truncates the animated float to whole pixels and re-lays out the
                    // target.
                    lp.height = ((Float) animation.getAnimatedValue()).intValue();
                    target.setLayoutParams(lp);
                    target.requestLayout();
                }
            });
            valueAnimator.start();
        }
    }
}
