package com.ibm.icux.util;

import com.ibm.icu.util.BuddhistCalendar;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.CopticCalendar;
import com.ibm.icu.util.EthiopicCalendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.HebrewCalendar;
import com.ibm.icu.util.IslamicCalendar;
import com.ibm.icu.util.JapaneseCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.util.HashMap;
import java.util.Locale;

/**
 * Static constants defining calendar types used in formatting and parsing.
 */
public class CalendarType {

	/**
	 * Constant defining an unknown calendar type (value is {@value}).
	 */
	public static final int UNKNOWN = -1;

	/**
	 * Constant defining the Gregorian calendar type (value is {@value}).
	 */
	public static final int GREGORIAN = 0;

	/**
	 * Constant defining an Islamic religious calendar type (value is {@value}).
	 */
	public static final int ISLAMIC = 1;

	/**
	 * Constant defining the Chinese calendar type (value is {@value}).
	 */
	public static final int CHINESE = 2;

	/**
	 * Constant defining an Islamic civil calendar type (value is {@value}).
	 */
	public static final int ISLAMIC_CIVIL = 3;

	/**
	 * Constant defining a Hebrew calendar type (value is {@value}).
	 */
	public static final int HEBREW = 4;

	/**
	 * Constant defining the Japanese calendar type (value is {@value}).
	 */
	public static final int JAPANESE = 5;

	/**
	 * Constant defining the Buddhist calendar type (value is {@value}).
	 */
	public static final int BUDDHIST = 6;

	/**
	 * Constant defining the Persian calendar type (value is {@value}).
	 * 
	 * This does not have an associated Java class.
	 */
	public static final int PERSIAN = 7;

	/**
	 * Constant defining the Coptic calendar type (value is {@value}).
	 */
	public static final int COPTIC = 8;

	/**
	 * Constant defining the Ethiopic calendar type (value is {@value}).
	 */
	public static final int ETHIOPIC = 9;

	/**
	 * Constant defining the Taiwanese calendar type (value is {@value}).
	 *
	 * This is complementary to the support provided in ICU.
	 */
	public static final int TAIWAN = 10;

	/**
	 * Must equal CALENDAR_NAMES.length - 1, because getKeyWordValue indexes that table after
	 * checking against this limit. Rows of CALENDAR_NAMES and CALENDAR_TERRITORIES are indexed by
	 * the type constants. A new type therefore needs a row in both tables at its constant's
	 * position, and this limit must be raised.
	 */
	static final int CALTYPE_MAX = 10;

	/* This is private to the getKeyWordValue and getType methods.
	 * The first entry is used as the canonical value and should
	 * be the ICU definition.  Other entries will be recognized as
	 * alternative values and will be translated.
	 */
	private static final String [][] CALENDAR_NAMES = {
		{ "gregorian" },
		{ "islamic", "arabic", "islamic_religious" },
		{ "chinese" },
		{ "islamic-civil", "civil-arabic", "islamic_civil" },
		{ "hebrew" },
		{ "japanese" },
		{ "buddhist", "thai-buddhist" },
		{ "persian" },
		{ "coptic" },
		{ "ethiopic" },
		{ "taiwan" }
	};

	/* This is private to the getCustomaryCalendars method. */
	private static final String [][] CALENDAR_TERRITORIES = {
		new String [] {},
			/* GREGORIAN */
		new String [] {
			"AE", "BH", "DJ", "DZ", "EG", "EH", "ER", "IL", "IQ",
			"JO", "KM", "KW", "LB", "LY", "MA", "MR", "OM", "PS",
			"QA", "SA", "SD", "SY", "TD", "TN", "YE", "AF", "IR"
		},  /* ISLAMIC */
		new String [] { "CN", "CX", "HK", "MO", "SG", "TW" },
			/* CHINESE */
		new String [] {
			"AE", "BH", "DJ", "DZ", "EG", "EH", "ER", "IL", "IQ",
			"JO", "KM", "KW", "LB", "LY", "MA", "MR", "OM", "PS",
			"QA", "SA", "SD", "SY", "TD", "TN", "YE", "AF", "IR"
		},  /* ISLAMIC_CIVIL */
		new String [] { "IL" },
			/* HEBREW */
		new String [] { "JP" },
			/* JAPANESE */
		new String [] { "TH" },
			/* BUDDHIST */
		new String [] { "AF", "IR" },
			/* PERSIAN */
		new String [] { "EG" },
			/* COPTIC */
		new String [] { "ET" },
			/* ETHIOPIC */
		new String [] { "TW" }
			/* TAIWAN */
	};

	/**
	 * Maps every lowercase name, canonical or alternative, to its type. For example, "arabic" and
	 * "islamic" both give ISLAMIC.
	 */
	private static final HashMap NAMES = new HashMap ();
	/**
	 * Maps a country code to the non-Gregorian types listed for it, in ascending type order.
	 */
	private static final HashMap TERRITORIES = new HashMap ();

	static {
		for (int i = 0; i < CALENDAR_NAMES.length; ++i) {
			Integer v = new Integer (i);
			for (int j = 0; j < CALENDAR_NAMES[i].length; ++j) {
				NAMES.put (CALENDAR_NAMES[i][j], v);
			}
		}
			/* Gregorian is not an entry in TERRITORIES */
		for (int i = 1; i < CALENDAR_TERRITORIES.length; ++i) {
			for (int j = 0; j < CALENDAR_TERRITORIES[i].length; ++j) {
				// A country listed under several types gets an array that grows by one per row,
				// keeping row order. For example, "IR" ends as {ISLAMIC, ISLAMIC_CIVIL, PERSIAN},
				// which is {1, 3, 7}.
				int [] a = (int []) TERRITORIES.get (
					CALENDAR_TERRITORIES[i][j]);
				int [] na;
				if (a == null) {
					na = new int [] { i };
				} else {
					na = new int [a.length + 1];
					System.arraycopy (a, 0, na, 0, a.length);
					na [na.length - 1] = i;
				}
				TERRITORIES.put (CALENDAR_TERRITORIES[i][j], na);
			}
		}
	}

	/**
	 * Given a calendar type constant, return the corresponding
	 * value that would appear in the calendar keyword Unicode extension.
	 *
	 * @param calendarType the calendar type constant
	 * @return the corresponding keyword value
	 */
	public static String getKeyWordValue (int calendarType) {
		// UNKNOWN and any value above CALTYPE_MAX give null rather than an exception.
		if (calendarType < 0 || calendarType > CALTYPE_MAX) {
			return null;
		} else {
			return CALENDAR_NAMES[calendarType][0];
		}
	}

	/**
	 * Given a calendar identifier, return the corresponding
	 * calendar type constant.
	 *
	 * @param ext one of the recognized calendar keyword values
	 */
	public static int getType (String ext) {
		// Lowercasing with Locale.ENGLISH keeps the lookup independent of the default locale. A
		// null ext throws NullPointerException, and an unrecognized name gives UNKNOWN.
		Integer type = (Integer) NAMES.get (ext.toLowerCase (Locale.ENGLISH));
		if (type == null) {
			return UNKNOWN;
		} else {
			return type.intValue ();
		}
	}

	/**
	 * Given a calendar instance, return the corresponding
	 * calendar type constant.  If the Calendar instance does
	 * not correspond to one of the supported types, then return
	 * {@link com.ibm.icux.util.CalendarType#UNKNOWN UNKNOWN}.
	 * 
	 * @param cal the Calendar instance
	 */
	public static int getType (Calendar cal) {
		// Matches exact class names, so a subclass of a listed calendar gives UNKNOWN, as does any
		// class not listed here.
		if (cal.getClass ().getName().equals ("com.ibm.icu.util.GregorianCalendar")) {
			return GREGORIAN;
		} else if (cal.getClass ().getName().equals ("com.ibm.icu.util.IslamicCalendar")) {
			// One class serves both Islamic types, and the civil flag set in getCalendar decides
			// which type is reported.
			return ((IslamicCalendar) cal).isCivil () ?
				ISLAMIC_CIVIL : ISLAMIC;
		} else if (cal.getClass ().getName().equals ("com.ibm.icu.util.ChineseCalendar")) {
			return CHINESE;
		} else if (cal.getClass ().getName().equals ("com.ibm.icu.util.HebrewCalendar")) {
			return HEBREW;
		} else if (cal.getClass ().getName ().equals ("com.ibm.icu.util.JapaneseCalendar")) {
			return JAPANESE;
		} else if (cal.getClass ().getName ().equals ("com.ibm.icu.util.BuddhistCalendar")) {
			return BUDDHIST;
		} else if (cal.getClass ().getName().equals ("com.ibm.icu.util.CopticCalendar")) {
			return COPTIC;
		} else if (cal.getClass ().getName ().equals ("com.ibm.icu.util.EthiopicCalendar")) {
			return ETHIOPIC;
		} else if (cal.getClass ().getName ().equals ("com.ibm.icux.util.TaiwanCalendar")) {
			return TAIWAN;
		} else {
			return UNKNOWN;
		}
	}

	/**
	 * Given a country code, return the calendar types in order
	 * of preference.  The first item in every list will be
	 * the Gregorian calendar (given by {@link #GREGORIAN GREGORIAN}),
	 * followed by the customary calendar types used in the
	 * specified country, if any.
	 */
	public static int [] getCustomaryCalendars (String countryCode) {

		// The lookup is case-sensitive, so codes must be uppercase to match the table. An unlisted
		// or null code gives only GREGORIAN. For example, "TW" gives {0, 2, 10}.
		int [] cals = (int []) TERRITORIES.get (countryCode);
		if (cals == null) {
			return new int [] { GREGORIAN };
		}
		// A new array is built each time, so callers cannot alter the stored one.
		int [] result = new int [cals.length + 1];
		result [0] = GREGORIAN;
		System.arraycopy (cals, 0, result, 1, cals.length);
		return result;
	}

	/**
	 * Create a Calendar instance of the specified type in
	 * the specified time zone and locale.  Use the defaults
	 * for the time zone and/or locale if either parameter is null.
	 *
	 * @param caltype the calendar type
	 * @param tz the time zone
	 * @param loc the locale
	 */
	public static Calendar getCalendar (int caltype, TimeZone tz, ULocale loc) {
		if (tz == null) {
			tz = TimeZone.getDefault ();
		}
		if (loc == null) {
			loc = ULocale.getDefault ();
		}
		Calendar cal;
		// PERSIAN, UNKNOWN and any other unlisted value fall to the default branch and yield a
		// GregorianCalendar.
		switch (caltype) {
			case CHINESE: {
				cal = new ChineseCalendar (tz, loc);
				break;
			}
			case HEBREW: {
				cal = new HebrewCalendar (tz, loc);
				break;
			}
			case ISLAMIC_CIVIL: {
				cal = new IslamicCalendar (tz, loc);
				((IslamicCalendar) cal).setCivil (true);
				break;
			}
			case ISLAMIC: {
				cal = new IslamicCalendar (tz, loc);
				((IslamicCalendar) cal).setCivil (false);
				break;
			}
			case JAPANESE: {
				cal = new JapaneseCalendar (tz, loc);
				break;
			}
			case BUDDHIST: {
				cal = new BuddhistCalendar (tz, loc);
				break;
			}
			case COPTIC: {
				cal = new CopticCalendar (tz, loc);
				break;
			}
			case ETHIOPIC: {
				cal = new EthiopicCalendar (tz, loc);
				break;
			}
			case TAIWAN: {
				cal = new TaiwanCalendar (tz, loc);
				break;
			}
			default: {
				cal = new GregorianCalendar (tz, loc);
				break;
			}
		}

		return cal;
    }
	 
	/**
	 * Return the Class for the Calendar implementation class
	 * for the specified calendar type.
	 */
	@SuppressWarnings({"unchecked"})
	public static Class getCalendarClass (int caltype) {

		final String cname;

		// Both Islamic types map to the same class, so the returned class cannot tell them apart.
		// getType(Calendar) reads isCivil to distinguish them.
		switch (caltype) {
			case CHINESE: {
				cname = "com.ibm.icu.util.ChineseCalendar";
				break;
			}
			case HEBREW: {
				cname = "com.ibm.icu.util.HebrewCalendar";
				break;
			}
			case ISLAMIC_CIVIL: {
				cname = "com.ibm.icu.util.IslamicCalendar";
				break;
			}
			case ISLAMIC: {
				cname = "com.ibm.icu.util.IslamicCalendar";
				break;
			}
			case JAPANESE: {
				cname = "com.ibm.icu.util.JapaneseCalendar";
				break;
			}
			case BUDDHIST: {
				cname = "com.ibm.icu.util.BuddhistCalendar";
				break;
			}
			case COPTIC: {
				cname = "com.ibm.icu.util.CopticCalendar";
				break;
			}
			case ETHIOPIC: {
				cname = "com.ibm.icu.util.EthiopicCalendar";
				break;
			}
			case TAIWAN: {
				cname = "com.ibm.icux.util.TaiwanCalendar";
				break;
			}
			default: {
				cname = "com.ibm.icu.util.GregorianCalendar";
				break;
			}
		}

		try {
			return Class.forName (cname);
		} catch (ClassNotFoundException e) {
			// A class that cannot be loaded gives null instead of an exception.
			return null;
		}
    }
}
