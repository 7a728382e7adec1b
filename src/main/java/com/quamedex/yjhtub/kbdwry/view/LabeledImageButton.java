/*
 * An alpha image button that draws its contentDescription over its image in white 14sp text,
 * centred both ways. The text is painted after super.onDraw, so it lies on top of the image, and
 * with no contentDescription only the image is drawn.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * 只有图片的按钮：在图上写出它的 contentDescription，让按钮不只靠图来认
 */
public class LabeledImageButton extends QMUIAlphaImageButton {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            // ascent is negative and descent positive, so this puts the middle of the text at the
            // middle of the view. For example, height 100, ascent -13 and descent 4 give a
            // baseline of (100 + 13 - 4) / 2 = 54.5.
            float baseline = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
            canvas.drawText(word.toString(), getWidth() / 2f, baseline, textPaint);
        }
    }
}
