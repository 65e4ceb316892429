/*
 * Each instance owns one AnimatorSet. start has the subclass fill that set for the chosen type and
 * then runs it. The duration is 700 ms unless setDuration is called before start.
 */
package com.telderix.bolt.widget.dialog.effects;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseEffects {
    private static final int DURATION = 700;
    protected long mDuration = (long) DURATION;
    private AnimatorSet mAnimatorSet = new AnimatorSet();

    public BaseEffects() {
    }

    public void start(View view, Effectstype type) {
        this.setupAnimation(view, type);
        this.mAnimatorSet.start();
    }

    public AnimatorSet getAnimatorSet() {
        return this.mAnimatorSet;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    protected abstract void setupAnimation(View view, Effectstype type);
}
