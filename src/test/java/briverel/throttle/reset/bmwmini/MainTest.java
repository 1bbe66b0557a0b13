/*
 * Checks the start screen: the action bar's tagged buttons and the hex menu in the view tree, and
 * each cell's text, FontAwesome typeface and position. It also checks the links and the banner
 * below them. Finally, pause and resume must toggle the banner's paused flag without changing the
 * screen.
 */
package briverel.throttle.reset.bmwmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import anywheresoftware.b4a.keywords.Common;
import org.junit.Test;

public class MainTest extends AppTest {
    @Test
    public void startShowsScreenAndKeepsItOverPauseAndResume() {
        String screen = screen(activity.layout, "");
        System.out.print(screen);
        assertNotNull(starter._manager);
        assertTrue(screen.contains("  ActionBar1\n    btnSearchForDevices \"Scan\"\n    btnAllowConnection \"Allow\"\n"
                + "    btnPairedDevices \"Paired\"\n    CommandsToExecute \"Commands\"\n  HexMenu1\n"));
        String[] texts = {"Paired Devices", "", Common.Chr(62100) + " Scan", "", "", "Privacy\nPolicy", ""};
        // Left edges are given in cell sizes. Rows 0 and 2 shift half a cell, as in
        // hexmenu._drawmenu, so cell 0 sits at 0.5 and cell 2 sits at 0.
        double[] left = {0.5, 1.5, 0, 1, 2, 0.5, 1.5};
        int[] row = {0, 0, 1, 1, 1, 2, 2};
        // For a nonnegative width, integer division equals the (int) of width/3.0, so this is the
        // same size that _drawmenu used.
        int size = activity._hexmenu1._mbase.getWidth() / 3;
        for (int i = 0; i < 7; i++) {
            Button cell = (Button) activity._hexmenu1._buttons.Get(i);
            assertEquals(texts[i], cell.getText().toString());
            assertEquals("FontAwesome.ttf", shadowOf(cell.getTypeface()).getFontDescription().getFamilyName());
            // The 1 px delta absorbs truncation: with a size of 101, cell 0 is at 50 while 0.5
            // times 101 is 50.5.
            assertEquals(left[i] * size, cell.getLeft(), 1);
            assertEquals(row[i] * size, cell.getTop());
        }
        assertTrue(screen.contains("  ELMButton \"ELM327 datasheet\"\n  pPolicy \"Privacy policy\"\n  TextView \"Ad\"\n"));
        // The banner's top must sit 120 dip above the layout's bottom.
        assertEquals(activity.layout.getHeight() - Common.DipToCurrent(120), activity._bannerad.getObject().getTop());
        controller.pause();
        assertTrue(activity._bannerad.paused);
        controller.resume();
        idle();
        assertFalse(activity._bannerad.paused);
        assertEquals(screen, screen(activity.layout, ""));
    }
}
