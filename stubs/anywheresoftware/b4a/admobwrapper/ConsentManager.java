// Plain stand-in for the ad consent service: the state starts unknown, the location counts as EEA-or-unknown.
package anywheresoftware.b4a.admobwrapper;

public class ConsentManager {
    public static final String STATE_UNKNOWN = "UNKNOWN";
    public static final String STATE_PERSONALIZED = "PERSONALIZED";
    public static final String STATE_NON_PERSONALIZED = "NON_PERSONALIZED";
    private String state = STATE_UNKNOWN;

    public String getConsentState() {
        return state;
    }

    public void setConsentState(String state) {
        this.state = state;
    }

    public boolean getIsRequestLocationInEeaOrUnknown() {
        return true;
    }
}
