/*
 * Shows a first-run language picker and then opens the home screen. onCreate goes straight to
 * ActivityHome once ApplicationPrefs reports setup as done; otherwise it builds the picker with a
 * restored or derived choice. Each tap runs selectLanguage, which updates the selection visuals,
 * redraws the texts in the chosen locale, and passes the choice to LanguageManager. Continue
 * records setup as done and launches home, and the navigating flag stops a second launch.
 */
package com.mivorio.dev540689.app529249.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorio.dev540689.app529249.Helper.ApplicationPrefs;
import com.mivorio.dev540689.app529249.Helper.LanguageManager;
import com.mivorio.dev540689.app529249.R;

import java.util.Locale;

/**
 * Selects the app language on first launch only.
 */
public final class ActivityLanguageChoice extends AppCompatActivity {

	/**
	 * Bundle key that carries the pending choice across recreation, such as a rotation.
	 */
	private static final String STATE_LANGUAGE = "selected_language";

	private ApplicationPrefs preferences;
	private String selectedLanguage;
	/**
	 * Set before the first launch so that repeated taps or calls do not start ActivityHome twice.
	 */
	private boolean navigating;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new ApplicationPrefs(this);
		// Later launches skip the picker because completeSelection persists this flag.
		if (preferences.hasCompletedLanguageSetup()) {
			openNextScreen();
			return;
		}

		setContentView(R.layout.activity_language_choice);

		selectedLanguage = savedInstanceState != null
				? savedInstanceState.getString(STATE_LANGUAGE)
				: null;
		if (selectedLanguage == null) {
			// With no saved choice, the default follows the current app language, so an English UI
			// starts with "en" selected.
			selectedLanguage = LanguageManager.isEnglish(this) ? "en" : "ar";
		}

		findViewById(R.id.languageChoiceArabic).setOnClickListener(view ->
				selectLanguage("ar"));
		findViewById(R.id.languageChoiceEnglish).setOnClickListener(view ->
				selectLanguage("en"));
		findViewById(R.id.languageChoiceContinue).setOnClickListener(view ->
				completeSelection());

		// Applies the initial choice to the views; the listeners alone would leave them unmarked
		// until a tap.
		selectLanguage(selectedLanguage);
	}

	private void selectLanguage(String language) {
		selectedLanguage = language;

		boolean arabic = "ar".equals(language);
		findViewById(R.id.languageChoiceArabic).setActivated(arabic);
		findViewById(R.id.languageChoiceEnglish).setActivated(!arabic);
		findViewById(R.id.languageChoiceArabic).setSelected(arabic);
		findViewById(R.id.languageChoiceEnglish).setSelected(!arabic);
		findViewById(R.id.languageChoiceArabicCheck).setVisibility(arabic ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.languageChoiceEnglishCheck).setVisibility(arabic ? View.INVISIBLE : View.VISIBLE);

		previewLanguage(language);

		// Apply only when the chosen language differs from the current one
		if (LanguageManager.isEnglish(this) == arabic) {
			// For example, when the UI is English, tapping Arabic gives isEnglish true and arabic
			// true, so the call runs.
			LanguageManager.setLanguage(language);
		}
	}

	private void previewLanguage(String language) {
		// Copies the configuration so that changing its locale leaves the activity's own resources
		// untouched.
		Configuration configuration = new Configuration(getResources().getConfiguration());
		configuration.setLocale(Locale.forLanguageTag(language));
		Context previewContext = createConfigurationContext(configuration);

		setPreviewText(R.id.languageChoiceKicker, previewContext, R.string.language_setup_kicker);
		setPreviewText(R.id.languageChoiceTitle, previewContext, R.string.language_setup_title);
		setPreviewText(R.id.languageChoiceDescription, previewContext, R.string.language_setup_description);
		setPreviewText(R.id.languageChoiceContinue, previewContext, R.string.language_continue);
		setPreviewText(R.id.languageChoiceChangeLater, previewContext, R.string.language_change_later);
		// Arabic flips the root to right-to-left so the preview mirrors the real layout.
		findViewById(R.id.languageChoiceRoot).setLayoutDirection("ar".equals(language)
				? View.LAYOUT_DIRECTION_RTL
				: View.LAYOUT_DIRECTION_LTR);
	}

	private void setPreviewText(int viewId, Context context, int stringResource) {
		((TextView) findViewById(viewId)).setText(context.getString(stringResource));
	}

	private void completeSelection() {
		if (navigating) return;

		navigating = true;
		// Disabling the button also gives visible feedback that the tap was taken.
		findViewById(R.id.languageChoiceContinue).setEnabled(false);
		preferences.setLanguageSetupCompleted();
		launchHome();
	}

	private void openNextScreen() {
		if (navigating || isFinishing() || isDestroyed()) return;
		navigating = true;
		launchHome();
	}

	private void launchHome() {
		if (isFinishing() || isDestroyed()) return;
		startActivity(new Intent(this, ActivityHome.class));
		// Finishing removes the picker so that Back from home does not return to it.
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(STATE_LANGUAGE, selectedLanguage);
		super.onSaveInstanceState(outState);
	}
}
