// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: one column: its title, the row field it shows, how it draws and its click listener.
package com.bin.david.form.data.column;

import android.graphics.Paint;

import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class Column<T> {

    private final String columnName;
    private final String fieldName;
    private TextDrawFormat<T> drawFormat;
    private OnColumnItemClickListener<T> onColumnItemClickListener;
    private Paint.Align textAlign = Paint.Align.CENTER;
    private int minHeight;

    public Column(String columnName, String fieldName) {
        this(columnName, fieldName, new TextDrawFormat<T>());
    }

    public Column(String columnName, String fieldName, TextDrawFormat<T> drawFormat) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.drawFormat = drawFormat;
    }

    public String getColumnName() {
        return columnName;
    }

    public TextDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setDrawFormat(TextDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    public OnColumnItemClickListener<T> getOnColumnItemClickListener() {
        return onColumnItemClickListener;
    }

    public void setOnColumnItemClickListener(OnColumnItemClickListener<T> listener) {
        this.onColumnItemClickListener = listener;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align textAlign) {
        this.textAlign = textAlign;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /** This column's value in a row: the map entry under fieldName, else the field or getter of that name. */
    @SuppressWarnings("unchecked")
    public T getValue(Object row) {
        if (row == null) {
            return null;
        }
        if (row instanceof Map) {
            return (T) ((Map<?, ?>) row).get(fieldName);
        }
        for (Class<?> c = row.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(row);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        try {
            String getter = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
            Method method = row.getClass().getMethod(getter);
            return (T) method.invoke(row);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text shown for this column in a row; empty for a missing value. */
    public String getValueText(Object row) {
        T value = getValue(row);
        return value == null ? "" : String.valueOf(value);
    }
}
