// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry here serves: shows guide pages one
// after another over the anchor (the activity's window by default), dimming all but the highlighted areas; a tap moves
// on. Each label is shown at most setShowCounts times, counted in shared preferences.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    private static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label = "";
        private int showCounts = 1;
        private View anchor;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public void show() {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int shown = prefs.getInt(label, 0);
            if (shown >= showCounts || pages.isEmpty()) {
                return;
            }
            // A non-FrameLayout anchor is dropped here and the guide covers the whole window; the
            // library instead wraps such an anchor in a FrameLayout and covers only that area.
            ViewGroup parent = anchor instanceof FrameLayout ? (ViewGroup) anchor
                    : (ViewGroup) activity.getWindow().getDecorView();
            prefs.edit().putInt(label, shown + 1).apply();
            showPage(parent, 0);
        }

        private void showPage(final ViewGroup parent, final int index) {
            final GuidePage page = pages.get(index);
            final FrameLayout overlay = new FrameLayout(activity) {
                private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                @Override
                protected void dispatchDraw(Canvas canvas) {
                    Path path = new Path();
                    path.setFillType(Path.FillType.EVEN_ODD);
                    path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                    for (HighLight highLight : page.getHighLights()) {
                        RectF r = highLight.getRectF(this);
                        path.addRoundRect(r, highLight.getRound(), highLight.getRound(), Path.Direction.CW);
                    }
                    paint.setColor(0xB3000000);
                    canvas.drawPath(path, paint);
                    super.dispatchDraw(canvas);
                }
            };
            overlay.setWillNotDraw(false);
            if (page.getLayoutRes() != 0) {
                LayoutInflater.from(activity).inflate(page.getLayoutRes(), overlay, true);
            }
            overlay.setClickable(true);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.removeView(overlay);
                    if (index + 1 < pages.size()) {
                        showPage(parent, index + 1);
                    }
                }
            });
            parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
