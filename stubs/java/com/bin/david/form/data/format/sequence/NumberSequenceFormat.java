// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: labels row numbers with plain numbers.
package com.bin.david.form.data.format.sequence;

public class NumberSequenceFormat {

    public String format(Integer position) {
        return String.valueOf(position);
    }
}
