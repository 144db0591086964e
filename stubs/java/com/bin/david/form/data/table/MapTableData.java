// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: a table whose rows are maps, with one column per key.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapTableData extends TableData<Object> {

    protected MapTableData(String tableName, List<Object> t, List<Column> columns) {
        super(tableName, t, columns);
    }

    /** Columns follow the keys in the order the rows first give them; keyFormat names each column from its key. */
    public static MapTableData create(String tableName, List<Object> mapList, IFormat<String> keyFormat) {
        Set<String> keys = new LinkedHashSet<>();
        if (mapList != null) {
            for (Object row : mapList) {
                if (row instanceof Map) {
                    for (Object key : ((Map<?, ?>) row).keySet()) {
                        keys.add(String.valueOf(key));
                    }
                }
            }
        }
        List<Column> columns = new ArrayList<>();
        for (String key : keys) {
            columns.add(new Column<Object>(keyFormat != null ? keyFormat.format(key) : key, key));
        }
        return new MapTableData(tableName, mapList, columns);
    }
}
