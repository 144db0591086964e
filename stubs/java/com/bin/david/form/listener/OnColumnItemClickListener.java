// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: a tap on one cell of a column.
package com.bin.david.form.listener;

import com.bin.david.form.data.column.Column;

public interface OnColumnItemClickListener<T> {

    void onClick(Column<T> column, String value, T t, int position);
}
