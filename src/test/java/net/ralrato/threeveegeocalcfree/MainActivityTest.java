/*
 * Robolectric tests that build a real main activity and drive its radius field, options menu and
 * dialogs as a user would, then check the results text, clipboard, toast and dialog contents. The
 * fields are created anew for each test instance, so every test starts from a freshly set-up
 * activity. The helpers either submit a radius through the Done action or open a menu dialog and
 * read back its message.
 */
package net.ralrato.threeveegeocalcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so the two views can be looked
     * up right away.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final TextView radius = (TextView) activity.findViewById(R.id.txtRadius);
    private final TextView results = (TextView) activity.findViewById(R.id.txtResults);

    private void enter(String text) {
        radius.setText(text);
        // Setting the text alone is not enough; the Done editor action is what triggers the
        // calculation.
        radius.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private String dialogText(int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // Assumes the dialog's first content child is the TextView holding its message; a
        // different dialog layout would break this cast.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void startsWithFieldsAndLoadingAd() {
        assertTrue(radius.isShown());
        assertTrue(results.isShown());
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void calculatesOnDoneAndOnEnter() {
        enter("10");
        // For radius 10: diameter 2r = 20, circumference 2πr ≈ 62.83, floor area πr² ≈ 314.16 and
        // surface area 2πr² ≈ 628.32. Strut lengths are shown to three decimals.
        assertEquals("Diameter: 20.0\nCircumference: 62.83185307179586\nFloor Area: 314.1592653589793"
                + "\nSurface Area: 628.3185307179587\n\nStrut 'A' Length: 3.486"
                + "\nStrut 'B' Length: 4.035\nStrut 'C' Length: 4.124", results.getText().toString());

        radius.setText("5");
        // The Enter key is a second calculation trigger, separate from the editor action.
        radius.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(results.getText().toString().startsWith("Diameter: 10.0\n"));
    }

    @Test
    public void emptyOrNonNumericRadiusKeepsResults() {
        enter("10");
        String shown = results.getText().toString();
        // Neither empty nor non-numeric input may replace or clear the earlier output.
        enter("");
        enter("abc");
        assertEquals(shown, results.getText().toString());
    }

    @Test
    public void menuOffersCopySuppliesAbout() {
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // Item order matters: Copy, Supplies, About at indices 0 to 2.
        assertEquals("Copy", menu.getItem(0).getTitle());
        assertEquals("Supplies", menu.getItem(1).getTitle());
        assertEquals("About", menu.getItem(2).getTitle());
    }

    @Test
    public void copyPutsResultsOnClipboard() {
        enter("10");
        shadowOf(activity).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(results.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Text Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suppliesDialogListsStrutsAndHubs() {
        // No radius is entered first, so this checks the dialog's default counts.
        assertTrue(dialogText(R.id.action_supplies).contains("30 A, 55 B and 80 C struts, 61 hubs"));
    }

    @Test
    public void aboutDialogExplainsUse() {
        assertTrue(dialogText(R.id.action_about).contains("radius"));
    }
}
