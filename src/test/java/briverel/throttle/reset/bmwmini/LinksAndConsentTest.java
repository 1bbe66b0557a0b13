/*
 * Checks the link targets and the ad-consent dialog shown at start. Each link is verified through
 * the next activity Robolectric records as started, which must be a VIEW intent for the expected
 * URL. answerConsent checks the consent panel's texts and layout, answers the dialog and returns
 * the banner text. Each test can then match the consent state, the banner request and any exit
 * that the answer caused.
 */
package briverel.throttle.reset.bmwmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class LinksAndConsentTest extends AppTest {
    void assertBrowserOpened(String url) {
        // getNextStartedActivity removes the intent it returns, and it gives null when no activity
        // was started.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void linksOpenTheBrowser() {
        activity.layout.findViewWithTag("ELMButton").performClick();
        assertBrowserOpened("https://www.elmelectronics.com/wp-content/uploads/2016/07/ELM327DS.pdf");
        activity.layout.findViewWithTag("pPolicy").performClick();
        assertBrowserOpened("http://privacy.example/privacypolicy/throttlereset.htm");
        ((View) activity._hexmenu1._buttons.Get(5)).performClick();
        // Cell 5 starts nothing at once; its browser intent appears only after idle runs the
        // posted work.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        idle();
        assertBrowserOpened("http://privacy.example/privacypolicy/bmwandmini.htm");
    }

    /** Answers the consent dialog that opens at start with a radio button; returns the banner's text. */
    String answerConsent(int radio) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        View panel = activity._pnladmobconsens.getObject();
        assertEquals("Throttle Reset", activity._lblappname.getText());
        android.widget.TextView[] radios = {activity._radiobutton1.getObject(), activity._radiobutton2.getObject(), activity._radiobutton3.getObject()};
        assertEquals("Yes, continue to see relevant ads", radios[0].getText().toString());
        assertEquals("No, only ads that are less relevant", radios[1].getText().toString());
        assertEquals("No ads (app is closing)", radios[2].getText().toString());
        // The first radio button must start exactly where lblinfo3 ends.
        assertEquals(activity._lblinfo3.getTop() + activity._lblinfo3.getHeight(), activity._radiobutton1.getTop());
        assertTrue(panel.getHeight() > 0);
        // radio counts from 1, in the order of the three texts checked above.
        radios[radio - 1].performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return activity._bannerad.getObject().getText().toString();
    }

    @Test
    public void consentDialogSetsTheStateAndLoadsTheBanner() {
        // Answer 2 stores the non-personalized state and loads the banner with a non-personalized
        // request.
        assertEquals("Ad (non-personalized)", answerConsent(2));
        assertEquals(ConsentManager.STATE_NON_PERSONALIZED, starter._consent.getConsentState());
    }

    @Test
    public void noAdsExitsWithoutABannerRequest() {
        // Answer 3 leaves the banner at its plain Ad text and the state at unknown, and it kills
        // the process.
        assertEquals("Ad", answerConsent(3));
        assertEquals(ConsentManager.STATE_UNKNOWN, starter._consent.getConsentState());
        // ShadowProcess records the killProcess call that ExitApplication makes, instead of ending
        // the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
