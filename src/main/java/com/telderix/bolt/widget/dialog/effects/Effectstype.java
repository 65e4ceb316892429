/*
 * Lists the entrance effects that Effect implements. getAnimator returns a new Effect for every
 * constant, so the constant only matters when it is passed to start.
 */
package com.telderix.bolt.widget.dialog.effects;

public enum Effectstype {
    Fadein,
    Slideleft,
    Slidetop,
    SlideBottom,
    Slideright,
    Fall,
    Newspager,
    Fliph,
    Flipv,
    RotateBottom,
    RotateLeft,
    Slit,
    Shake,
    Sidefill;

    Effectstype() {
    }

    public BaseEffects getAnimator() {
        try {
            return new Effect();
        } catch (ClassCastException e) {
            throw new Error("Can not reset animatorClazz instance");
        }
    }
}
