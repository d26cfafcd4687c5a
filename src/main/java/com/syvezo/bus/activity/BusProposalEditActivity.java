/*
 * Without a "proposal" extra the screen is an empty form. submitProposal sends the trimmed title
 * and content to the bus manager, and ProposalEditCallback handles the answer. With a proposal,
 * both fields are filled and disabled, the submit button is hidden, and the replies are shown
 * below.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusProposal;
import com.syvezo.bus.service.BusManager;

import java.util.List;

/**
 * Writes a new proposal, or shows one (extra "proposal") with its replies (extra "reply").
 */
public class BusProposalEditActivity extends Activity {
	ProgressDialog progressDialog;
	private EditText titleEdit;
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_proposal_edit);
		titleEdit = (EditText) findViewById(R.id.bus_proposal_title);
		contentEdit = (EditText) findViewById(R.id.bus_proposal_content);

		BusProposal proposal = (BusProposal) getIntent().getSerializableExtra("proposal");
		if (proposal != null) {
			titleEdit.setText(proposal.getTitle());
			titleEdit.setEnabled(false);
			contentEdit.setText(proposal.getContent());
			contentEdit.setEnabled(false);
			findViewById(R.id.bus_proposal_submit).setVisibility(View.GONE);
			// Replies are joined with a blank line between them; a missing or empty list shows the
			// no-reply text instead.
			List<?> replies = (List<?>) getIntent().getSerializableExtra("reply");
			TextView replyText = (TextView) findViewById(R.id.bus_proposal_reply);
			replyText.setText(replies == null || replies.isEmpty() ? getString(R.string.bus_proposal_no_reply)
					: TextUtils.join("\n\n", replies));
			replyText.setVisibility(View.VISIBLE);
		}
	}

	public void submitProposal(View view) {
		String title = titleEdit.getText().toString().trim();
		// The title is required but the content may be empty; on an empty title the error goes on
		// the field and nothing is sent.
		if (TextUtils.isEmpty(title)) {
			titleEdit.setError(getString(R.string.error_field_required));
			titleEdit.requestFocus();
			return;
		}
		// Neither back nor a touch outside can cancel this dialog while the submit is under way.
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.bus_progress_proposal_submitting), false, false);
		BusManager.getInstance().submitProposal(title, contentEdit.getText().toString().trim(),
				new ProposalEditCallback(this));
	}

	public void back(View view) {
		onBackPressed();
	}
}
