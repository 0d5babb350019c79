/*
 * Builds two addresses and prints each with an AddressFormat. It then prints one instant three
 * ways: as a full date with a short time, as the start of a five-day medium date range, and as a
 * long Taiwan calendar date. Every calendar here uses UTC, so the printed text does not depend on
 * the machine's default zone.
 */
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.text.AddressFormat;
import com.ibm.icux.text.DateFormatFactory;
import com.ibm.icux.text.DateRangeFormat;
import com.ibm.icux.util.Address;
import com.ibm.icux.util.CalendarFactory;
import com.ibm.icux.util.CalendarType;

import java.util.Date;

/**
 * Formats two addresses, a date, a date range and a Taiwan calendar date, as a caller of the
 * library would.
 */
public class Example {

    public static void main(String[] args) {
        Address beijing = new Address()
            .setValue(Address.ADMINISTRATIVE_AREA, "\u5317\u4eac\u5e02")
            .setValue(Address.LOCALITY, "\u4e1c\u57ce\u533a")
            .setValue(Address.THOROUGHFARE, "\u4e1c\u957f\u5b89\u88571\u53f7")
            .setValue(Address.POST_CODE, "100006");
        // CN picks the layout and zh_Hans picks the labels; false selects the plain pattern rather
        // than the international one.
        System.out.println(new AddressFormat("CN", new ULocale("zh_Hans"), false).format(beijing));
        System.out.println();

        Address boston = new Address()
            .setValue(Address.THOROUGHFARE, "1 Main Street")
            .setValue(Address.PREMISES, "Suite 200")
            .setValue(Address.LOCALITY, "Boston")
            .setValue(Address.ADMINISTRATIVE_AREA, "MA")
            .setValue(Address.POST_CODE, "02108")
            .setValue(Address.COUNTRY, "USA");
        // true selects the international pattern, whose last line is the country slot, so the
        // COUNTRY value set above is printed.
        System.out.println(new AddressFormat("US", ULocale.US, true).format(boston));
        System.out.println();

        TimeZone utc = TimeZone.getTimeZone("UTC");
        Date start = new Date(1700000000000L);
        // 5 * 24 * 60 * 60 * 1000L is 432,000,000 ms, which is five days; the L makes the last
        // multiply long.
        Date end = new Date(1700000000000L + 5 * 24 * 60 * 60 * 1000L);

        Calendar gregorian = CalendarFactory.INSTANCE.create(CalendarType.GREGORIAN, ULocale.US, utc);
        // The factory pairs the FULL date with the SHORT time and formats with its own copy of
        // gregorian.
        DateFormat full = DateFormatFactory.INSTANCE.get(gregorian, DateFormat.FULL, DateFormat.SHORT, ULocale.US);
        System.out.println(full.format(start));
        System.out.println(new DateRangeFormat(gregorian, DateFormat.MEDIUM, ULocale.US).format(start, end));

        ULocale taiwan = new ULocale("zh_Hant_TW");
        // Formats the same instant in the Taiwan calendar and zh_Hant_TW, through ICU's own
        // getDateInstance rather than the factory.
        Calendar minguo = CalendarFactory.INSTANCE.create(CalendarType.TAIWAN, taiwan, utc);
        System.out.println(DateFormat.getDateInstance(minguo, DateFormat.LONG, taiwan).format(start));
    }
}
