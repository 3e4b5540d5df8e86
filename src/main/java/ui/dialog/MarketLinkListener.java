/*
 * Click listener for the about and exit dialogs. For about it dismisses the dialog and opens a
 * second app's store listing, first through a market URI and then through the web page. For exit
 * it dismisses the dialog and reports result 3.
 */
package ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.MainActivity;

public final class MarketLinkListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final AlertDialog dialog;

    public MarketLinkListener(AboutAppDialog aboutAppDialog, AlertDialog alertDialog) { kind = 0; target = aboutAppDialog; dialog = alertDialog; }

    public MarketLinkListener(ExitProjectDialog exitProjectDialog, AlertDialog alertDialog) { kind = 1; target = exitProjectDialog; dialog = alertDialog; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AboutAppDialog aboutAppDialog = (AboutAppDialog) target;
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW");
                // Set to false only when no activity can handle the market URI, which triggers the
                // web fallback.
                boolean opened = true;
                intent.setData(Uri.parse("market://details?id=com.example.demoapp"));
                try {
                    aboutAppDialog.context.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    opened = false;
                }
                if (!opened) {
                    // No store app installed: open the store web page instead
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.demoapp"));
                    try {
                        // A failure here is swallowed, so the click then has no visible effect.
                        aboutAppDialog.context.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                    }
                    break;
                }
                break;
            default:
                ExitProjectDialog exitProjectDialog = (ExitProjectDialog) target;
                dialog.dismiss();
                ((MainActivity) exitProjectDialog.callback).onDialogResult(3);
                break;
        }
    }
}
