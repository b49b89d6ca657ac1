/*
 * Runs a DialogFragment whose host activity must implement DialogCallback; onAttach stores the
 * activity as both the context and the listener before onCreate runs. onCreate builds one
 * OrangeDialog through OrangeDialogBuilder, and onCreateDialog hands it to the framework. The
 * negative button tells the host onSelect(DeleteMessage, false) and closes. The positive button
 * opens a FeedbackPromptDialog that records FeedbackStats 1 when shown, 2 on its positive button
 * and 3 on its negative button. That negative button also launches the feedback activity.
 */
package com.pelvinex.core.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.pelvinex.core.report.stats.FeedbackStats;
import com.cms.plugin.locker.R;

public class OrangeDialogFragment extends DialogFragment {
	private Context context;
	private Dialog dialog = null;
	DialogCallback listener = null;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		try {
			// Instantiate the NoticeDialogListener so we can send events to the
			// host
			listener = (DialogCallback) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement NoticeDialogListener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		// Built only while the field is null, so a repeated onCreate on the same instance keeps
		// the existing dialog.
		if (null == dialog) {
			Activity activity = getActivity();
			OrangeDialogBuilder builder = new OrangeDialogBuilder(activity);
			builder.setPositiveButton(activity.getResources().getString(R.string.a15), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int i) {
					showConfirmDialog();
				}
			});

			builder.setNegativeButton(activity.getResources().getString(R.string.a14), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int i) {
					// The host is told before the dialog closes.
					listener.onSelect(CallbackOrigin.DeleteMessage, false);
					dialog.dismiss();
				}
			});
			dialog = builder.create();
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// With no dialog built, dialog mode is turned off so the fragment does not try to show one
		// of its own.
		if (null == dialog) {
			setShowsDialog(false);
		}

		return dialog;
	}

	final void showConfirmDialog() {
		final FeedbackPromptDialog dialog = new FeedbackPromptDialog(getActivity());
		dialog.setPositiveListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				FeedbackStats.record(2);
			}
		});
		dialog.setNegativeListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openFeedbackActivity();
				dialog.dismiss();
				FeedbackStats.record(3);
			}
		});
		dialog.show();
		FeedbackStats.record(1);
	}

	final void openFeedbackActivity() {
		if (context == null) {
			return;
		}
		try {
			Class<?> c = Class
					.forName("com.drarivik.feedback.activity.FeedBackActivity");

			Intent intent = new Intent(context, c);
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
			// it is added only in that case.
			if(!(context instanceof Activity)){
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("from", "LOCKER");
			// Launched through ActivityStarter with "from" = "LOCKER"; the class is loaded by
			// name, and any exception is printed and swallowed.
			com.cmcm.notificationlib.util.ActivityStarter.startActivity(context, intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
