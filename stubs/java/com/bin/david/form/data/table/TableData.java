// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: the rows and columns a SmartTable shows.
package com.bin.david.form.data.table;

import com.bin.david.form.data.TableInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.sequence.NumberSequenceFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableData<T> {

    private final String tableName;
    private final List<T> t;
    private final List<Column> columns;
    private final TableInfo tableInfo = new TableInfo();
    private NumberSequenceFormat ySequenceFormat = new NumberSequenceFormat();

    public TableData(String tableName, List<T> t, Column... columns) {
        this(tableName, t, Arrays.asList(columns));
    }

    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t == null ? new ArrayList<T>() : t;
        this.columns = new ArrayList<>(columns);
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return t;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    public NumberSequenceFormat getYSequenceFormat() {
        return ySequenceFormat;
    }

    /**
     * This stub takes only a NumberSequenceFormat, unlike SmartTable, whose setter takes any
     * ISequenceFormat.
     */
    public void setYSequenceFormat(NumberSequenceFormat ySequenceFormat) {
        this.ySequenceFormat = ySequenceFormat;
    }
}
