// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: turns a value into the text shown.
package com.bin.david.form.data.format;

public interface IFormat<T> {

    String format(T t);
}
