/*
 * Builds and shows an about dialog whose buttons each dismiss it and then open a store page, share
 * the app or open a second store listing. The constructor creates a separate AlertDialog from a
 * Builder and passes it to each listener, which dismisses it and then acts. The stored context is
 * what those listeners, and openStorePage, use to start activities.
 */
package ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

public class AboutAppDialog extends AlertDialog {
    public final Context context;

    public AboutAppDialog(Context context) {
        super(context, 0);
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The inflated view becomes the content of the Builder's dialog, and every button lookup
        // below searches inside it.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_aboutapp, findViewById(R.id.dialog_about));
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        builder.setCancelable(true);
        // Tapping anywhere on the root view outside the buttons only dismisses the dialog.
        inflate.setOnClickListener(new TableActionListener(dialog, 0));
        // The rate button and the About button both dismiss the dialog and then call
        // openStorePage.
        inflate.findViewById(R.id.dialogAbout_rate).setOnClickListener(new FrequencyInputListener(this, dialog));
        inflate.findViewById(R.id.dialogAbout_About).setOnClickListener(new DialogOptionListener(this, dialog));
        inflate.findViewById(R.id.dialogAbout_Share).setOnClickListener(new ShareNoteListener(this, dialog));
        // This row opens a second store listing instead of this app's own.
        inflate.findViewById(R.id.rlDialog_DemoVersion).setOnClickListener(new MarketLinkListener(this, dialog));
        dialog.show();
        dialog.setCancelable(true);
    }

    public final void openStorePage() {
        // Stays true unless the market URI finds no activity to handle it.
        boolean opened = true;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=com.example.mainapp"));
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            opened = false;
        }
        if (!opened) {
            // No store app installed: open the store web page instead
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.mainapp"));
            // If the web page cannot be opened either, the exception is swallowed and nothing is
            // shown.
            try {
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
            }
        }
    }
}
