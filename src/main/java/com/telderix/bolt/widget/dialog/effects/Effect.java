/*
 * Fills the inherited AnimatorSet with property animations that bring a view into its resting
 * state for the given Effectstype, and plays them together. Every effect ends with no translation,
 * zero rotation, unit scale and full alpha. Where a fade runs alongside motion, the fade lasts
 * three halves of the base duration, so it finishes after the movement.
 */
package com.telderix.bolt.widget.dialog.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class Effect extends BaseEffects {
    public Effect() {
    }

    @Override
    protected void setupAnimation(View view, Effectstype type) {
        // Each of the 14 constants has a case. A null type throws NullPointerException at the
        // switch.
        switch (type) {
            case Fadein:
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration)});
                break;
            case Slideleft:
                // Integer arithmetic: at the default 700 ms the fade lasts 1050 ms; at 701 ms it
                // lasts 1051 ms, because 1051.5 is truncated. A negative start value brings the
                // view in from the left.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{-300.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration * 3L / 2L)});
                break;
            case Slidetop:
                // A negative translationY start value brings the view down from above.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{-300.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration * 3L / 2L)});
                break;
            case SlideBottom:
                // A positive translationY start value brings the view up from below.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{300.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration * 3L / 2L)});
                break;
            case Slideright:
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{300.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration * 3L / 2L)});
                break;
            case Fall:
                // The view starts at double size and shrinks through 1.5 to its normal size while
                // fading in.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", new float[]{2.0F, 1.5F, 1.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "scaleY", new float[]{2.0F, 1.5F, 1.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration * 3L / 2L)});
                break;
            case Newspager:
                // Spins through three full turns down to 0 degrees while growing from a tenth of
                // its size.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "rotation", new float[]{1080.0F, 720.0F, 360.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration * 3L / 2L), ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.1F, 0.5F, 1.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.1F, 0.5F, 1.0F}).setDuration(this.mDuration)});
                break;
            case Fliph:
                // Turns the view from edge-on about its vertical axis to flat.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "rotationY", new float[]{-90.0F, 0.0F}).setDuration(this.mDuration)});
                break;
            case Flipv:
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "rotationX", new float[]{-90.0F, 0.0F}).setDuration(this.mDuration)});
                break;
            case RotateBottom:
                // This is the default effect used by BaseDialog. It tips the view from 90 degrees
                // about the X axis while raising it 300 pixels.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "rotationX", new float[]{90.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "translationY", new float[]{300.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration * 3L / 2L)});
                break;
            case RotateLeft:
                // Swings the view about its Y axis while it slides in 300 pixels from the left.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "rotationY", new float[]{90.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "translationX", new float[]{-300.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration * 3L / 2L)});
                break;
            case Slit:
                // rotationY stays near 88 degrees for the early keyframes, so the view remains
                // almost edge-on while scaling up from zero, and then turns flat.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "rotationY", new float[]{90.0F, 88.0F, 88.0F, 45.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 0.4F, 0.8F, 1.0F}).setDuration(this.mDuration * 3L / 2L), ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0F, 0.5F, 0.9F, 0.9F, 1.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0F, 0.5F, 0.9F, 0.9F, 1.0F}).setDuration(this.mDuration)});
                break;
            case Shake:
                // With no fractions given, ObjectAnimator spaces these 14 values evenly: 13
                // segments, each about 54 ms at 700 ms. The view alternates around ±25 pixels and
                // ends at 0.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, 0.1F, -25.0F, 0.26F, 25.0F, 0.42F, -25.0F, 0.58F, 25.0F, 0.74F, -25.0F, 0.9F, 1.0F, 0.0F}).setDuration(this.mDuration)});
                break;
            case Sidefill:
                // Combines Fall's shrink with a 25-degree tilt and an 80-pixel offset from the
                // right, all settling together.
                this.getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", new float[]{2.0F, 1.5F, 1.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "scaleY", new float[]{2.0F, 1.5F, 1.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "rotation", new float[]{25.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "translationX", new float[]{80.0F, 0.0F}).setDuration(this.mDuration), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration * 3L / 2L)});
        }

    }
}
