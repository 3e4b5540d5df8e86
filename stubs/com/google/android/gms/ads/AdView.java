// Stands in for the ads SDK's banner view: a plain View a layout can hold, which never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the SDK's AdView, which is a ViewGroup, this is a plain View and cannot hold child views.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // no ad server here: the banner stays empty
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
