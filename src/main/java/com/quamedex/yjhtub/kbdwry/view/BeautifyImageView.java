/*
 * Custom editing canvas: a background bitmap stretched to the view, then stickers and text items
 * drawn in insertion order, with an optional fixed-ratio crop frame. Items are centred and sized
 * on their first draw, because the view size is only known then. A touch drags the crop frame when
 * the frame is shown and touched; otherwise it selects and drags the topmost item. saveImage
 * renders the same content without overlays into a bitmap of the crop area and passes it to
 * ImageUtils.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.quamedex.yjhtub.kbdwry.util.ImageUtils;
import com.yyx.beautifylib.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 编辑画布：背景图、贴纸、彩色文字（可拖动），按比例裁剪框，保存为图片文件
 */
public class BeautifyImageView extends View {

    /**
     * An Item is a sticker when drawable is set and a text otherwise. x and y are its centre and w
     * and h its size, all in view pixels.
     */
    private static class Item {
        Drawable drawable;
        String text;
        int color;
        float x, y, w, h;
        /**
         * False until place() has set the size and centre; hit-testing skips items that are not
         * yet placed.
         */
        boolean placed;

        RectF bounds() {
            return new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        }
    }

    /**
     * Draw order is list order, so later items appear on top.
     */
    private final List<Item> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private Bitmap image;
    private CropImageView.CropMode cropMode;
    /**
     * Offset of the crop frame from its centred position; getCropRect clamps it and writes the
     * clamped value back.
     */
    private float cropOffsetX, cropOffsetY;
    private boolean editEnabled = true, dragBoxVisible, finalMode, draggingBox;
    /**
     * The item drawn with a selection box and moved by drags; null when nothing is selected.
     */
    private Item selected;
    private float lastX, lastY;

    public BeautifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // Semi-transparent black used to dim everything outside the crop frame.
        shadePaint.setColor(0x88000000);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    public void addSticker(int resId) {
        Item item = new Item();
        item.drawable = getContext().getDrawable(resId);
        add(item);
    }

    public void addText(String text, int color) {
        Item item = new Item();
        item.text = text;
        item.color = color;
        add(item);
    }

    private void add(Item item) {
        items.add(item);
        // A new item becomes selected and editing is switched on, so it can be dragged right away.
        selected = item;
        editEnabled = true;
        invalidate();
    }

    /** 拖动/选中贴纸和文字 */
    public void setEditEnabled(boolean enabled) {
        editEnabled = enabled;
        invalidate();
    }

    /** 裁剪框的显示（显示时可拖动） */
    public void showDragBox(boolean show) {
        dragBoxVisible = show;
        invalidate();
    }

    public void setCropMode(CropImageView.CropMode mode) {
        cropMode = mode;
        // Offsets reset so that each new ratio starts centred.
        cropOffsetX = 0;
        cropOffsetY = 0;
        invalidate();
    }

    /** 取消裁剪比例 */
    public void reset() {
        setCropMode(null);
    }

    /** 最终效果：不画选中框和裁剪框 */
    public void setFinalMode(boolean finalMode) {
        this.finalMode = finalMode;
        invalidate();
    }

    /** 按裁剪框保存画面，返回文件路径（保存失败时为 null） */
    public String saveImage() {
        RectF crop = getCropRect();
        // Needs a laid-out view: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(crop.width()), Math.round(crop.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the crop origin puts the frame's top-left corner at the bitmap's 0,0.
        // drawContent adds no selection or crop overlays.
        canvas.translate(-crop.left, -crop.top);
        drawContent(canvas);
        return ImageUtils.saveBitmapToDefaultDir(getContext(), bitmap);
    }

    private RectF getCropRect() {
        float width = getWidth(), height = getHeight();
        if (cropMode == null) {
            return new RectF(0, 0, width, height);
        }
        float ratio;
        switch (cropMode) {
            case RATIO_4_3:
                ratio = 4f / 3;
                break;
            case RATIO_3_4:
                ratio = 3f / 4;
                break;
            case RATIO_16_9:
                ratio = 16f / 9;
                break;
            default:
                ratio = 1f;
        }
        // Finds the largest frame of the ratio that fits the view. Example: a 1080x1920 view with
        // RATIO_4_3 gives w = min(1080, 2560) = 1080 and h = 810, so the frame can slide up to 555
        // px up or down; RATIO_3_4 gives 1080x1440. Any other mode uses ratio 1, a square.
        float w = Math.min(width, height * ratio), h = w / ratio;
        // Clamping here keeps the frame inside the view and stops drags past an edge from building
        // up a hidden offset.
        cropOffsetX = Math.max(-(width - w) / 2, Math.min((width - w) / 2, cropOffsetX));
        cropOffsetY = Math.max(-(height - h) / 2, Math.min((height - h) / 2, cropOffsetY));
        float left = (width - w) / 2 + cropOffsetX, top = (height - h) / 2 + cropOffsetY;
        return new RectF(left, top, left + w, top + h);
    }

    private void drawContent(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (image != null) {
            // Stretched over the whole view, so the image's aspect ratio is not kept.
            canvas.drawBitmap(image, null, new RectF(0, 0, getWidth(), getHeight()), null);
        }
        for (Item item : items) {
            if (!item.placed) {
                place(item);
            }
            if (item.drawable != null) {
                item.drawable.setBounds(Math.round(item.x - item.w / 2), Math.round(item.y - item.h / 2),
                        Math.round(item.x + item.w / 2), Math.round(item.y + item.h / 2));
                item.drawable.draw(canvas);
            } else {
                textPaint.setColor(item.color);
                // Text is centre-aligned on x. Adding a third of the text size to y moves the
                // baseline down so the glyphs sit roughly around the centre.
                canvas.drawText(item.text, item.x, item.y + item.h / 3, textPaint);
            }
        }
    }

    // 新加的贴纸/文字放在画布中央；贴纸宽为画布的三分之一
    private void place(Item item) {
        if (item.drawable != null) {
            int iw = item.drawable.getIntrinsicWidth(), ih = item.drawable.getIntrinsicHeight();
            item.w = getWidth() / 3f;
            // Example: a 900 px wide view and a 200x100 drawable give w 300 and h 150. A drawable
            // without an intrinsic size is drawn square.
            item.h = iw > 0 && ih > 0 ? item.w * ih / iw : item.w;
        } else {
            item.w = textPaint.measureText(item.text);
            item.h = textPaint.getTextSize();
        }
        item.x = getWidth() / 2f;
        item.y = getHeight() / 2f;
        item.placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
        // Final mode stops after the content, matching what saveImage writes.
        if (finalMode) {
            return;
        }
        if (editEnabled && selected != null) {
            canvas.drawRect(selected.bounds(), boxPaint);
        }
        if (dragBoxVisible && cropMode != null) {
            RectF crop = getCropRect();
            canvas.drawRect(0, 0, getWidth(), crop.top, shadePaint);
            canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), shadePaint);
            canvas.drawRect(0, crop.top, crop.left, crop.bottom, shadePaint);
            canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, shadePaint);
            canvas.drawRect(crop, boxPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch inside a visible crop frame drags the frame and leaves the item
                // selection unchanged.
                draggingBox = dragBoxVisible && cropMode != null && getCropRect().contains(x, y);
                if (!draggingBox && editEnabled) {
                    selected = null;
                    for (Item item : items) {
                        // There is no break, so the last hit in list order wins, which is the item
                        // drawn on top.
                        if (item.placed && item.bounds().contains(x, y)) {
                            selected = item;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingBox) {
                    cropOffsetX += x - lastX;
                    cropOffsetY += y - lastY;
                } else if (editEnabled && selected != null) {
                    selected.x += x - lastX;
                    selected.y += y - lastY;
                }
                break;
            default:
                // Up, cancel and other actions go to View's default handling and leave lastX and
                // lastY as they were; the next down event resets them.
                return super.onTouchEvent(event);
        }
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true for the down event keeps the following move events coming to this view.
        return true;
    }
}
