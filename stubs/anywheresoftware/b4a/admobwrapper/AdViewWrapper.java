// Plain stand-in for the AdMob banner, interstitial and ad request (ad services are not rebuilt here):
// the banner is a placeholder view that shows which ad was asked for; there is never an ad.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<TextView> {
    public final Object SIZE_SMART_BANNER = "SMART_BANNER";
    public boolean paused;

    /**
     * The event name, ad unit and size are ignored, so ReceiveAd and FailedToReceiveAd are never
     * raised, unlike in the AdMob library.
     */
    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        TextView view = new TextView(ba.activity);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);
        setObject(view);
    }

    public void LoadAd() {
        getObject().setText("Ad");
    }

    public void LoadAdWithBuilder(AdRequestBuilderWrapper builder) {
        getObject().setText(builder.nonPersonalized ? "Ad (non-personalized)" : "Ad (personalized)");
    }

    public void Pause() {
        paused = true;
    }

    public void Resume() {
        paused = false;
    }

    public static class AdRequestBuilderWrapper {
        public boolean nonPersonalized;

        public void Initialize() {
            nonPersonalized = false;
        }

        public void NonPersonalizedAds() {
            nonPersonalized = true;
        }
    }

    public static class InterstitialAdWrapper {
        public void Initialize(BA ba, String eventName, String adUnitId) {
        }

        public void LoadAd() {
        }

        public boolean getReady() {
            return false;
        }

        public void Show() {
        }
    }
}
