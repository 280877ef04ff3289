package com.dorvabex.viralhunt.activities;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * Base activity in which the toolbar Up button acts as Back. It also holds a dialog fragment that
 * shows a message with an optional title and an OK button.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static final class MessageDialogFragment extends DialogFragment {
        private static final String ARG_MESSAGE = "message";
        private static final String ARG_TITLE_ID = "title_id";

        /**
         * Title and message go into the arguments Bundle, so onCreateDialog can read them again
         * when the fragment is recreated.
         */
        public static DialogFragment newInstance(int titleId, String message) {
            DialogFragment fragment = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_TITLE_ID, titleId);
            args.putString(ARG_MESSAGE, message);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int titleId = getArguments().getInt(ARG_TITLE_ID);
            String message = getArguments().getString(ARG_MESSAGE);
            // Both OK and tapping outside the dialog close it; OK does so through dismiss().
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(true).setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss());
            // A title ID of 0 means no title is set.
            if (titleId != 0) {
                builder.setTitle(titleId);
            }
            return builder.create();
        }
    }
}
