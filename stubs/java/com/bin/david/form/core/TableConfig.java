// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: what parts of the table show and with which text sizes and paddings.
package com.bin.david.form.core;

import com.bin.david.form.data.style.FontStyle;

public class TableConfig {

    FontStyle contentStyle = new FontStyle();
    FontStyle xSequenceStyle = new FontStyle();
    FontStyle ySequenceStyle = new FontStyle();
    FontStyle columnTitleStyle = new FontStyle();
    FontStyle tableTitleStyle = new FontStyle();
    boolean showTableTitle = true;
    boolean showXSequence = true;
    boolean showYSequence = true;
    int columnTitleHorizontalPadding = 20;
    int columnTitleVerticalPadding = 20;
    int minTableWidth;

    public TableConfig setContentStyle(FontStyle style) {
        contentStyle = style;
        return this;
    }

    public TableConfig setXSequenceStyle(FontStyle style) {
        xSequenceStyle = style;
        return this;
    }

    public TableConfig setYSequenceStyle(FontStyle style) {
        ySequenceStyle = style;
        return this;
    }

    public TableConfig setColumnTitleStyle(FontStyle style) {
        columnTitleStyle = style;
        return this;
    }

    public TableConfig setTableTitleStyle(FontStyle style) {
        tableTitleStyle = style;
        return this;
    }

    public TableConfig setShowTableTitle(boolean show) {
        showTableTitle = show;
        return this;
    }

    public TableConfig setShowXSequence(boolean show) {
        showXSequence = show;
        return this;
    }

    public TableConfig setShowYSequence(boolean show) {
        showYSequence = show;
        return this;
    }

    public TableConfig setColumnTitleHorizontalPadding(int padding) {
        columnTitleHorizontalPadding = padding;
        return this;
    }

    public TableConfig setColumnTitleVerticalPadding(int padding) {
        columnTitleVerticalPadding = padding;
        return this;
    }

    public TableConfig setMinTableWidth(int minTableWidth) {
        this.minTableWidth = minTableWidth;
        return this;
    }
}
