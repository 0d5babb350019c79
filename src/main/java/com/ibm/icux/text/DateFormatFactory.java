/*
 * Declares how callers get a DateFormat for a calendar, styles and locale, through one shared
 * INSTANCE.
 */
package com.ibm.icux.text;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.impl.DateFormatFactoryImpl;

public interface DateFormatFactory {

    /**
     * Bound once, when the interface loads, to the implementation's SINGLETON.
     */
    static public DateFormatFactory INSTANCE = DateFormatFactoryImpl.SINGLETON;

    public DateFormat get(Calendar cal, int dateStyle, int timeStyle, ULocale locale);
    public DateFormat get(Calendar cal, int dateFieldFlags, int dateStyle, int timeFieldFlags, int timeStyle, ULocale locale);
}
