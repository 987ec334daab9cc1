/*
 * Robolectric tests for the language choice screen. assertChosen checks that exactly the expected
 * option is both activated and selected, and that only its check mark shows. It also checks the
 * title text and that the layout direction is RTL for Arabic and LTR for English. The tests cover
 * the preselection from the device locale, and previewing and applying each language on tap. They
 * also cover the choice surviving recreation, and Continue starting home once and finishing. A
 * later launch in the same test skips straight to home.
 */
package com.mivorio.dev540689.app529249;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.mivorio.dev540689.app529249.Activities.ActivityHome;
import com.mivorio.dev540689.app529249.Activities.ActivityLanguageChoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    private static void assertChosen(Activity activity, boolean arabic, String title) {
        View arabicOption = activity.findViewById(R.id.languageChoiceArabic);
        View englishOption = activity.findViewById(R.id.languageChoiceEnglish);
        // Both activated and selected must hold together. Either state alone counts as not chosen.
        assertEquals(arabic, arabicOption.isActivated() && arabicOption.isSelected());
        assertEquals(!arabic, englishOption.isActivated() && englishOption.isSelected());
        assertEquals(arabic, activity.findViewById(R.id.languageChoiceArabicCheck).getVisibility() == View.VISIBLE);
        // The English check must be hidden when Arabic is chosen, and visible otherwise.
        assertEquals(arabic, activity.findViewById(R.id.languageChoiceEnglishCheck).getVisibility() != View.VISIBLE);
        assertEquals(title, ((TextView) activity.findViewById(R.id.languageChoiceTitle)).getText().toString());
        // Arabic switches the root to right-to-left, so the preview mirrors the layout before the
        // locale is applied.
        assertEquals(arabic ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR,
                activity.findViewById(R.id.languageChoiceRoot).getLayoutDirection());
    }

    @Test
    public void choosingArabicThenEnglishPreviewsAndAppliesEach() {
        Activity activity = Robolectric.buildActivity(ActivityLanguageChoice.class).setup().get();
        assertChosen(activity, false, "Choose your language");

        activity.findViewById(R.id.languageChoiceArabic).performClick();
        assertChosen(activity, true, "اختر لغتك");
        // Tapping an option sets AppCompat's application locale at once, not only on Continue.
        assertEquals("ar", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        activity.findViewById(R.id.languageChoiceEnglish).performClick();
        assertChosen(activity, false, "Choose your language");
    }

    @Test
    @Config(qualifiers = "fr")
    public void anyLocaleButEnglishPreselectsArabic() {
        assertChosen(Robolectric.buildActivity(ActivityLanguageChoice.class).setup().get(), true, "اختر لغتك");
    }

    @Test
    public void choiceSurvivesRecreationAndContinueOpensHomeOnceThenIsSkipped() {
        ActivityController<ActivityLanguageChoice> controller =
                Robolectric.buildActivity(ActivityLanguageChoice.class).setup();
        controller.get().findViewById(R.id.languageChoiceArabic).performClick();
        // The platform's part of applying the app language: the configuration changes and the
        // activity is recreated.
        RuntimeEnvironment.setQualifiers("ar");
        Activity activity = controller.recreate().get();
        // The recreated activity shows Arabic again, so the choice is not reset to a default.
        assertChosen(activity, true, "اختر لغتك");

        View continueButton = activity.findViewById(R.id.languageChoiceContinue);
        // Two quick taps must start home only once. The button is disabled after the first tap,
        // and a second read finds no further intent.
        continueButton.performClick();
        continueButton.performClick();
        assertFalse(continueButton.isEnabled());
        assertEquals(ActivityHome.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        // A second launch in the same test goes to home without inflating its layout, so the root
        // view is absent, and finishes at once.
        Activity later = Robolectric.buildActivity(ActivityLanguageChoice.class).setup().get();
        assertEquals(ActivityHome.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertNull(later.findViewById(R.id.languageChoiceRoot));
        assertTrue(later.isFinishing());
    }
}
