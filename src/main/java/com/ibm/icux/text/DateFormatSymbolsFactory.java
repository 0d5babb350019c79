/*
 * Declares creation of DateFormatSymbols by type and locale, optionally for a named calendar type,
 * via the shared INSTANCE.
 */
package com.ibm.icux.text;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.impl.DateFormatSymbolsFactoryImpl;

public interface DateFormatSymbolsFactory {

    /**
     * Set when the interface initializes.
     */
    static public DateFormatSymbolsFactory INSTANCE = DateFormatSymbolsFactoryImpl.SINGLETON;

    public DateFormatSymbols create(int type, ULocale locale);
    public DateFormatSymbols create(int type, ULocale locale, String calendarType);
}
