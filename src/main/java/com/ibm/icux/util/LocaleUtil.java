package com.ibm.icux.util;

import com.ibm.icu.util.ULocale;

public class LocaleUtil {
    /**
     * Maps iw to he and no to nb, and fills in a script only for zh and sr. Variants are dropped.
     * An empty language drops script and territory as well.
     */
    public static ULocale normalize(ULocale locale) {
        String lang = locale.getLanguage();
        String script = locale.getScript();
        String terr = locale.getCountry();
        if (lang.equals("iw")) {
            lang = "he";
        } else if (lang.equals("no")) {
            lang = "nb";
        }
        if (script.length() == 0) {
            script = getScript(lang, terr);
        }
        StringBuffer temp = new StringBuffer();
        if (lang.length() > 0) {
            temp.append(lang);
            if (script.length() > 0) {
                temp.append('_');
                temp.append(script);
            }
            if (terr.length() > 0) {
                temp.append('_');
                temp.append(terr);
            }
        }
        return new ULocale(temp.toString());
    }
    /**
     * zh with TW, HK or MO gives Hant. Any other zh, including zh with no territory, gives Hans.
     * sr always gives Cyrl. All other languages get no script.
     */
    private static String getScript(String lang, String terr) {
        String result = "";
        if (lang.equals("zh")) {
            if (terr.equals("TW") || terr.equals("HK") || terr.equals("MO")) {
                result = "Hant";
            } else {
                result = "Hans";
            }
        } else if (lang.equals("sr")) {
            result = "Cyrl";
        }
        return result;
    }
}
