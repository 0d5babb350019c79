package com.ibm.icux.impl;

import com.ibm.icu.util.ULocale;
import com.ibm.icux.util.Address;
import com.ibm.icux.util.LocaleUtil;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads the address data of a country from the AddressResource bundles. Labels come from the
 * bundle of the display locale; the pattern comes from the bundle of the country's own likely
 * locale, so an address keeps its country's layout in any display language.
 */
public class AddressData {

    /**
     * Base name of the bundle family. With FORMAT_CLASS, only classes such as AddressResource are
     * found, not properties files.
     */
    private static final String BUNDLE_NAME = "com.ibm.icux.impl.data.AddressResource";

    /**
     * Indexed by the element type constants of Address.
     */
    private static final String[] LABEL_KEYS = {
        "country.label",
        "administrative.area.label",
        "locality.label",
        "thoroughfare.label",
        "premises.label",
        "post.code.label"
    };

    /**
     * Without the default locale's fallback, a display locale with no bundle of its own gets the
     * root bundle.
     */
    private static final ResourceBundle.Control NO_FALLBACK =
        ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_CLASS);

    private ULocale _displayLocale;
    private ResourceBundle _countryData;
    private ResourceBundle _displayData;

    /**
     * Both bundles are looked up once here; later calls only read keys from them.
     */
    public AddressData(String countryCode, ULocale displayLocale) {
        _displayLocale = displayLocale;
        // For example, CN gives zh_Hans_CN and TW gives zh_Hant_TW.
        _countryData = getBundle(ULocale.addLikelySubtags(new ULocale("und_" + countryCode)));
        _displayData = getBundle(LocaleUtil.normalize(displayLocale));
    }

    public String getFormatPattern(boolean international) {
        // A key absent from the country's bundle is looked up in its parents up to the root
        // bundle, which has both patterns.
        return _countryData.getString(international ? "pattern.international" : "pattern");
    }

    public String getLabel(int elementType) {
        // elementType must lie in 0..5; any other value throws ArrayIndexOutOfBoundsException.
        return _displayData.getString(LABEL_KEYS[elementType]);
    }

    public int getElementWidth(int elementType) {
        // Widths sit only in the root bundle, reached through the parent chain. The same 0..5
        // range as the labels applies.
        return ((int[])_displayData.getObject("widths"))[elementType];
    }

    /**
     * Only countries have a list of values: codes when abbreviated, names in the display locale
     * when wide. Other element types give an empty array.
     */
    public String[] getAvailableValues(int elementType, int attributeType) {
        if (elementType != Address.COUNTRY) {
            return new String[0];
        }
        String[] countries = ULocale.getISOCountries();
        if (attributeType == Address.ABBREVIATED) {
            return countries;
        }
        String[] names = new String[countries.length];
        for (int i = 0; i < countries.length; i++) {
            // "und_" plus a code names just the region, so this is the country's name in the
            // display locale. names[i] matches countries[i].
            names[i] = ULocale.getDisplayCountry("und_" + countries[i], _displayLocale);
        }
        return names;
    }

    /**
     * The script is kept, so zh_Hans and zh_Hant find their own bundles.
     */
    private static ResourceBundle getBundle(ULocale locale) {
        // Empty parts from ULocale clear that field in the builder. An ill-formed subtag throws
        // IllformedLocaleException.
        Locale javaLocale = new Locale.Builder()
            .setLanguage(locale.getLanguage())
            .setScript(locale.getScript())
            .setRegion(locale.getCountry())
            .build();
        // The candidates run from the locale through its parents to the root, never to the JVM
        // default locale.
        return ResourceBundle.getBundle(BUNDLE_NAME, javaLocale, NO_FALLBACK);
    }
}
