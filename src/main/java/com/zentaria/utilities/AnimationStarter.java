package com.zentaria.utilities;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {
    private final AnimationDrawable drawable;

    /**
     * @param drawable
     *            a instance of {@link AnimationDrawable}
     */
    AnimationStarter(AnimationDrawable drawable) {
        this.drawable = drawable;
    }

    /**
     * start animation
     */
    @Override
    public void run() {
        this.drawable.start();
    }
}
