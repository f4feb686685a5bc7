/*
 * Checks that POS.applyLanguage sets the resources' locale from the saved language preference, and
 * that it saves and applies English when the preference is empty.
 */
package com.pk.gov.pitb.egadget.monitoring;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.util.MessageKey;
import app.util.PreferenceHelper;

public class LanguageTest extends BackendTest {

    @Test
    public void savedLanguageIsAppliedAndEnglishSavedOnFirstStart() {
        PreferenceHelper.putPreference(app, "ur", MessageKey.LANGUAGE.getKey());
        app.applyLanguage();
        assertEquals("ur", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // An empty preference counts as none saved: English is written back and applied.
        PreferenceHelper.putPreference(app, "", MessageKey.LANGUAGE.getKey());
        app.applyLanguage();
        assertEquals("en", PreferenceHelper.getPreference(app, MessageKey.LANGUAGE.getKey()));
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
