/*
 * Turns a radius typed into a text field into dome measurements and shows them as styled text, and
 * also loads a banner ad. Pressing Done on the soft keyboard or Enter on a hardware key passes the
 * field's text to calculate, which fills the results view. The options menu can copy that text to
 * the clipboard or open one of two dialogs. Both views are looked up in onCreate, so calculate and
 * copyText rely on onCreate having run first.
 */
package net.ralrato.threeveegeocalcfree;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends ActionBarActivity {

    /**
     * Input field; its text is read again whenever an editor action or key event fires.
     */
    TextView txtRadius;
    /**
     * Holds the last successful result; a failed or empty calculation leaves it unchanged.
     */
    TextView txtResults;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ad stuff
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // ad stuff end --------------

        // setup some stuff
        txtRadius = (TextView) findViewById(R.id.txtRadius);
        txtResults = (TextView) findViewById(R.id.txtResults);

        txtRadius.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        // Sent when the keyboard's Done key is pressed.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            calculate(txtRadius.getText().toString());
                        }
                        // Returning false lets the default Done handling, such as closing the
                        // keyboard, still run.
                        return false;
                    }
                });

        txtRadius.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Checking ACTION_DOWN means one Enter press triggers a single calculation, not a
                // second one on key release.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    calculate(txtRadius.getText().toString());

                }
                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean isSelected = true;
        int id = item.getItemId();

        if (id == R.id.action_copy) {
            copyText();
        }
        else if (id == R.id.action_about) {
            aboutDialog();
        }
        else if (id == R.id.action_supplies) {
            suppliesDialog();
        } else {
            // Ids this activity does not handle go to the superclass, whose result is returned.
            isSelected = super.onOptionsItemSelected(item);
        }

        return isSelected;
    }

    /**
     * Blank or unparseable text returns early and leaves the previous results on screen.
     */
    public void calculate(String radiusText) {

        // Add results to strings
        if (!radiusText.isEmpty()) {
            Double radius;
            try {
                radius = Double.parseDouble(radiusText);
            } catch (NumberFormatException e) {
                // ignore input that isn't a number
                return;
            }

            // Domes
            Double diameter = radius * 2;
            Double circumference = diameter * Math.PI;
            Double fArea = (radius*radius) * Math.PI;
            // Surface area is 2πr², half of a full sphere's 4πr². For radius 10: diameter 20,
            // circumference about 62.83, floor area about 314.16, surface area about 628.32, strut
            // A 3.486.
            Double sArea = (radius*radius) * (2 * Math.PI);
            // Struts
            Double strutAlength = (radius * 0.3486);
            Double strutBlength = (radius * 0.4035);
            Double strutClength = (radius * 0.4124);


            // Concatenating the Double values uses Double.toString, so results show full
            // precision, such as 62.83185307179586.
            String domeresults = "<b>Diameter:</b> " + diameter
                    + "<br><b>Circumference:</b> " + circumference
                    + "<br><b>Floor Area:</b> " + fArea
                    + "<br><b>Surface Area:</b> " + sArea
                    + "<br><br><font color='#0608fc'><b>Strut 'A' Length:</b></font> " + strutAlength
                    + "<br><font color='#fcdf06'><b>Strut 'B' Length:</b></font> " + strutBlength
                    + "<br><font color='#00ecfe'><b>Strut 'C' Length:</b></font> " + strutClength;


            // Html.fromHtml turns the bold and font tags into styled spans instead of showing them
            // as literal text.
            txtResults.setText(Html.fromHtml(domeresults));
        }

    }

    public void suppliesDialog() {
        Dialog dia = new Dialog(this);
        // The no-title feature has to be requested before setContentView, or Android throws an
        // exception.
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(R.layout.dialog_supplies);
        // A transparent window background lets the layout draw its own background.
        dia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dia.setTitle("");
        dia.show();
    }

    public void aboutDialog() {
        Dialog dia = new Dialog(this);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(R.layout.dialog_about);
        dia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dia.setTitle("");
        dia.show();
    }

    public void copyText() {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(MainActivity.CLIPBOARD_SERVICE);
            // toString drops the styling spans, so only plain text is copied.
            ClipData clip = ClipData.newPlainText("3v", txtResults.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Text Copied to Clipboard.", Toast.LENGTH_LONG).show();
    }

}
