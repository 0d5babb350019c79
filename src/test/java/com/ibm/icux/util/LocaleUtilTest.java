/*
 * Checks that locale normalization maps old language codes to current ones, adds a script where
 * language and region imply one, keeps a given script, and drops variants.
 */
package com.ibm.icux.util;

import static org.junit.Assert.assertEquals;

import com.ibm.icu.util.ULocale;

import org.junit.Test;

public class LocaleUtilTest {

    private static String normalize(String locale) {
        return LocaleUtil.normalize(new ULocale(locale)).toString();
    }

    @Test
    public void normalizesLanguagesAndScripts() {
        assertEquals("he_IL", normalize("iw_IL"));
        assertEquals("nb_NO", normalize("no_NO"));
        assertEquals("zh_Hant_TW", normalize("zh_TW"));
        assertEquals("zh_Hant_MO", normalize("zh_MO"));
        assertEquals("zh_Hans", normalize("zh"));
        assertEquals("sr_Cyrl_RS", normalize("sr_RS"));
    }

    @Test
    public void keepsAGivenScriptAndDropsVariants() {
        assertEquals("sr_Latn", normalize("sr_Latn"));
        assertEquals("de_DE", normalize("de_DE_PREEURO"));
        // A locale with a region but no language normalizes to an empty string.
        assertEquals("", normalize("_US"));
    }
}
