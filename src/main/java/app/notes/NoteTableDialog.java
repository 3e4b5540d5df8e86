/*
 * Builds and shows a note table as soon as it is constructed. A builder-made AlertDialog hosts the
 * inflated list, whose adapter reads NoteRepository.notes. Row clicks go to ClickHandler, and the
 * close and add buttons are wired to their listeners. The window shown is the one from
 * builder.create(); this object is not shown by the constructor but is handed to ClickHandler and
 * ShareNoteListener.
 */
package app.notes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralrelix.createmusic.frequencygenerator.portretversion.R;

import java.util.ArrayList;

import core.ClickHandler;

import ui.dialog.ShareNoteListener;
import ui.dialog.TableActionListener;

public class NoteTableDialog extends AlertDialog {
    public double baseFrequency;
    public NoteDialogListener listener;

    public NoteTableDialog(Context context) {
        super(context, defaultFlags);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View customView = getLayoutInflater().inflate(R.layout.dialog_list_note, findViewById(R.id.table_note));

        // The custom view must be on the builder before builder.create() builds the dialog.
        buildView(builder, customView);
        AlertDialog alertDialog = builder.create();
        setDialogCancelable(builder);
        baseFrequency = 440.0;
        NoteAdapter noteAdapter = new NoteAdapter(getContext(), NoteRepository.notes);
        ListView noteList = customView.findViewById(R.id.listTable_notes);
        noteList.setAdapter(noteAdapter);
        // Starts with position 48, the 49th row counting from zero, scrolled to and marked
        // checked.
        noteList.setSelection(48);
        noteList.setItemChecked(48, true);
        noteList.setOnItemClickListener(new ClickHandler(this));
        
        // close button
        Button closeButton = customView.findViewById(R.id.btnTableNotes_Close);
        closeButton.setOnClickListener(new TableActionListener(alertDialog, 1));

        // add button
        Button addButton = customView.findViewById(R.id.btnTableNotes_Add);
        addButton.setOnClickListener(new ShareNoteListener(this, context));

        alertDialog.show();
        alertDialog.setCancelable(true);
    }

    private static void setDialogCancelable(AlertDialog.Builder builder) {
        builder.setCancelable(true);
    }

    public static final int defaultFlags = 0;

    public interface NoteDialogListener {
    }

    private void buildView(AlertDialog.Builder builder, View view) {
        builder.setView(view);
    }

    /**
     * Keeps a reference to the list it is given rather than a copy, so it reads
     * NoteRepository.notes directly.
     */
    public static class NoteAdapter extends BaseAdapter {
        public ArrayList<NoteItem> items;
        public final LayoutInflater inflater;

        /**
         * Alternating row background colors. */
        public final int[] colors = new int[2];

        /**
         * Flipping parity index for alternating row. */
        public int rowParity = 0;

        public NoteAdapter(Context context, ArrayList<NoteItem> noteItems) {
            inflater = LayoutInflater.from(context);
            items = noteItems;
            // colors[0] backs even positions, which are shown as rows 1, 3 and 5; colors[1] backs
            // odd positions, shown as rows 2 and 4.
            colors[0] = Color.parseColor("#DBDBDB");
            colors[1] = Color.parseColor("#F4F4F4");
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the NoteItem, so callers that need the note must
            // index items themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            NoteItem item = items.get(position);
            // Falls back to the position when the stored entry is null; a null entry at position 3
            // gets id 3.
            return item !=null ? item.id : position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;
            if (v == null) {
                // A recycled view keeps its earlier content, but every view set below is
                // overwritten for each row, so no text from a previous note survives.
                v = inflater.inflate(R.layout.content_table_notes, viewGroup, false);
            }
            NoteItem item = items.get(i);
            // The colour alternates with the row's position, whatever order rows are bound in.
            rowParity = i % 2;
            TextView numText = v.findViewById(R.id.numer);
            // Numbers shown are one-based: position 0 displays "1".
            numText.setText(Long.toString(i + 1));
            // Only the number cell gets the alternating colour; the title and frequency views keep
            // the layout's own background.
            numText.setBackgroundColor(colors[rowParity]);
            ((TextView) v.findViewById(R.id.title_nota)).setText(item.title);
            ((TextView) v.findViewById(R.id.frequency)).setText(Double.toString(item.frequency));
            return v;
        }

    }
}
