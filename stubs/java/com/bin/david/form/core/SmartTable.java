// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: a view that draws a
// table's columns as text in a grid (optional title, column-letter row and row numbers), scrolls by dragging when
// larger than the view, and hands cell taps to the column's click listener.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.bin.david.form.utils.DrawUtils;

import java.util.List;

public class SmartTable<T> extends View {

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFE0E0E0;

    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float defaultTextSize;
    private final int touchSlop;
    private TableData<T> tableData;

    // Laid-out sizes, in pixels.
    private int titleHeight;
    private int xSequenceHeight;
    private int ySequenceWidth;
    private int columnTitleHeight;
    private int[] columnWidths = new int[0];
    private int[] rowHeights = new int[0];
    private int tableWidth;
    private int tableHeight;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        scrollTo(0, 0);
        measureTable();
        requestLayout();
        invalidate();
    }

    /** Adds rows after (isFoot) or before the current ones. */
    public void addData(List<T> t, boolean isFoot) {
        if (tableData == null || t == null) {
            return;
        }
        if (isFoot) {
            tableData.getT().addAll(t);
        } else {
            tableData.getT().addAll(0, t);
        }
        measureTable();
        requestLayout();
        invalidate();
    }

    private void usePaint(FontStyle style, int color, Paint.Align align) {
        paint.setTextSize(defaultTextSize);
        style.fillPaint(paint);
        // Every text is painted in the fixed TEXT_COLOR here, whereas the library's FontStyle
        // carries its own text color and applies it to the paint.
        paint.setColor(color);
        paint.setTextAlign(align);
        paint.setStyle(Paint.Style.FILL);
    }

    private String columnLetter(int index) {
        String letters = "";
        for (int i = index + 1; i > 0; i = (i - 1) / 26) {
            letters = (char) ('A' + (i - 1) % 26) + letters;
        }
        return letters;
    }

    @SuppressWarnings("unchecked")
    private void measureTable() {
        if (tableData == null) {
            tableWidth = tableHeight = 0;
            return;
        }
        // These column-title paddings pad every cell here, content cells included, while the
        // library pads content cells with its own separate vertical and horizontal paddings.
        int hPad = config.columnTitleHorizontalPadding;
        int vPad = config.columnTitleVerticalPadding;
        List<Column> columns = tableData.getColumns();
        List<T> rows = tableData.getT();

        usePaint(config.tableTitleStyle, TEXT_COLOR, Paint.Align.CENTER);
        titleHeight = config.showTableTitle ? DrawUtils.getTextHeight(paint) + 2 * vPad : 0;
        usePaint(config.xSequenceStyle, TEXT_COLOR, Paint.Align.CENTER);
        xSequenceHeight = config.showXSequence ? DrawUtils.getTextHeight(paint) + 2 * vPad : 0;
        ySequenceWidth = 0;
        if (config.showYSequence) {
            usePaint(config.ySequenceStyle, TEXT_COLOR, Paint.Align.CENTER);
            for (int i = 1; i <= rows.size() + 1; i++) {
                String label = tableData.getYSequenceFormat().format(i);
                ySequenceWidth = Math.max(ySequenceWidth, (int) Math.ceil(paint.measureText(label == null ? "" : label)));
            }
            ySequenceWidth += 2 * hPad;
        }

        columnWidths = new int[columns.size()];
        rowHeights = new int[rows.size()];
        usePaint(config.columnTitleStyle, TEXT_COLOR, Paint.Align.CENTER);
        int titleTextHeight = 0;
        for (int c = 0; c < columns.size(); c++) {
            String name = columns.get(c).getColumnName();
            columnWidths[c] = (int) Math.ceil(paint.measureText(name == null ? "" : name));
            titleTextHeight = Math.max(titleTextHeight, DrawUtils.getTextHeight(paint));
        }
        columnTitleHeight = titleTextHeight + 2 * vPad;

        usePaint(config.contentStyle, TEXT_COLOR, Paint.Align.CENTER);
        for (int r = 0; r < rows.size(); r++) {
            int height = 0;
            for (int c = 0; c < columns.size(); c++) {
                Column column = columns.get(c);
                TextDrawFormat format = column.getDrawFormat();
                String text = column.getValueText(rows.get(r));
                columnWidths[c] = Math.max(columnWidths[c], format.measureWidth(text, paint));
                height = Math.max(height, Math.max(format.measureHeight(text, paint) + 2 * vPad, column.getMinHeight()));
            }
            rowHeights[r] = height;
        }

        int width = ySequenceWidth;
        for (int c = 0; c < columnWidths.length; c++) {
            columnWidths[c] += 2 * hPad;
            width += columnWidths[c];
        }
        if (width < config.minTableWidth && columnWidths.length > 0) {
            int extra = config.minTableWidth - width;
            for (int c = 0; c < columnWidths.length; c++) {
                int share = extra / (columnWidths.length - c);
                columnWidths[c] += share;
                extra -= share;
            }
            width = config.minTableWidth;
        }
        int height = titleHeight + xSequenceHeight + columnTitleHeight;
        for (int h : rowHeights) {
            height += h;
        }
        tableWidth = width;
        tableHeight = height;
        tableData.getTableInfo().getTableRect().set(0, 0, tableWidth, tableHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTable();
        setMeasuredDimension(resolveSize(tableWidth, widthMeasureSpec), resolveSize(tableHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clampScroll();
    }

    private void drawCell(Canvas canvas, Rect rect, String text, FontStyle style, Paint.Align align, TextDrawFormat format) {
        paint.setColor(LINE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rect, paint);
        usePaint(style, TEXT_COLOR, align);
        int hPad = config.columnTitleHorizontalPadding;
        Rect inner = new Rect(rect.left + hPad, rect.top, rect.right - hPad, rect.bottom);
        if (format != null) {
            format.draw(canvas, text, inner, paint);
        } else {
            canvas.drawText(text == null ? "" : text, DrawUtils.getTextCenterX(inner.left, inner.right, paint),
                    DrawUtils.getTextCenterY(inner.centerY(), paint), paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        List<Column> columns = tableData.getColumns();
        List<T> rows = tableData.getT();
        int top = 0;
        if (config.showTableTitle) {
            drawCell(canvas, new Rect(0, 0, tableWidth, titleHeight), tableData.getTableName(),
                    config.tableTitleStyle, Paint.Align.CENTER, null);
            top += titleHeight;
        }
        if (config.showXSequence) {
            int left = ySequenceWidth;
            for (int c = 0; c < columns.size(); c++) {
                drawCell(canvas, new Rect(left, top, left + columnWidths[c], top + xSequenceHeight), columnLetter(c),
                        config.xSequenceStyle, Paint.Align.CENTER, null);
                left += columnWidths[c];
            }
            top += xSequenceHeight;
        }
        for (int r = -1; r < rows.size(); r++) {
            int height = r < 0 ? columnTitleHeight : rowHeights[r];
            if (config.showYSequence) {
                drawCell(canvas, new Rect(0, top, ySequenceWidth, top + height),
                        tableData.getYSequenceFormat().format(r + 2), config.ySequenceStyle, Paint.Align.CENTER, null);
            }
            int left = ySequenceWidth;
            for (int c = 0; c < columns.size(); c++) {
                Column column = columns.get(c);
                Rect rect = new Rect(left, top, left + columnWidths[c], top + height);
                if (r < 0) {
                    drawCell(canvas, rect, column.getColumnName(), config.columnTitleStyle, Paint.Align.CENTER, null);
                } else {
                    drawCell(canvas, rect, column.getValueText(rows.get(r)), config.contentStyle,
                            column.getTextAlign(), column.getDrawFormat());
                }
                left += columnWidths[c];
            }
            top += height;
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return Math.max(tableWidth, getWidth());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(tableHeight, getHeight());
    }

    private void clampScroll() {
        int x = Math.max(0, Math.min(getScrollX(), tableWidth - getWidth()));
        int y = Math.max(0, Math.min(getScrollY(), tableHeight - getHeight()));
        if (x != getScrollX() || y != getScrollY()) {
            scrollTo(x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (getParent() != null && (tableWidth > getWidth() || tableHeight > getHeight())) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Scrolling here follows the finger only while it moves and stops when it lifts,
                // whereas the library's touch handling also flings the table.
                if (dragging) {
                    scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
                    clampScroll();
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    clickAt(event.getX() + getScrollX(), event.getY() + getScrollY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @SuppressWarnings("unchecked")
    private void clickAt(float x, float y) {
        if (tableData == null) {
            return;
        }
        float top = titleHeight + xSequenceHeight + columnTitleHeight;
        int row = -1;
        for (int r = 0; r < rowHeights.length; r++) {
            if (y >= top && y < top + rowHeights[r]) {
                row = r;
                break;
            }
            top += rowHeights[r];
        }
        if (row < 0) {
            return;
        }
        float left = ySequenceWidth;
        for (int c = 0; c < columnWidths.length; c++) {
            if (x >= left && x < left + columnWidths[c]) {
                Column column = tableData.getColumns().get(c);
                OnColumnItemClickListener listener = column.getOnColumnItemClickListener();
                if (listener != null) {
                    Object rowData = tableData.getT().get(row);
                    listener.onClick(column, column.getValueText(rowData), column.getValue(rowData), row);
                }
                return;
            }
            left += columnWidths[c];
        }
    }
}
