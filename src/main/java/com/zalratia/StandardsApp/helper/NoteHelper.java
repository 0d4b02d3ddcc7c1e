/*
 * Lets the user add, edit or delete a note on a detail item through a full-screen dialog, stores
 * the note in Realm and reports each change through a listener. showAddNoteDialog saves the
 * listener on the instance, and its Save and Trash buttons call saveNote and deleteNote, which
 * each open their own Realm instance and notify the listener before closing it. A separate static
 * list queues raw note data for import and is shared by every caller in the process.
 */
package com.zalratia.StandardsApp.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.model.DetailItem;
import com.zalratia.StandardsApp.model.Note;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

@SuppressLint("NewApi")
public class NoteHelper {
    private final static boolean DEBUG = false;
    private final static String TAG = "NoteHelper";

    public interface NoteHelperListener {
        public void onNoteAdded(Note note);
        public void onNoteUpdated(Note note);
        public void onNoteDeleted();
    }

    /**
     * Replaced on each showAddNoteDialog call, so saveNote and deleteNote notify whichever
     * listener was set last; while it is null they skip notification.
     */
    private NoteHelperListener listener = null;
    /**
     * Each entry is a four-element list in the order detail item name, subject, body, date; stays
     * null until the first addNoteToImport or setNotesToImport call.
     */
    private static ArrayList<ArrayList<Object>> notesToImport;


    /**
     * A null note means add mode: the title reads Add Note, the created label shows today's date
     * and the trash button is hidden, because deleteNote reads the note's id. A non-null note
     * pre-fills its body and its own created date.
     */
    public void showAddNoteDialog(final Context context, final Note note, final DetailItem detailItem, NoteHelperListener listener) {
        this.listener = listener;

        final Dialog dialog = new Dialog(context, android.R.style.Theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the top-left gravity and zero offsets set before show, this places the
        // window at the screen origin with no dimmed backdrop.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.view_add_note);

        final EditText notes = (EditText)dialog.findViewById(R.id.notesEditText);
        notes.requestFocus();

        // open the keyboard once the dialog is shown
        notes.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(notes, 0);
            }

        },200);


        if (note != null) {
            notes.setText(note.getBody());
        }

        TextView titleLabel = (TextView)dialog.findViewById(R.id.titleLabel);

        if (note == null) {
            titleLabel.setText("Add Note");
        } else {
            titleLabel.setText("Edit Note");
        }

        // Two-digit month, day and year separated by slashes; the fixed US locale keeps the output
        // the same whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);

        TextView createdLabel = (TextView)dialog.findViewById(R.id.createdLabel);

        if (note == null) {
            createdLabel.setText("Created on " + sdf.format(new Date()));
        } else {
            createdLabel.setText("Created on " + sdf.format(note.getCreated()));
        }

        View cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View saveButton = dialog.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is read at click time, so whatever the field holds, even nothing,
                // becomes the body; the dialog closes only after the save has finished.
                NoteHelper.this.saveNote(context, note, detailItem, notes.getText().toString());
                dialog.dismiss();
            }
        });

        View trashButton = dialog.findViewById(R.id.trashButton);
        trashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteHelper.this.deleteNote(context, note);
                dialog.dismiss();
            }
        });

        if (note == null) {
            trashButton.setVisibility(View.INVISIBLE);
        }

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.LEFT;
        wmlp.x = 0;   //x position
        wmlp.y = 0;
        dialog.show();
    }

    /**
     * Creates a note when note is null, otherwise edits it in place, all in one transaction. A new
     * note gets a random UUID id, the detail item's name as its link to that item and the current
     * time as created. detailItem must be non-null in both modes because its name is logged at the
     * end, and an existing note must be a Realm object usable on this thread so the write is
     * allowed.
     */
    public void saveNote(Context context, final Note note, DetailItem detailItem, String body) {
        boolean addMode = false;

        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        Note modifiedNote = note;

        if (modifiedNote == null) {
            modifiedNote = realm.createObject(Note.class);
            modifiedNote.setId(UUID.randomUUID().toString());
            modifiedNote.setDetailItemName(detailItem.getName());
            modifiedNote.setCreated(new Date());
            addMode = true;
        }

        modifiedNote.setBody(body);
        realm.commitTransaction();

        Vector<Note> notes = getNotes(context, detailItem, realm);
        notes.add(modifiedNote);

        // The listener runs before realm.close(), while modifiedNote is still readable.
        if (listener != null) {
            if (addMode) {
                listener.onNoteAdded(modifiedNote);
            } else {
                listener.onNoteUpdated(modifiedNote);
            }
        }

        realm.close();

        Log.d(TAG, "saveNote: " + detailItem.getName() + ": " + body);
    }

    /**
     * Looks the note up again by id in a fresh Realm instance and removes it in its own
     * transaction, so it expects a stored note with that id; the listener gets no argument because
     * the object no longer exists.
     */
    public void deleteNote(Context context, final Note note) {
        Realm realm = Realm.getInstance(context);
        RealmQuery<Note> query = realm.where(Note.class);
        query.equalTo("id", note.getId());
        Note queriedNote = query.findFirst();

        realm.beginTransaction();
        queriedNote.removeFromRealm();
        realm.commitTransaction();

        if (listener != null) {
            listener.onNoteDeleted();
        }

        realm.close();
    }

    /**
     * Copies every note whose detailItemName equals the item's name into a new Vector, in query
     * order. The caller owns realm and must keep it open while using the notes, which remain Realm
     * objects.
     */
    public Vector<Note> getNotes(Context context, DetailItem detailItem, Realm realm) {
        Vector<Note> notes = new Vector<Note>();

        RealmQuery<Note> query = realm.where(Note.class);
        query.equalTo("detailItemName", detailItem.getName());
        RealmResults<Note> queriedNotes = query.findAll();

        for (Note note : queriedNotes) {
            notes.add(note);
        }

        return notes;
    }

    /**
     * Creates the shared list on first use, then appends one entry; nothing is deduplicated, so
     * queuing the same note twice stores it twice.
     */
    public static void addNoteToImport(String detailItemName, String subject, String body, Date date) {
        if (notesToImport == null) {
            notesToImport = new ArrayList<ArrayList<Object>>();
        }

        ArrayList<Object> noteArray = new ArrayList<Object>();
        noteArray.add(detailItemName);
        noteArray.add(subject);
        noteArray.add(body);
        noteArray.add(date);
        notesToImport.add(noteArray);
    }

    /**
     * Returns the shared list itself, not a copy, or null if nothing has been queued or set.
     */
    public static ArrayList<ArrayList<Object>> getNotesToImport() {
        return notesToImport;
    }

    public static void setNotesToImport(ArrayList<ArrayList<Object>> notesToImport) {
        NoteHelper.notesToImport = notesToImport;
    }
}
