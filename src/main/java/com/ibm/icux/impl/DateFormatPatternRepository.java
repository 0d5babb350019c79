package com.ibm.icux.impl;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.text.DateFormatPattern;
import com.ibm.icux.util.CalendarFactory;
import com.ibm.icux.util.CalendarType;
import com.ibm.icux.util.LocaleUtil;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This class holds ICU's custom DateFormat pattern data.
 */
public class DateFormatPatternRepository {

    /**
     * Returns the specified DateFormat pattern.
     * @param calendarType the calendar type
     * @param dateStyle the date style (0 = full to 3 = short).
     *     4 can be specified to omit the date
     * @param timeStyle the time style (0 = full to 3 = short).
     *     4 can be specified to omit the time
     * @param locale the desired locale
     * @return the specified DateFormat pattern
     */
    public static String getPattern(
            int calendarType, int dateStyle, int timeStyle, ULocale locale) {

        // Calendar types other than CHINESE, JAPANESE, BUDDHIST and TAIWAN become GREGORIAN here,
        // so every lookup and cache key below sees only those five values.
        calendarType = calendarTypeHack(calendarType);

        // Hand-tuned patterns win over what the DateFormat factories produce. They are only
        // consulted for the date part, keyed by calendar type and date style.
        String pattern =
            getCustomBasePattern(calendarType, dateStyle, timeStyle, locale);
        // A null from the custom table means no locale on the fallback chain has an entry, or the
        // date is omitted (dateStyle NONE).
        if (pattern == null) {
            pattern = getBasePattern(calendarType, dateStyle, timeStyle, locale);
        } else if (timeStyle != DateFormatPattern.NONE) {
            // The hand-tuned date is joined with the time as the locale joins them.
            pattern = getPattern(calendarType, DateFormatPattern.DF_DEFAULT, dateStyle,
                DateFormatPattern.TF_DEFAULT, timeStyle, locale);
        }
        return pattern;
    }

    /**
     * Caches the library-derived patterns. The key is the normalized locale plus calendar type,
     * date style and time style, for example "ja/0/2/3".
     */
    private static final SoftCache BASE_PATTERNS = new SoftCache(10, 100);

    /**
     * Returns the default DateFormat pattern for the specified parameters.
     *
     * @param calendarType the calendar type
     * @param dateStyle the date style (0 = full to 3 = short).
     *     4 can be specified to omit the date
     * @param timeStyle the time style (0 = full to 3 = short).
     *     4 can be specified to omit the time
     * @param locale the desired locale
     * @return the default DateFormat pattern
     */
    private static String getBasePattern(
            int calendarType, int dateStyle, int timeStyle, ULocale locale) {

        // Normalize the locale
        locale = LocaleUtil.normalize(locale);

        // Try using the cache
        String cacheKey = getKey(locale, new int[] {calendarType, dateStyle, timeStyle});
        // The cache key uses the normalized locale, so equivalent locales share one entry.
        String pattern = (String)BASE_PATTERNS.get(cacheKey);

        if (pattern == null) {

            // NONE is never passed to the factories. NONE on one side picks the single-part
            // factory, and the other style must then be FULL to SHORT.
            DateFormat format;
            // A style of NONE means the date or time part is omitted
            if (dateStyle == DateFormatPattern.NONE) {
                // A time pattern does not depend on the calendar type, so a Gregorian calendar
                // serves; a TaiwanCalendar would ask this repository again.
                format = DateFormat.getTimeInstance(
                    CalendarFactory.INSTANCE.create(CalendarType.GREGORIAN),
                    timeStyle,
                    locale);
            } else if (timeStyle == DateFormatPattern.NONE) {
                format = DateFormat.getDateInstance(
                    CalendarFactory.INSTANCE.create(calendarType),
                    dateStyle,
                    locale);
            } else {
                format = DateFormat.getDateTimeInstance(
                    CalendarFactory.INSTANCE.create(calendarType),
                    dateStyle,
                    timeStyle,
                    locale);
            }

            // toPattern needs a SimpleDateFormat. Any other result is treated as an internal error
            // rather than returning a pattern that cannot be extracted.
            if (format instanceof SimpleDateFormat) {
                pattern = ((SimpleDateFormat)format).toPattern();
                BASE_PATTERNS.put(cacheKey, pattern);
            } else {
                throw new InternalError("DateFormat.getXXXInstance returns an unknown class");
            }
        }

        return pattern;
    }

    /**
     * Looks up a custom date-only pattern by walking the locale fallback chain. The key holds just
     * calendar type and date style, for example "zh_Hant_TW/0/2", then "zh_Hant/0/2", "zh/0/2",
     * "root/0/2".
     */
    private static String getCustomBasePattern(
            int calendarType, int dateStyle, int timeStyle, ULocale locale) {

        String pattern = null;

        // Normalize the locale
        locale = LocaleUtil.normalize(locale);

        String cacheKey;

        // With the date omitted there is nothing to customize, so null is returned and the caller
        // falls back to the base pattern.
        if (dateStyle != DateFormatPattern.NONE) {
            // The fallback walk runs on a copy so the normalized locale is left untouched.
            ULocale partLocale = (ULocale)locale.clone();
            // ULocale.getFallback returns null after the root locale, which ends the walk. Root is
            // written as "root" by getKey.
            while (partLocale != null) {
                cacheKey =
                    getKey(partLocale,
                            new int[] {calendarType,
                                       dateStyle,
                                       });
                pattern = (String)CUSTOM_BASE_DATE_PATTERNS.get(cacheKey);
                if (pattern != null) {
                    return pattern;
                }
                // The most specific locale with an entry wins. A regional entry shadows the
                // language-level one.
                partLocale = partLocale.getFallback();
            }
        }

        return pattern;
    }

    /**
     * Caches, per locale, the pattern that joins a date part and a time part, such as "{1} {0}".
     */
    private static final SoftCache BASE_COMBINING_PATTERNS = new SoftCache(10, 50);

    /**
     * Builds a MessageFormat template in which {1} stands for the date and {0} for the time.
     * getPattern passes its arguments in that order: time first, then date.
     */
    static private String getCombiningPattern(int calendarType, ULocale locale) {
        // Presently only GREGORIAN calendar is supported
        calendarType = CalendarType.GREGORIAN;

        // Normalize the locale
        locale = LocaleUtil.normalize(locale);

        // Try using the cache
        String cacheKey = getKey(locale, new int[] {calendarType});
        String pattern = (String)BASE_COMBINING_PATTERNS.get(cacheKey);

        if (pattern == null) {
            // The combined SHORT pattern is split by locating the standalone SHORT date and time
            // patterns inside it. What lies around them is the locale's joining text. For example,
            // "M/d/yy h:mm a" with date "M/d/yy" and time "h:mm a" yields "{1} {0}".
            String dateTimePattern = getBasePattern(calendarType, DateFormat.SHORT, DateFormat.SHORT, locale);
            String datePattern = getBasePattern(calendarType, DateFormat.SHORT, DateFormatPattern.NONE, locale);
            String timePattern = getBasePattern(calendarType, DateFormatPattern.NONE, DateFormat.SHORT, locale);

            // indexOf finds the first occurrence only. Both parts must appear verbatim for the
            // split to apply.
            int datePos = dateTimePattern.indexOf(datePattern);
            int timePos = dateTimePattern.indexOf(timePattern);
            if (datePos != -1 && timePos != -1) {
                StringBuffer buffer = new StringBuffer(10);
                // The order of the two placeholders follows the order the locale uses, so locales
                // that put the time first keep it first.
                if (datePos < timePos) {
                    buffer.append(dateTimePattern.substring(0, datePos));
                    buffer.append("{1}");
                    buffer.append(dateTimePattern.substring(datePos + datePattern.length(), timePos));
                    buffer.append("{0}");
                    buffer.append(dateTimePattern.substring(timePos + timePattern.length()));
                } else {
                    buffer.append(dateTimePattern.substring(0, timePos));
                    buffer.append("{0}");
                    buffer.append(dateTimePattern.substring(timePos + timePattern.length(), datePos));
                    buffer.append("{1}");
                    buffer.append(dateTimePattern.substring(datePos + datePattern.length()));
                }
                // Interned because many locales produce the same few templates.
                pattern = buffer.toString().intern();
            } else {
                // Use a simple space
                pattern = "{1} {0}";
            }
            BASE_COMBINING_PATTERNS.put(cacheKey, pattern);
        }
        return pattern;
    }

    /**
     * Day-of-week pattern added for each date style: 0 and 1 use the full name, 2 uses EE and 3
     * uses E. The array is indexed by dateStyle, so the style must be 0 to 3 here.
     */
    private static final String[] SUPPLEMENTAL_PATTERN_E = {
        "EEEE",
        "EEEE",
        "EE",
        "E"
    };

    /**
     * Caches per-field date patterns. The key is locale, calendar type, field and date style, for
     * example "de/0/7/3".
     */
    private static final SoftCache DATE_PATTERNS = new SoftCache(20, 100);

    /**
     * Returns the specified date pattern
     * @param calendarType the calendar type
     * @param field the date field type,
     *     or -1 if all date fields are specified.
     * @return the specified date pattern
     */
    public static String getDatePattern(int calendarType, int field, int dateStyle, ULocale locale) {

        // DF_DEFAULT means the whole date, which is just the date-only base pattern.
        if (field == DateFormatPattern.DF_DEFAULT) {
            return getPattern(calendarType, dateStyle, DateFormatPattern.NONE, locale);
        }

        calendarType = calendarTypeHack(calendarType);

        // Normalize the locale
        locale = LocaleUtil.normalize(locale);

        // Try using the cache
        String cacheKey = getKey(locale, new int[] {calendarType, field, dateStyle});
        String pattern = (String)DATE_PATTERNS.get(cacheKey);

        if (pattern == null) {

            // The custom per-field table is searched from the most specific locale up to root. The
            // first hit ends the loop.
            ULocale partLocale = (ULocale)locale.clone();
            while (partLocale != null && pattern == null) {
                String customKey = getKey(partLocale, new int[] {calendarType, field, dateStyle});
                pattern = (String)CUSTOM_DATE_PATTERNS.get(customKey);
                partLocale = partLocale.getFallback();
            }

            if (pattern == null) {
                // When there is no custom entry, the pattern is derived from the full date-only
                // pattern of the same style.
                String wholePattern = getPattern(calendarType, dateStyle, DateFormatPattern.NONE, locale);
                DateFormatPattern basePattern = new DateFormatPattern(wholePattern);
                // 9 is the day-of-week field
                if (!basePattern.contains(9)) {

                    // The base pattern lacks a day of week. DF_YMDW, DF_MDW and DF_DW get one
                    // prepended, and DF_W is answered directly with the supplemental pattern.
                    String dayOfWeekPattern = SUPPLEMENTAL_PATTERN_E[dateStyle];
                    if (field == DateFormatPattern.DF_YMDW
                        || field == DateFormatPattern.DF_MDW
                        || field == DateFormatPattern.DF_DW)
                    {
                        StringBuffer newPattern = new StringBuffer();
                        newPattern.append(dayOfWeekPattern);
                        // A comma follows the weekday unless the pattern begins with the day
                        // number. For example, style 2 "MMM d, yyyy" becomes "EE, MMM d, yyyy",
                        // while "d MMM yyyy" becomes "EE d MMM yyyy".
                        if (!wholePattern.startsWith("d")) {
                            newPattern.append(',');
                        }
                        newPattern.append(' ');
                        newPattern.append(wholePattern);
                        basePattern = new DateFormatPattern(newPattern.toString());
                    } else if (field == DateFormatPattern.DF_W) {
                        pattern = dayOfWeekPattern;
                    }
                }

                if (pattern == null) {
                    // DF_W takes the first day-of-week element of the pattern as its value.
                    if (field == DateFormatPattern.DF_W) {
                        for (int i = 0; i < basePattern.getElementCount(); i++) {
                            if (basePattern.getElementType(i) == 9) {
                                pattern = basePattern.getElementValue(i);
                                break;
                            }
                        }
                    } else {
                        // Other fields are cut out of the full pattern by DateFormatPattern, which
                        // works on the possibly weekday-extended pattern.
                        pattern = basePattern.trimDateFields(field);
                    }
                }
            }
            // The derived or custom result is cached under the normalized locale's key, so the
            // fallback walk runs once per key.
            DATE_PATTERNS.put(cacheKey, pattern);
        }
        return pattern;
    }

    public static String getTimePattern(int calendarType, int field, int timeStyle, ULocale locale) {
        calendarType = calendarTypeHack(calendarType);
        // Only the whole-time case (TF_DEFAULT) is delegated. The calendar type has already been
        // normalized before delegating.
        if (field == DateFormatPattern.TF_DEFAULT) {
            return getPattern(calendarType, DateFormatPattern.NONE, timeStyle, locale);
        }
        return null;
    }

    /**
     * Combines per-field date and time patterns. A style of 4 drops that side, and when both
     * styles are 4 the result is null.
     */
    public static String getPattern(
            int calendarType,
            int dateField, int dateStyle,
            int timeField, int timeStyle,
            ULocale locale) {

        String pattern = null;
        if (dateStyle == DateFormatPattern.NONE || timeStyle == DateFormatPattern.NONE) {
            if (dateStyle == DateFormatPattern.NONE) {
                if (timeStyle != DateFormatPattern.NONE) {
                    pattern = getTimePattern(calendarType, timeField, timeStyle, locale);
                }
            } else {
                pattern = getDatePattern(calendarType, dateField, dateStyle, locale);
            }
        } else {
            // The joining template is always derived from the Gregorian SHORT patterns of the
            // locale, whatever calendar type is requested.
            String combiningPattern = getCombiningPattern(calendarType, locale);
            Object[] arguments =
                new Object[] {
                    getTimePattern(calendarType, timeField, timeStyle, locale),
                    getDatePattern(calendarType, dateField, dateStyle, locale),
                };
            // Index 0 is the time and index 1 is the date, matching the placeholders built by
            // getCombiningPattern.
            pattern = MessageFormat.format(combiningPattern, arguments);
        }
        return pattern;
    }

    /**
     * A locale with an empty language becomes "root", matching the "root/..." rows of the custom
     * tables. Each int is appended after a '/', so {0, 2} on "zh" gives "zh/0/2".
     */
    private static String getKey(ULocale locale, int[] data) {
        StringBuffer buffer = new StringBuffer();
        if (locale.getLanguage().length() == 0) {
            buffer.append("root");
        } else {
            buffer.append(locale.toString());
        }
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                buffer.append('/');
                buffer.append(data[i]);
            }
        }
        return buffer.toString();
    }

    /**
     * To prevent rapid growing of CUSTOM_DATE_PATTERNS, custom
     * DateFormat patterns are prepared only for popular calendar types.
     * This method forces other calendar types to GREGORIAN so that they
     * search DateFormatPatternRepository records and reuse the DateFormat
     * instances of other locales, or generate a new DateFormat if necessary.
     * @param calendarType an integer calendar type
     * @return the same value if the calendarType is one of popular types,
     *     otherwise 0 (gregorian)
     */
    private static int calendarTypeHack(int calendarType) {
        // CHINESE, JAPANESE, BUDDHIST and TAIWAN are the only types with their own rows in the
        // custom tables. Every other value uses the GREGORIAN rows and cache entries.
        switch (calendarType) {
            case CalendarType.CHINESE:
            case CalendarType.JAPANESE:
            case CalendarType.BUDDHIST:
            case CalendarType.TAIWAN:
                break;
            default:
                calendarType = CalendarType.GREGORIAN;
        }
        return calendarType;
    }

    /**
     * Custom base date patterns.
     * The search key is locale + "/" + calendarType + "/" + dateStyle
     */
    private static final String[][] CUSTOM_BASE_DATE_PATTERN_ARRAY = {
        // amharic
        {"am/0/0", "EEEE'\u1363' MMMM dd '\u1240\u1295' yyyy G"},
        // basque
        {"eu/0/0", "EEEE, yyyy'.eko' MMMM'k' d"},
        {"eu/0/1", "EEE, yyyy'.eko' MMMM'k' d"},
        // lithuanian
        {"lt/0/0", "yyyy 'met\u0173' MMMM d 'diena' EEEE"},
        {"lt/0/1", "yyyy 'm.' MMMM d 'd.'"},
        // simplified chinese
        {"zh/0/0", "yyyy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"zh/0/1", "yyyy'\u5e74'M'\u6708'd'\u65e5'"},
        {"zh/0/2", "yyyy-M-d"},
        {"zh/0/3", "yy-M-d"},
        // traditional chinese
        {"zh_Hant_TW/0/2", "yyyy/M/d"},
        {"zh_Hant_TW/0/3", "yyyy/M/d"},
        // root
        {"root/2/0", "EEEE y'x'G-Ml-d"},
        {"root/2/1", "y'x'G-Ml-d"},
        {"root/2/2", "y'x'G-Ml-d"},
        {"root/2/3", "y'x'G-Ml-d"},
        {"root/5/0", "EEEE, MMMM d, G y"},
        {"root/5/1", "MMMM d, G y"},
        {"root/5/2", "MMM d, G y"},
        {"root/5/3", "G y/M/d"},
        // japanese
        {"ja/5/0", "Gy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"ja/5/1", "Gy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"ja/5/2", "G yy/MM/dd(EE)"},
        {"ja/5/3", "G yy/MM/dd(E)"},
        // korean
        {"ko/5/0", "G y'\ub144' M'\uc6d4' d'\uc77c' EEEE"},
        {"ko/5/1", "G y'\ub144' M'\uc6d4' d'\uc77c'"},
        {"ko/5/2", "G y. M. d"},
        {"ko/5/3", "G y. M. d"},
        // simplified chinese
        {"zh/5/0", "Gy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"zh/5/1", "Gy'\u5e74'M'\u6708'd'\u65e5'"},
        {"zh/5/2", "G y-M-d"},
        {"zh/5/3", "G y-M-d"},
        // traditional chinese
        {"zh_Hant_TW/5/2", "G y/M/d"},
        {"zh_Hant_TW/5/3", "G y/M/d"},
        // root
        {"root/6/0", "EEEE, MMMM d, yyyy G"},
        {"root/6/1", "MMMM d, yyyy G"},
        {"root/6/2", "MMM d, yyyy G"},
        {"root/6/3", "M/d/yyyy"},
        // thai
        {"th/6/0", "EEEE'\u0e17\u0e35\u0e48' d MMMM G yyyy"},
        {"th/6/1", "d MMMM yyyy"},
        {"th/6/2", "d MMM yyyy"},
        {"th/6/3", "d/M/yyyy"},
        // root
        {"root/10/0", "EEEE, MMMM d, G y"},
        {"root/10/1", "MMMM d, G y"},
        {"root/10/2", "MMM d, G y"},
        {"root/10/3", "G y/M/d"},
        // japanese
        {"ja/10/0", "Gy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"ja/10/1", "Gy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"ja/10/2", "G yy/MM/dd(EE)"},
        {"ja/10/3", "G yy/MM/dd(E)"},
        // korean
        {"ko/10/0", "G y'\ub144' M'\uc6d4' d'\uc77c' EEEE"},
        {"ko/10/1", "G y'\ub144' M'\uc6d4' d'\uc77c'"},
        {"ko/10/2", "G y. M. d"},
        {"ko/10/3", "G y. M. d"},
        // simplified chinese
        {"zh/10/0", "Gy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"zh/10/1", "Gy'\u5e74'M'\u6708'd'\u65e5'"},
        {"zh/10/2", "G y-M-d"},
        {"zh/10/3", "G y-M-d"},
        // traditional chinese
        {"zh_Hant_TW/10/2", "G y/M/d"},
        {"zh_Hant_TW/10/3", "G y/M/d"},
        // hindi
        {"hi/0/0", "EEEE d MMMM y"},
        {"hi/0/1", "d MMMM y"},
        {"hi/0/2", "dd-MM-yyyy"},
        {"hi/0/3", "d-M-yy"},
    };

    /**
     * Custom date patterns.
     * The search key is locale + "/" + calendarType + "/" + field + "/" + dateStyle
     */
    private static final String[][] CUSTOM_DATE_PATTERN_ARRAY = {
        // czech
        {"cs/0/7/2", "EE d."},
        {"cs/0/8/2", "d."},
        {"cs/0/7/3", "E d."},
        {"cs/0/8/3", "d."},
        // danish
        {"da/0/1/0", "'den' d. MMMM yyyy"},
        {"da/0/7/0", "EEEE 'den' d."},
        {"da/0/8/0", "'den' d."},
        // german
        {"de/0/7/2", "EE dd."},
        {"de/0/8/2", "dd."},
        {"de/0/7/3", "E dd."},
        {"de/0/8/3", "dd."},
        // belgian german
        {"de_BE/0/7/2", "EE d"},
        {"de_BE/0/8/2", "d"},
        {"de_BE/0/7/3", "E d"},
        {"de_BE/0/8/3", "d"},
        // basque
        {"eu/0/2/0", "yyyy'.eko' MMMM"},
        {"eu/0/6/0", "MMMM"},
        {"eu/0/2/1", "yyyy'.eko' MMMM"},
        {"eu/0/6/1", "MMMM"},
        // finnish
        {"fi/0/2/0", "MMMM yyyy"},
        {"fi/0/2/1", "MMMM yyyy"},
        {"fi/0/6/0", "MMMM"},
        {"fi/0/6/1", "MMMM"},
        {"fi/0/7/2", "EE d."},
        {"fi/0/8/2", "d."},
        {"fi/0/7/3", "E d."},
        {"fi/0/8/3", "d."},
        // Icelandic
        {"is/0/7/2", "EE d."},
        {"is/0/8/2", "d."},
        {"is/0/7/3", "E d."},
        {"is/0/8/3", "d."},
        // japanese
        {"ja/0/0/1", "yyyy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"ja/0/4/1", "M'\u6708'd'\u65e5'EEEE"},
        {"ja/0/7/1", "d'\u65e5'EEEE"},
        {"ja/0/0/2", "yyyy/MM/dd(EE)"},
        {"ja/0/4/2", "MM/dd(EE)"},
        {"ja/0/7/2", "dd(EE)"},
        {"ja/0/0/3", "yy/MM/dd(E)"},
        {"ja/0/4/3", "MM/dd(E)"},
        {"ja/0/7/3", "dd(E)"},
        // korean
        {"ko/0/0/1", "yyyy'\ub144' M'\uc6d4' d'\uc77c' EEEE"},
        {"ko/0/4/1", "M'\uc6d4' d'\uc77c' EEEE"},
        {"ko/0/7/1", "d'\uc77c' EEEE"},
        {"ko/0/0/2", "yyyy. MM. dd (EE)"},
        {"ko/0/2/2", "yyyy. MM"},
        {"ko/0/3/2", "yyyy"},
        {"ko/0/4/2", "MM. dd (EE)"},
        {"ko/0/6/2", "MM"},
        {"ko/0/7/2", "d (EE)"},
        {"ko/0/0/3", "yy. MM. dd (E)"},
        {"ko/0/2/3", "yy. MM"},
        {"ko/0/3/3", "yy"},
        {"ko/0/4/3", "MM. dd (E)"},
        {"ko/0/6/3", "MM"},
        {"ko/0/7/3", "dd (E)"},
        // lithuanian
        {"lt/0/0/1", "yyyy 'm.' MMMM d 'd.' EEEE"},
        {"lt/0/4/1", "MMMM d 'd.' EEEE"},
        {"lt/0/7/1", "d 'd.' EEEE"},
        {"lt/0/0/2", "yyyy.MM.dd EE"},
        {"lt/0/4/2", "MM.dd EE"},
        {"lt/0/7/2", "dd EE"},
        {"lt/0/0/3", "yyyy-MM-dd E"},
        {"lt/0/4/3", "MM-dd E"},
        {"lt/0/7/3", "dd E"},
        // latvian
        {"lv/0/3/0", "yyyy. 'gada'"},
        {"lv/0/3/1", "yyyy. 'gada'"},
        {"lv/0/7/2", "EE, d."},
        {"lv/0/8/2", "d."},
        {"lv/0/7/3", "E, d."},
        {"lv/0/8/3", "d."},
        // norwegian
        {"nb/0/7/3", "E dd."},
        {"nb/0/8/3", "dd."},
        // nynorsk norwegian
        {"nn/0/7/3", "E dd."},
        {"nn/0/8/3", "dd."},
        // pashto
        {"ps/0/1/0", "'\u062f' yyyy '\u062f' MMMM d"},
        {"ps/0/2/0", "'\u062f' yyyy '\u062f' MMMM"},
        {"ps/0/3/0", "yyyy"},
        {"ps/0/5/0", "'\u062f' MMMM d"},
        {"ps/0/7/0", "EEEE d"},
        {"ps/0/0/1", "EEEE '\u062f' yyyy '\u062f' MMMM d"},
        {"ps/0/3/1", "yyyy"},
        {"ps/0/4/1", "EEEE '\u062f' MMMM d"},
        {"ps/0/6/1", "MMMM"},
        {"ps/0/7/1", "EEEE d"},
        {"ps/0/8/1", "d"},
        // slovak
        {"sk/0/7/2", "EE d."},
        {"sk/0/8/2", "d."},
        {"sk/0/7/3", "E d."},
        {"sk/0/8/3", "d."},
        // slovene
        {"sl/0/7/2", "EE d."},
        {"sl/0/8/2", "d."},
        {"sl/0/7/3", "E d."},
        {"sl/0/8/3", "d."},
        // serbian
        {"sr/0/7/0", "EEEE, dd."},
        {"sr/0/8/0", "dd."},
        {"sr/0/7/1", "EEEE dd."},
        {"sr/0/8/1", "dd."},
        {"sr/0/7/2", "EE dd."},
        {"sr/0/8/2", "dd."},
        {"sr/0/7/3", "E d."},
        {"sr/0/8/3", "d."},
        {"sr_Latn/0/7/1", "EEEE, d."},
        {"sr_Latn/0/8/1", "d."},
        // tigrinya(ti)
        {"ti_ER/0/4/0", "EEEE'\u1361' dd MMMM"},
        {"ti_ER/0/5/0", "dd MMMM"},
        {"ti_ER/0/6/0", "MMMM"},
        {"ti_ET/0/4/0", "EEEE'\u1363' dd MMMM"},
        {"ti_ET/0/5/0", "dd MMMM"},
        {"ti_ET/0/6/0", "MMMM"},
        // turkish
        {"tr/0/0/2", "dd.MMM.yyyy EE"},
        {"tr/0/4/2", "dd.MMM EE"},
        {"tr/0/7/2", "dd EE"},
        {"tr/0/0/3", "dd.MM.yyyy E"},
        {"tr/0/4/3", "dd.MM E"},
        {"tr/0/7/3", "dd E"},
        // vietnamese
        {"vi/0/1/0", "'ng\u00e0y' dd MMMM 'n\u0103m' yyyy"},
        {"vi/0/3/0", "'n\u0103m' yyyy"},
        {"vi/0/4/0", "EEEE, 'ng\u00e0y' dd MMMM"},
        {"vi/0/5/0", "'ng\u00e0y' dd MMMM"},
        {"vi/0/6/0", "MMMM"},
        {"vi/0/8/0", "'ng\u00e0y' dd"},
        {"vi/0/0/1", "EEEE, 'ng\u00e0y' dd 'Th\u00e1ng' M 'n\u0103m' yyyy"},
        {"vi/0/2/1", "'Th\u00e1ng' M 'n\u0103m' yyyy"},
        {"vi/0/3/1", "'N\u0103m' yyyy"},
        {"vi/0/4/1", "EEEE, 'ng\u00e0y' dd 'th\u00e1ng' M"},
        {"vi/0/5/1", "'Ng\u00e0y' dd 'th\u00e1ng' M"},
        {"vi/0/6/1", "'Th\u00e1ng' M"},
        {"vi/0/7/1", "EEEE 'ng\u00e0y' dd"},
        {"vi/0/8/1", "'Ng\u00e0y' dd"},
        // simplified chinese
        {"zh/0/0/1", "yyyy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"zh/0/4/1", "M'\u6708'd'\u65e5'EEEE"},
        {"zh/0/7/1", "d'\u65e5'EEEE"},
        {"zh/0/0/2", "yyyy-M-d EE"},
        {"zh/0/4/2", "M-d EE"},
        {"zh/0/7/2", "d EE"},
        {"zh/0/0/3", "yy-M-d(E)"},
        {"zh/0/4/3", "M-d(E)"},
        {"zh/0/7/3", "d(E)"},
        // traditional chinese
        {"zh_Hant_TW/0/0/2", "yyyy/M/d(EE)"},
        {"zh_Hant_TW/0/4/2", "M/d(EE)"},
        {"zh_Hant_TW/0/7/2", "d(EE)"},
        {"zh_Hant_TW/0/0/3", "yyyy/M/d(E)"},
        {"zh_Hant_TW/0/4/3", "M/d(E)"},
        {"zh_Hant_TW/0/7/3", "d(E)"},
        // root
        {"root/2/0/0", "EEEE y'x'G-Ml-d"},
        {"root/2/1/0", "y'x'G-Ml-d"},
        {"root/2/2/0", "y'x'G-Ml"},
        {"root/2/3/0", "y'x'G"},
        {"root/2/4/0", "EEEE Ml-d"},
        {"root/2/5/0", "Ml-d"},
        {"root/2/6/0", "Ml"},
        {"root/2/7/0", "EEEE d"},
        {"root/2/8/0", "d"},
        {"root/2/9/0", "EEEE"},
        {"root/2/0/1", "EEEE y'x'G-Ml-d"},
        {"root/2/1/1", "y'x'G-Ml-d"},
        {"root/2/2/1", "y'x'G-Ml"},
        {"root/2/3/1", "y'x'G"},
        {"root/2/4/1", "EEEE Ml-d"},
        {"root/2/5/1", "Ml-d"},
        {"root/2/6/1", "Ml"},
        {"root/2/7/1", "EEEE d"},
        {"root/2/8/1", "d"},
        {"root/2/9/1", "EEEE"},
        {"root/2/0/2", "EE y'x'G-Ml-d"},
        {"root/2/1/2", "y'x'G-Ml-d"},
        {"root/2/2/2", "y'x'G-Ml"},
        {"root/2/3/2", "y'x'G"},
        {"root/2/4/2", "EE Ml-d"},
        {"root/2/5/2", "Ml-d"},
        {"root/2/6/2", "Ml"},
        {"root/2/7/2", "EE d"},
        {"root/2/8/2", "d"},
        {"root/2/9/2", "EE"},
        {"root/2/0/3", "E y'x'G-Ml-d"},
        {"root/2/1/3", "y'x'G-Ml-d"},
        {"root/2/2/3", "y'x'G-Ml"},
        {"root/2/3/3", "y'x'G"},
        {"root/2/4/3", "E Ml-d"},
        {"root/2/5/3", "Ml-d"},
        {"root/2/6/3", "Ml"},
        {"root/2/7/3", "E d"},
        {"root/2/8/3", "d"},
        {"root/2/9/3", "E"},
        // japanese
        {"ja/5/0/1", "Gy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"ja/5/4/1", "M'\u6708'd'\u65e5'EEEE"},
        {"ja/5/7/1", "d'\u65e5'EEEE"},
        {"ja/5/0/2", "G yy/MM/dd(EE)"},
        {"ja/5/4/2", "MM/dd(EE)"},
        {"ja/5/7/2", "dd(EE)"},
        {"ja/5/0/3", "G yy/MM/dd(E)"},
        {"ja/5/4/3", "MM/dd(E)"},
        {"ja/5/7/3", "dd(E)"},
        // korean
        {"ko/5/0/1", "G y'\ub144' M'\uc6d4' d'\uc77c' EEEE"},
        {"ko/5/4/1", "M'\uc6d4' d'\uc77c' EEEE"},
        {"ko/5/7/1", "d'\uc77c' EEEE"},
        {"ko/5/0/2", "G y. M. d (EE)"},
        {"ko/5/2/2", "G y. M"},
        {"ko/5/3/2", "G y"},
        {"ko/5/4/2", "M. d (EE)"},
        {"ko/5/6/2", "M"},
        {"ko/5/7/2", "d (EE)"},
        {"ko/5/0/3", "G y. M. d (E)"},
        {"ko/5/2/3", "G y. M"},
        {"ko/5/3/3", "G y"},
        {"ko/5/4/3", "M. d (E)"},
        {"ko/5/6/3", "M"},
        {"ko/5/7/3", "d (E)"},
        // simplified chinese
        {"zh/5/0/1", "Gy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"zh/5/4/1", "M'\u6708'd'\u65e5'EEEE"},
        {"zh/5/7/1", "d'\u65e5'EEEE"},
        {"zh/5/0/2", "G y-M-d EE"},
        {"zh/5/4/2", "M-d EE"},
        {"zh/5/7/2", "d EE"},
        {"zh/5/0/3", "G y-M-d(E)"},
        {"zh/5/4/3", "M-d(E)"},
        {"zh/5/7/3", "d(E)"},
        // traditional chinese
        {"zh_Hant_TW/5/0/2", "G y/M/d(EE)"},
        {"zh_Hant_TW/5/4/2", "M/d(EE)"},
        {"zh_Hant_TW/5/7/2", "d(EE)"},
        {"zh_Hant_TW/5/0/3", "G y/M/d(E)"},
        {"zh_Hant_TW/5/4/3", "M/d(E)"},
        {"zh_Hant_TW/5/7/3", "d(E)"},
        // japanese
        {"ja/10/0/1", "Gy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"ja/10/4/1", "M'\u6708'd'\u65e5'EEEE"},
        {"ja/10/7/1", "d'\u65e5'EEEE"},
        {"ja/10/0/2", "G yy/MM/dd(EE)"},
        {"ja/10/4/2", "MM/dd(EE)"},
        {"ja/10/7/2", "dd(EE)"},
        {"ja/10/0/3", "G yy/MM/dd(E)"},
        {"ja/10/4/3", "MM/dd(E)"},
        {"ja/10/7/3", "dd(E)"},
        // korean
        {"ko/10/0/1", "G y'\ub144' M'\uc6d4' d'\uc77c' EEEE"},
        {"ko/10/4/1", "M'\uc6d4' d'\uc77c' EEEE"},
        {"ko/10/7/1", "d'\uc77c' EEEE"},
        {"ko/10/0/2", "G y. M. d (EE)"},
        {"ko/10/2/2", "G y. M"},
        {"ko/10/3/2", "G y"},
        {"ko/10/4/2", "M. d (EE)"},
        {"ko/10/6/2", "M"},
        {"ko/10/7/2", "d (EE)"},
        {"ko/10/0/3", "G y. M. d (E)"},
        {"ko/10/2/3", "G y. M"},
        {"ko/10/3/3", "G y"},
        {"ko/10/4/3", "M. d (E)"},
        {"ko/10/6/3", "M"},
        {"ko/10/7/3", "d (E)"},
        // simplified chinese
        {"zh/10/0/1", "Gy'\u5e74'M'\u6708'd'\u65e5'EEEE"},
        {"zh/10/4/1", "M'\u6708'd'\u65e5'EEEE"},
        {"zh/10/7/1", "d'\u65e5'EEEE"},
        {"zh/10/0/2", "G y-M-d EE"},
        {"zh/10/4/2", "M-d EE"},
        {"zh/10/7/2", "d EE"},
        {"zh/10/0/3", "G y-M-d(E)"},
        {"zh/10/4/3", "M-d(E)"},
        {"zh/10/7/3", "d(E)"},
        // traditional chinese
        {"zh_Hant_TW/10/0/2", "G y/M/d(EE)"},
        {"zh_Hant_TW/10/4/2", "M/d(EE)"},
        {"zh_Hant_TW/10/7/2", "d(EE)"},
        {"zh_Hant_TW/10/0/3", "G y/M/d(E)"},
        {"zh_Hant_TW/10/4/3", "M/d(E)"},
        {"zh_Hant_TW/10/7/3", "d(E)"},
    };


    /**
     * Filled once by the static initializer and only read afterwards. The keys follow the getKey
     * format.
     */
    private static final HashMap CUSTOM_BASE_DATE_PATTERNS = new HashMap();
    private static final HashMap   CUSTOM_DATE_PATTERNS = new HashMap();

    static {
        // HashMap.put replaces an existing value, so if a key appears twice in an array, the later
        // row is the one kept.
        for (int i = 0; i < CUSTOM_BASE_DATE_PATTERN_ARRAY.length; ++i) {
            CUSTOM_BASE_DATE_PATTERNS.put(CUSTOM_BASE_DATE_PATTERN_ARRAY[i][0], CUSTOM_BASE_DATE_PATTERN_ARRAY[i][1]);
        }
        for (int i = 0; i < CUSTOM_DATE_PATTERN_ARRAY.length; ++i) {
            CUSTOM_DATE_PATTERNS.put(CUSTOM_DATE_PATTERN_ARRAY[i][0], CUSTOM_DATE_PATTERN_ARRAY[i][1]);
        }
    }
}
