/*
 * Stand-in for MaterialShowcaseView (the library is not served): a tip laid over the whole activity
 * (added to its decor view) that dims everything but its target, cut out as a rectangle, a circle
 * or not at all, with the content text and a dismiss button beside the target. Dismissing it (the
 * button, or a touch anywhere when dismissOnTouch) removes it and tells the listener. A showcase
 * with a singleUse id is shown until it is dismissed once; that is kept in SharedPreferences.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library, which by default waits a short delay before showing a showcase and fades it
 * in and out, this stub adds it to the decor view at once when shown and removes it at once when
 * dismissed, with no animation.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS_NAME = "material_showcaseview_used";
    private static final int SHAPE_CIRCLE = 0;
    private static final int SHAPE_RECTANGLE = 1;
    private static final int SHAPE_NONE = 2;

    private final Activity activity;
    private final LinearLayout content;
    private final TextView contentText;
    private final TextView dismissButton;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final Rect targetRect = new Rect();
    private final int padding;
    private View target;
    private int shape = SHAPE_CIRCLE;
    private boolean dismissOnTouch;
    private String singleUseId;
    private IShowcaseListener listener;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                activity.getResources().getDisplayMetrics());
        setWillNotDraw(false);
        maskPaint.setColor(0xCC000000);
        maskPath.setFillType(Path.FillType.EVEN_ODD);

        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding * 3, padding, padding * 3, padding);
        contentText = new TextView(activity);
        contentText.setTextColor(Color.WHITE);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.addView(contentText);
        dismissButton = new TextView(activity);
        dismissButton.setTextColor(0xFFFFC107);
        dismissButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissButton.setTypeface(Typeface.DEFAULT_BOLD);
        dismissButton.setGravity(Gravity.END);
        dismissButton.setPadding(padding, padding * 2, padding, padding);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(dismissButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The overlay takes every touch, so the screen beneath cannot be used while it shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouch) {
                    dismiss();
                }
            }
        });
    }

    private static SharedPreferences usedIds(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // The target's bounds in this overlay's coordinates, with some room around it.
    private void findTargetRect() {
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        int left = targetLocation[0] - ownLocation[0];
        int top = targetLocation[1] - ownLocation[1];
        targetRect.set(left - padding, top - padding, left + target.getWidth() + padding,
                top + target.getHeight() + padding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findTargetRect();
        // The text goes below a target in the upper half of the screen, above one in the lower half.
        if (targetRect.centerY() < getHeight() / 2) {
            content.setTranslationY(Math.min(targetRect.bottom, getHeight() - content.getHeight()));
        } else {
            content.setTranslationY(Math.max(0, targetRect.top - content.getHeight()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        findTargetRect();
        maskPath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (shape == SHAPE_RECTANGLE) {
            maskPath.addRect(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom, Path.Direction.CW);
        } else if (shape == SHAPE_CIRCLE) {
            maskPath.addCircle(targetRect.exactCenterX(), targetRect.exactCenterY(),
                    Math.max(targetRect.width(), targetRect.height()) / 2f, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
    }

    private void dismiss() {
        if (getParent() == null) {
            return;
        }
        if (singleUseId != null) {
            usedIds(activity).edit().putBoolean(singleUseId, true).apply();
        }
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onShowcaseDismissed(this);
        }
    }

    private void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (singleUseId != null) {
            if (usedIds(activity).getBoolean(singleUseId, false)) {
                return;
            }
            for (int i = 0; i < decor.getChildCount(); i++) {
                View child = decor.getChildAt(i);
                if (child instanceof MaterialShowcaseView && singleUseId.equals(((MaterialShowcaseView) child).singleUseId)) {
                    return;
                }
            }
        }
        decor.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShowcaseDisplayed(this);
        }
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setDismissText(int resId) {
            showcaseView.dismissButton.setText(resId);
            return this;
        }

        public Builder setContentText(int resId) {
            showcaseView.contentText.setText(resId);
            return this;
        }

        public Builder withRectangleShape() {
            showcaseView.shape = SHAPE_RECTANGLE;
            return this;
        }

        public Builder withoutShape() {
            showcaseView.shape = SHAPE_NONE;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show();
            return showcaseView;
        }
    }
}
