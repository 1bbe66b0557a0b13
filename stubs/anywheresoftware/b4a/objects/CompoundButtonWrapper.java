// Stand-in for the B4A runtime's CompoundButtonWrapper: a checkable button (RadioButton).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper extends LabelWrapper {
    public boolean getChecked() {
        return ((CompoundButton) getObject()).isChecked();
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper {
        /** Checking a radio button unchecks the others in its panel. */
        @Override
        public void innerInitialize(BA ba, String eventName) {
            super.innerInitialize(ba, eventName);
            ((CompoundButton) getObject()).setOnCheckedChangeListener((b, checked) -> {
                ViewGroup panel = (ViewGroup) b.getParent();
                for (int i = 0; checked && i < panel.getChildCount(); i++)
                    if (panel.getChildAt(i) instanceof RadioButton && panel.getChildAt(i) != b) ((RadioButton) panel.getChildAt(i)).setChecked(false);
            });
        }
    }
}
