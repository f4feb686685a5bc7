/*
 * Switches the app's language in two ways. wrapContext returns a new context whose configuration
 * uses the language and leaves the base untouched. applyLocale changes the default locale and the
 * application's resources in place. Both do nothing when the language is null or empty.
 */
package locale;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app's saved language to a context's configuration.
 */
public class LocaleUtils {

	public static Context wrapContext(Context base, String language) {
		if (language == null || language.isEmpty()) {
			return base;
		}
		// The configuration is copied so that the base context's own configuration stays
		// unchanged.
		Configuration configuration = new Configuration(base.getResources().getConfiguration());
		configuration.setLocale(new Locale(language));
		return base.createConfigurationContext(configuration);
	}

	public static void applyLocale(Application app, String language) {
		if (language == null || language.isEmpty()) {
			return;
		}
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Resources resources = app.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
