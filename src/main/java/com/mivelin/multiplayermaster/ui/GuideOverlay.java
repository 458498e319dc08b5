/*
 * Draws a full-screen guide over an activity by adding an inflated layout directly to the window's
 * decor view. show appends three pieces to the join layout in order: a colored spacer, a tappable
 * area with a hint icon, and a tall colored block with an image. It then hides the create layout.
 * The tap area's listener removes guideView again, so show should run once per overlay; a second
 * call would replace that reference while the first view stays attached.
 */
package com.mivelin.multiplayermaster.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;

public class GuideOverlay {

    private Activity activity;
    /**
     * The decor view is cast to FrameLayout, and the cast throws ClassCastException if the
     * window's decor view is not one.
     */
    FrameLayout decorView;
    View guideView;

    public GuideOverlay(Activity activity) {
        attach(activity);
    }

    private GuideOverlay attach(Activity activity) {
        this.activity = activity;
        decorView = (FrameLayout) this.activity.getWindow().getDecorView();
        return this;
    }

    public GuideOverlay show(int index, int choiceIndex, ChoiceDialog.ChoiceListener listener) {
        // The layout is inflated with a null parent, so its root loses the layout params from XML
        // and addView gives it default ones.
        guideView = LayoutInflater.from(activity).inflate(R.layout.main_create_guide, null);
        LinearLayout join = (LinearLayout) guideView.findViewById(R.id.guide_join_layout);
        // Each helper appends one child, so this call order sets the order of the pieces inside
        // join.
        addSpacer(join, index, choiceIndex);
        addClickArea(join, listener);
        addGuideImage(join);
        ((RelativeLayout)guideView.findViewById(R.id.create_layout)).setVisibility(View.GONE);
        join.setVisibility(View.VISIBLE);
        decorView.addView(guideView);
        return this;
    }

    public void addGuideImage(LinearLayout join) {
        // The height is a fixed 1800 pixels, not converted from dp, so its physical size varies
        // with screen density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1800);
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.mm_guide_bg));
        ImageView image = new ImageView(activity);
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        imageParam.topMargin = UiUtils.dpToPx(activity, 10);
        image.setImageResource(R.drawable.pic01);
        layout.addView(image, imageParam);
        join.addView(layout, params);
    }

    public void addSpacer(LinearLayout join, int index, int choiceIndex) {
        // The spacer's height is choiceIndex taken as raw pixels; for example, 300 gives a 300 px
        // band above the tap area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, choiceIndex);
        View space = new View(activity);
        space.setBackgroundColor(activity.getResources().getColor(R.color.mm_guide_bg));
        join.addView(space, params);
    }

    public void addClickArea(LinearLayout join, ChoiceDialog.ChoiceListener listener) {
        // The height is 96 dp, converted to pixels, so the tap area has the same physical height
        // on every density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(activity, 96));
        RelativeLayout clickArea = new RelativeLayout(activity);
        // The transparent background lets the screen below show through while the area still
        // receives clicks.
        clickArea.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        ImageView clickIcon = new ImageView(activity);
        clickIcon.setImageResource(R.drawable.guide_click_img);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // A 56 dp right margin moves the hint icon in from the right edge; it is also aligned to
        // the bottom of the tap area.
        iconParams.rightMargin = UiUtils.dpToPx(activity, 56);
        clickArea.addView(clickIcon, iconParams);
        // The listener receives this overlay so it can remove guideView from decorView on click.
        clickArea.setOnClickListener(GuideClickListener.create(this, listener));
        join.addView(clickArea, params);
    }
}
